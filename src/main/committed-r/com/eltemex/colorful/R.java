package com.eltemex.colorful;

public final class R {
  private R() {}

  public static final class array {
    public static int colorful_color_names=0x7f030000;

    public static int colorful_color_values=0x7f030001;

    private array() {}
  }

  public static final class color {
    public static int md_amber_100=0x7f060398;

    public static int md_amber_200=0x7f060399;

    public static int md_amber_300=0x7f06039a;

    public static int md_amber_400=0x7f06039b;

    public static int md_amber_50=0x7f06039c;

    public static int md_amber_500=0x7f06039d;

    public static int md_amber_600=0x7f06039e;

    public static int md_amber_700=0x7f06039f;

    public static int md_amber_800=0x7f0603a0;

    public static int md_amber_900=0x7f0603a1;

    public static int md_amber_A100=0x7f0603a2;

    public static int md_amber_A200=0x7f0603a3;

    public static int md_amber_A400=0x7f0603a4;

    public static int md_amber_A700=0x7f0603a5;

    public static int md_black_1000=0x7f0603a6;

    public static int md_blue_100=0x7f0603a7;

    public static int md_blue_200=0x7f0603a8;

    public static int md_blue_300=0x7f0603a9;

    public static int md_blue_400=0x7f0603aa;

    public static int md_blue_50=0x7f0603ab;

    public static int md_blue_500=0x7f0603ac;

    public static int md_blue_600=0x7f0603ad;

    public static int md_blue_700=0x7f0603ae;

    public static int md_blue_800=0x7f0603af;

    public static int md_blue_900=0x7f0603b0;

    public static int md_blue_A100=0x7f0603b1;

    public static int md_blue_A200=0x7f0603b2;

    public static int md_blue_A400=0x7f0603b3;

    public static int md_blue_A700=0x7f0603b4;

    public static int md_blue_grey_100=0x7f0603b5;

    public static int md_blue_grey_200=0x7f0603b6;

    public static int md_blue_grey_300=0x7f0603b7;

    public static int md_blue_grey_400=0x7f0603b8;

    public static int md_blue_grey_50=0x7f0603b9;

    public static int md_blue_grey_500=0x7f0603ba;

    public static int md_blue_grey_600=0x7f0603bb;

    public static int md_blue_grey_700=0x7f0603bc;

    public static int md_blue_grey_800=0x7f0603bd;

    public static int md_blue_grey_900=0x7f0603be;

    public static int md_brown_100=0x7f0603bf;

    public static int md_brown_200=0x7f0603c0;

    public static int md_brown_300=0x7f0603c1;

    public static int md_brown_400=0x7f0603c2;

    public static int md_brown_50=0x7f0603c3;

    public static int md_brown_500=0x7f0603c4;

    public static int md_brown_600=0x7f0603c5;

    public static int md_brown_700=0x7f0603c6;

    public static int md_brown_800=0x7f0603c7;

    public static int md_brown_900=0x7f0603c8;

    public static int md_cyan_100=0x7f0603c9;

    public static int md_cyan_200=0x7f0603ca;

    public static int md_cyan_300=0x7f0603cb;

    public static int md_cyan_400=0x7f0603cc;

    public static int md_cyan_50=0x7f0603cd;

    public static int md_cyan_500=0x7f0603ce;

    public static int md_cyan_600=0x7f0603cf;

    public static int md_cyan_700=0x7f0603d0;

    public static int md_cyan_800=0x7f0603d1;

    public static int md_cyan_900=0x7f0603d2;

    public static int md_cyan_A100=0x7f0603d3;

    public static int md_cyan_A200=0x7f0603d4;

    public static int md_cyan_A400=0x7f0603d5;

    public static int md_cyan_A700=0x7f0603d6;

    public static int md_deep_orange_100=0x7f0603d7;

    public static int md_deep_orange_200=0x7f0603d8;

    public static int md_deep_orange_300=0x7f0603d9;

    public static int md_deep_orange_400=0x7f0603da;

