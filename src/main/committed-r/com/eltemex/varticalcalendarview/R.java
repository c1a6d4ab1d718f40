package com.eltemex.varticalcalendarview;

/** Application-specific resources */
public final class R {

  private R() {}

  public static final class array {
    public static int months=0x7f030003;

    private array() {}
  }

  public static final class attr {
    public static int dateTextAppearance=0x7f040191;
    public static int dayHeight=0x7f040192;
    public static int dayWidth=0x7f040196;
    public static int eventCircleColor=0x7f0401f5;
    public static int monthDividerSize=0x7f04038a;
    public static int monthLabelHeight=0x7f04038b;
    public static int monthTextAppearance=0x7f04038c;
    public static int todayCircleColor=0x7f04053e;
    public static int todayCircleSize=0x7f04053f;
    public static int weekDayTextAppearance=0x7f04057b;
    public static int weekdayNameHeight=0x7f04057c;

    private attr() {}
  }

  public static final class color {
    public static int black=0x7f060031;
    public static int colorAccent=0x7f060065;
    public static int colorPrimary=0x7f060067;
    public static int colorPrimaryDark=0x7f060068;
    public static int color_weekend=0x7f060070;
    public static int dayColor=0x7f06008f;
    public static int default_eventCircleColor=0x7f0600ac;
    public static int default_todayCircleColor=0x7f0600ad;
    public static int eventColor=0x7f0600dd;
    public static int headerMonth=0x7f060104;

    private color() {}
  }

  public static final class drawable {
    public static int a_bg_april=0x7f080028;
    public static int a_bg_august=0x7f080029;
    public static int a_bg_december=0x7f08002a;
    public static int a_bg_february=0x7f08002b;
    public static int a_bg_january=0x7f08002c;
    public static int a_bg_july=0x7f08002d;
    public static int a_bg_june=0x7f08002e;
    public static int a_bg_march=0x7f08002f;
    public static int a_bg_may=0x7f080030;
    public static int a_bg_november=0x7f080031;
    public static int a_bg_october=0x7f080032;
    public static int a_bg_september=0x7f080033;
    public static int circle=0x7f0800a8;
    public static int circle_day=0x7f0800a9;

    private drawable() {}
  }

  public static final class id {
    public static int circle=0x7f090097;
    public static int label_month=0x7f090186;
    public static int rl_calendar=0x7f090248;
    public static int today_circle=0x7f0902c5;
    public static int tvDayLunar=0x7f0902e1;
    public static int tv_day=0x7f090325;
    public static int weeks_container=0x7f09034b;

    private id() {}
  }

  public static final class layout {
    public static int calendar_view=0x7f0c0031;
    public static int day_view=0x7f0c0035;
    public static int month_view=0x7f0c0086;

    private layout() {}
  }

  public static final class string {
    public static int app_name=0x7f120021;
    public static int friday=0x7f12009a;
    public static int monday=0x7f1200fa;
    public static int saturday=0x7f120177;
    public static int sunday=0x7f12018f;
    public static int thursday=0x7f120193;
    public static int tuesday=0x7f12019e;
    public static int wednesday=0x7f1201b0;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_VerticalCalendar_Date=0x7f13023a;
    public static int TextAppearance_VerticalCalendar_Month=0x7f13023b;
    public static int TextAppearance_VerticalCalendar_WeekDay=0x7f13023c;

    private style() {}
  }

  public static final class styleable {
    public static int VerticalCalendarView_dateTextAppearance;
    public static int VerticalCalendarView_dayHeight=1;
    public static int VerticalCalendarView_dayWidth=2;
    public static int VerticalCalendarView_eventCircleColor=3;
    public static int VerticalCalendarView_monthDividerSize=4;
    public static int VerticalCalendarView_monthLabelHeight=5;
    public static int VerticalCalendarView_monthTextAppearance=6;
    public static int VerticalCalendarView_todayCircleColor=7;
    public static int VerticalCalendarView_todayCircleSize=8;
    public static int VerticalCalendarView_weekDayTextAppearance=9;
    public static int VerticalCalendarView_weekdayNameHeight=10;
    public static int[] VerticalCalendarView={0x7f040191, 0x7f040192, 0x7f040196, 0x7f0401f5, 0x7f04038a, 0x7f04038b, 0x7f04038c, 0x7f04053e, 0x7f04053f, 0x7f04057b, 0x7f04057c};

    private styleable() {}
  }
}
