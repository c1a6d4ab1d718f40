package com.tbuonomo.creativeviewpager;

/** Application-specific resources */
public final class R {

  private R() {}

  public static final class attr {
    public static int contentHorizontalPadding=0x7f040159;
    public static int contentItemMargin=0x7f040160;
    public static int headerItemMargin=0x7f040258;
    public static int headerItemSize=0x7f040259;

    private attr() {}
  }

  public static final class dimen {
    public static int dimen_128dp=0x7f0700a2;
    public static int dimens_124dp=0x7f0700a3;
    public static int dimens_16dp=0x7f0700a4;
    public static int dimens_24dp=0x7f0700a5;
    public static int dimens_32dp=0x7f0700a6;
    public static int dimens_4dp=0x7f0700a7;
    public static int dimens_72dp=0x7f0700a8;
    public static int dimens_8dp=0x7f0700a9;
    public static int dimens_92dp=0x7f0700aa;

    private dimen() {}
  }

  public static final class drawable {
    public static int background_creative_view=0x7f080089;

    private drawable() {}
  }

  public static final class id {
    public static int creativeContentViewPager=0x7f0900bc;
    public static int creativeHeaderRecycler=0x7f0900bd;
    public static int creativeRoot=0x7f0900be;
    public static int creativeTopSpace=0x7f0900bf;
    public static int editModeContentLayout=0x7f090100;
    public static int editModeHeaderLayout=0x7f090101;
    public static int headerGuideline=0x7f090142;
    public static int itemCreativeImage=0x7f09017c;
    public static int itemCreativeNatureDescription=0x7f09017d;
    public static int itemCreativeNatureTitle=0x7f09017e;
    public static int top_view_pager_guideline=0x7f0902ca;

    private id() {}
  }

  public static final class layout {
    public static int item_creative_content=0x7f0c0056;
    public static int item_creative_content_placeholder=0x7f0c0057;
    public static int item_creative_header_placeholder=0x7f0c0058;
    public static int item_creative_image=0x7f0c0059;
    public static int layout_creative_view_pager=0x7f0c0067;
    public static int layout_creative_view_pager_edit_mode=0x7f0c0068;

    private layout() {}
  }

  public static final class string {
    public static int app_name=0x7f120021;
    public static int item_nb=0x7f1200bb;
    public static int lorem_ipsum=0x7f1200c3;

    private string() {}
  }

  public static final class styleable {
    public static int CreativeViewPager_contentHorizontalPadding;
    public static int CreativeViewPager_contentItemMargin=1;
    public static int CreativeViewPager_headerItemMargin=2;
    public static int CreativeViewPager_headerItemSize=3;
    public static int[] CreativeViewPager={0x7f040159, 0x7f040160, 0x7f040258, 0x7f040259};

    private styleable() {}
  }
}