    public static int md_deep_orange_50=0x7f0603db;

    public static int md_deep_orange_500=0x7f0603dc;

    public static int md_deep_orange_600=0x7f0603dd;

    public static int md_deep_orange_700=0x7f0603de;

    public static int md_deep_orange_800=0x7f0603df;

    public static int md_deep_orange_900=0x7f0603e0;

    public static int md_deep_orange_A100=0x7f0603e1;

    public static int md_deep_orange_A200=0x7f0603e2;

    public static int md_deep_orange_A400=0x7f0603e3;

    public static int md_deep_orange_A700=0x7f0603e4;

    public static int md_deep_purple_100=0x7f0603e5;

    public static int md_deep_purple_200=0x7f0603e6;

    public static int md_deep_purple_300=0x7f0603e7;

    public static int md_deep_purple_400=0x7f0603e8;

    public static int md_deep_purple_50=0x7f0603e9;

    public static int md_deep_purple_500=0x7f0603ea;

    public static int md_deep_purple_600=0x7f0603eb;

    public static int md_deep_purple_700=0x7f0603ec;

    public static int md_deep_purple_800=0x7f0603ed;

    public static int md_deep_purple_900=0x7f0603ee;

    public static int md_deep_purple_A100=0x7f0603ef;

    public static int md_deep_purple_A200=0x7f0603f0;

    public static int md_deep_purple_A400=0x7f0603f1;

    public static int md_deep_purple_A700=0x7f0603f2;

    public static int md_green_100=0x7f0603f3;

    public static int md_green_200=0x7f0603f4;

    public static int md_green_300=0x7f0603f5;

    public static int md_green_400=0x7f0603f6;

    public static int md_green_50=0x7f0603f7;

    public static int md_green_500=0x7f0603f8;

    public static int md_green_600=0x7f0603f9;

    public static int md_green_700=0x7f0603fa;

    public static int md_green_800=0x7f0603fb;

    public static int md_green_900=0x7f0603fc;

    public static int md_green_A100=0x7f0603fd;

    public static int md_green_A200=0x7f0603fe;

    public static int md_green_A400=0x7f0603ff;

    public static int md_green_A700=0x7f060400;

    public static int md_grey_100=0x7f060401;

    public static int md_grey_200=0x7f060402;

    public static int md_grey_300=0x7f060403;

    public static int md_grey_400=0x7f060404;

    public static int md_grey_50=0x7f060405;

    public static int md_grey_500=0x7f060406;

    public static int md_grey_600=0x7f060407;

    public static int md_grey_700=0x7f060408;

    public static int md_grey_800=0x7f060409;

    public static int md_grey_900=0x7f06040a;

    public static int md_indigo_100=0x7f06040b;

    public static int md_indigo_200=0x7f06040c;

    public static int md_indigo_300=0x7f06040d;

    public static int md_indigo_400=0x7f06040e;

    public static int md_indigo_50=0x7f06040f;

    public static int md_indigo_500=0x7f060410;

    public static int md_indigo_600=0x7f060411;

    public static int md_indigo_700=0x7f060412;

    public static int md_indigo_800=0x7f060413;

    public static int md_indigo_900=0x7f060414;

    public static int md_indigo_A100=0x7f060415;

    public static int md_indigo_A200=0x7f060416;

    public static int md_indigo_A400=0x7f060417;

    public static int md_indigo_A700=0x7f060418;

    public static int md_light_blue_100=0x7f060419;

    public static int md_light_blue_200=0x7f06041a;

    public static int md_light_blue_300=0x7f06041b;

    public static int md_light_blue_400=0x7f06041c;

    public static int md_light_blue_50=0x7f06041d;

    public static int md_light_blue_500=0x7f06041e;

    public static int md_light_blue_600=0x7f06041f;

    public static int md_light_blue_700=0x7f060420;

    public static int md_light_blue_800=0x7f060421;

    public static int md_light_blue_900=0x7f060422;

    public static int md_light_blue_A100=0x7f060423;

    public static int md_light_blue_A200=0x7f060424;

    public static int md_light_blue_A400=0x7f060425;

    public static int md_light_blue_A700=0x7f060426;

    public static int md_light_green_100=0x7f060427;

    public static int md_light_green_200=0x7f060428;

    public static int md_light_green_300=0x7f060429;

    public static int md_light_green_400=0x7f06042a;

    public static int md_light_green_50=0x7f06042b;

    public static int md_light_green_500=0x7f06042c;

    public static int md_light_green_600=0x7f06042d;

    public static int md_light_green_700=0x7f06042e;

    public static int md_light_green_800=0x7f06042f;

    public static int md_light_green_900=0x7f060430;

    public static int md_light_green_A100=0x7f060431;

    public static int md_light_green_A200=0x7f060432;

    public static int md_light_green_A400=0x7f060433;

    public static int md_light_green_A700=0x7f060434;

    public static int md_lime_100=0x7f060435;

    public static int md_lime_200=0x7f060436;

    public static int md_lime_300=0x7f060437;

    public static int md_lime_400=0x7f060438;

    public static int md_lime_50=0x7f060439;

    public static int md_lime_500=0x7f06043a;

    public static int md_lime_600=0x7f06043b;

    public static int md_lime_700=0x7f06043c;

    public static int md_lime_800=0x7f06043d;

    public static int md_lime_900=0x7f06043e;

    public static int md_lime_A100=0x7f06043f;

    public static int md_lime_A200=0x7f060440;

    public static int md_lime_A400=0x7f060441;

    public static int md_lime_A700=0x7f060442;

    public static int md_orange_100=0x7f060443;

    public static int md_orange_200=0x7f060444;

    public static int md_orange_300=0x7f060445;

    public static int md_orange_400=0x7f060446;

    public static int md_orange_50=0x7f060447;

    public static int md_orange_500=0x7f060448;

    public static int md_orange_600=0x7f060449;

    public static int md_orange_700=0x7f06044a;

    public static int md_orange_800=0x7f06044b;

    public static int md_orange_900=0x7f06044c;

    public static int md_orange_A100=0x7f06044d;

    public static int md_orange_A200=0x7f06044e;

    public static int md_orange_A400=0x7f06044f;

    public static int md_orange_A700=0x7f060450;

    public static int md_pink_100=0x7f060451;

    public static int md_pink_200=0x7f060452;

    public static int md_pink_300=0x7f060453;

    public static int md_pink_400=0x7f060454;

    public static int md_pink_50=0x7f060455;

    public static int md_pink_500=0x7f060456;

    public static int md_pink_600=0x7f060457;

    public static int md_pink_700=0x7f060458;

    public static int md_pink_800=0x7f060459;

    public static int md_pink_900=0x7f06045a;

    public static int md_pink_A100=0x7f06045b;

    public static int md_pink_A200=0x7f06045c;

    public static int md_pink_A400=0x7f06045d;

    public static int md_pink_A700=0x7f06045e;

    public static int md_purple_100=0x7f06045f;

    public static int md_purple_200=0x7f060460;

    public static int md_purple_300=0x7f060461;

    public static int md_purple_400=0x7f060462;

    public static int md_purple_50=0x7f060463;

    public static int md_purple_500=0x7f060464;

    public static int md_purple_600=0x7f060465;

    public static int md_purple_700=0x7f060466;

    public static int md_purple_800=0x7f060467;

    public static int md_purple_900=0x7f060468;

    public static int md_purple_A100=0x7f060469;

    public static int md_purple_A200=0x7f06046a;

    public static int md_purple_A400=0x7f06046b;

    public static int md_purple_A700=0x7f06046c;

    public static int md_red_100=0x7f06046d;

    public static int md_red_200=0x7f06046e;

    public static int md_red_300=0x7f06046f;

    public static int md_red_400=0x7f060470;

    public static int md_red_50=0x7f060471;

    public static int md_red_500=0x7f060472;

    public static int md_red_600=0x7f060473;

    public static int md_red_700=0x7f060474;

    public static int md_red_800=0x7f060475;

    public static int md_red_900=0x7f060476;

    public static int md_red_A100=0x7f060477;

    public static int md_red_A200=0x7f060478;

    public static int md_red_A400=0x7f060479;

    public static int md_red_A700=0x7f06047a;

    public static int md_teal_100=0x7f06047b;

    public static int md_teal_200=0x7f06047c;

    public static int md_teal_300=0x7f06047d;

    public static int md_teal_400=0x7f06047e;

    public static int md_teal_50=0x7f06047f;

    public static int md_teal_500=0x7f060480;

    public static int md_teal_600=0x7f060481;

    public static int md_teal_700=0x7f060482;

    public static int md_teal_800=0x7f060483;

    public static int md_teal_900=0x7f060484;

    public static int md_teal_A100=0x7f060485;

    public static int md_teal_A200=0x7f060486;

    public static int md_teal_A400=0x7f060487;

    public static int md_teal_A700=0x7f060488;

    public static int md_white_1000=0x7f060489;

    public static int md_yellow_100=0x7f06048a;

    public static int md_yellow_200=0x7f06048b;

    public static int md_yellow_300=0x7f06048c;

    public static int md_yellow_400=0x7f06048d;

    public static int md_yellow_50=0x7f06048e;

    public static int md_yellow_500=0x7f06048f;

    public static int md_yellow_600=0x7f060490;

    public static int md_yellow_700=0x7f060491;

    public static int md_yellow_800=0x7f060492;

    public static int md_yellow_900=0x7f060493;

    public static int md_yellow_A100=0x7f060494;

    public static int md_yellow_A200=0x7f060495;

    public static int md_yellow_A400=0x7f060496;

    public static int md_yellow_A700=0x7f060497;

    private color() {}
  }

  public static final class string {
    public static int app_name=0x7f120021;

    private string() {}
  }

  public static final class style {
    public static int Colorful_AppCompat_Dark=0x7f130126;

    public static int Colorful_AppCompat_Light=0x7f130127;

    public static int Colorful_Dark=0x7f130128;

    public static int Colorful_Light=0x7f130129;

    public static int accent0=0x7f130495;

    public static int accent1=0x7f130496;

    public static int accent10=0x7f130497;

    public static int accent11=0x7f130498;

    public static int accent12=0x7f130499;

    public static int accent13=0x7f13049a;

    public static int accent14=0x7f13049b;

    public static int accent15=0x7f13049c;

    public static int accent16=0x7f13049d;

    public static int accent17=0x7f13049e;

    public static int accent18=0x7f13049f;

    public static int accent19=0x7f1304a0;

    public static int accent2=0x7f1304a1;

    public static int accent20=0x7f1304a2;

    public static int accent3=0x7f1304a3;

    public static int accent4=0x7f1304a4;

    public static int accent5=0x7f1304a5;

    public static int accent6=0x7f1304a6;

    public static int accent7=0x7f1304a7;

    public static int accent8=0x7f1304a8;

    public static int accent9=0x7f1304a9;

    public static int primary0=0x7f1304aa;

    public static int primary1=0x7f1304ab;

    public static int primary10=0x7f1304ac;

    public static int primary11=0x7f1304ad;

    public static int primary12=0x7f1304ae;

    public static int primary13=0x7f1304af;

    public static int primary14=0x7f1304b0;

    public static int primary15=0x7f1304b1;

    public static int primary16=0x7f1304b2;

    public static int primary17=0x7f1304b3;

    public static int primary18=0x7f1304b4;

    public static int primary19=0x7f1304b5;

    public static int primary2=0x7f1304b6;

    public static int primary20=0x7f1304b7;

    public static int primary3=0x7f1304b8;

    public static int primary4=0x7f1304b9;

    public static int primary5=0x7f1304ba;

    public static int primary6=0x7f1304bb;

    public static int primary7=0x7f1304bc;

    public static int primary8=0x7f1304bd;

    public static int primary9=0x7f1304be;

    private style() {}
  }
}
