/*
 * Converts between solar dates and Vietnamese lunar dates through Julian day numbers, and derives
 * traditional labels from them. convertSolar2Lunar finds the new moon that opens the month
 * containing the day and locates the month-11 starts on either side with getLunarMonth11. When
 * those starts are more than 365 days apart, it uses getLeapMonthOffset to renumber the months
 * from the leap month on; convertLunar2Solar runs the same steps backward, counting new moons from
 * month 11. Can-chi names, solar terms, auspicious hours and holidays are table lookups indexed by
 * Julian day number or lunar date. Everything is static and holds no state.
 */
package com.eltemex.lunarcalendar.models;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The Vietnamese lunar calendar. New moons and solar terms are computed astronomically (Meeus'
 * mean new moon with periodic terms, low-precision sun longitude) and taken at UTC+7. Lunar month
 * 11 holds the winter solstice; a lunar year of 13 months repeats the first month without a major
 * solar term as its leap month.
 * Lunar months are 1-based; solar dates are read in the device time zone.
 */
public final class LunarCalendar {

    private LunarCalendar() {
    }

    /** Hours east of UTC at which Vietnam's new moons and solar terms are dated. */
    public static final double TIME_ZONE = 7.0;

    /**
     * The can-chi methods index these with modulo formulas: CAN cycles every 10 and CHI every 12.
     */
    private static final String[] CAN = {"Giáp", "Ất", "Bính", "Đinh", "Mậu", "Kỷ", "Canh", "Tân", "Nhâm", "Quý"};
    private static final String[] CHI = {"Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân", "Dậu", "Tuất", "Hợi"};
    /**
     * Indexed from 0 at a sun longitude of 0° in 15° steps, so index 18 is the term at 270°.
     */
    private static final String[] TIET_KHI = {"Xuân phân", "Thanh minh", "Cốc vũ", "Lập hạ", "Tiểu mãn",
            "Mang chủng", "Hạ chí", "Tiểu thử", "Đại thử", "Lập thu", "Xử thử", "Bạch lộ", "Thu phân",
            "Hàn lộ", "Sương giáng", "Lập đông", "Tiểu tuyết", "Đại tuyết", "Đông chí", "Tiểu hàn",
            "Đại hàn", "Lập xuân", "Vũ thủy", "Kinh trập"};
    private static final String[] DAY_OF_WEEK = {"Chủ nhật", "Thứ hai", "Thứ ba", "Thứ tư", "Thứ năm",
            "Thứ sáu", "Thứ bảy"};
    /** For the day's chi modulo 6, which of the 12 hours (Tý first) are auspicious. */
    private static final String[] GIO_HOANG_DAO = {"110100101100", "001101001011", "110011010010",
            "101100110100", "001011001101", "010010110011"};

    /**
     * The holidays in the order of R.array.holiday_list: day, month, solar (1) or lunar (0),
     * official day off (1), and the text shown for the day.
     */
    private static final int[][] HOLIDAY_DATES = {
            {1, 1, 0, 1}, {2, 1, 0, 1}, {3, 1, 0, 1}, {10, 3, 0, 1}, {1, 1, 1, 1}, {30, 4, 1, 1},
            {1, 5, 1, 1}, {2, 9, 1, 1}, {14, 2, 1, 0}, {8, 3, 1, 0}, {20, 10, 1, 0}, {15, 1, 0, 0},
            {3, 3, 0, 0}, {15, 4, 0, 0}, {5, 5, 0, 0}, {15, 7, 0, 0}, {15, 8, 0, 0}, {23, 12, 0, 0},
            {20, 11, 1, 0}, {25, 12, 1, 0}, {1, 6, 1, 0}, {27, 2, 1, 0}, {19, 11, 1, 0}, {27, 7, 1, 0},
            {31, 10, 1, 0}, {1, 4, 1, 0}, {9, 1, 1, 0}};
    /**
     * Names match HOLIDAY_DATES by index, so both arrays must keep the same length and order.
     */
    private static final String[] HOLIDAY_NAMES = {"Mùng 1 Tết Nguyên Đán", "Mùng 2 Tết Nguyên Đán",
            "Mùng 3 Tết Nguyên Đán", "Giỗ Tổ Hùng Vương", "Tết Dương lịch",
            "Ngày Giải phóng miền Nam, thống nhất đất nước", "Ngày Quốc tế Lao động", "Ngày Quốc khánh",
            "Lễ Tình nhân", "Ngày Quốc tế Phụ nữ", "Ngày Phụ nữ Việt Nam", "Tết Nguyên tiêu",
            "Tết Hàn thực", "Lễ Phật đản", "Tết Đoan ngọ", "Lễ Vu Lan", "Tết Trung thu",
            "Ông Công, Ông Táo chầu trời", "Ngày Nhà giáo Việt Nam", "Lễ Giáng sinh",
            "Ngày Quốc tế Thiếu nhi", "Ngày Thầy thuốc Việt Nam", "Ngày Quốc tế Nam giới",
            "Ngày Thương binh Liệt sĩ", "Lễ hội Halloween", "Ngày Cá tháng Tư",
            "Ngày Học sinh - Sinh viên Việt Nam"};

    /** A lunar date: day, 1-based month, lunar year and leap flag (1 in a leap month). */
    public static final class LunarDate {
        public final int dayOfMonth;
        public final int month;
        public final int year;
        public final int leap;

        /**
         * Reads the array in the order the converters return it: day, month, year, leap.
         */
        LunarDate(int[] lunar) {
            dayOfMonth = lunar[0];
            month = lunar[1];
            year = lunar[2];
            leap = lunar[3];
        }
    }

    /** Julian day number of a solar date (Gregorian from 15 Oct 1582, Julian before). */
    public static int jdFromDate(int dd, int mm, int yy) {
        // a is 1 for January and February, which count as months 10 and 11 of the previous year so
        // that the leap day falls at the end. For example, 1 Jan 2000 gives a = 1, y = 6799, m =
        // 10 and jd = 1 + 306 + 2481635 + 1699 - 67 + 16 - 32045 = 2451545.
        int a = (14 - mm) / 12;
        int y = yy + 4800 - a;
        int m = mm + 12 * a - 3;
        int jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
        // A result before the switch is recomputed with the Julian-calendar rule, which drops the
        // century terms.
        if (jd < 2299161) {
            jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - 32083;
        }
        return jd;
    }

    /** Solar {day, month, year} of a Julian day number. */
    public static int[] jdToDate(int jd) {
        int a, b, c;
        // b counts centuries for the Gregorian correction; before the switch it stays 0 and the
        // Julian offset is used instead.
        if (jd > 2299160) {
            a = jd + 32044;
            b = (4 * a + 3) / 146097;
            c = a - (b * 146097) / 4;
        } else {
            b = 0;
            c = jd + 32082;
        }
        int d = (4 * c + 3) / 1461;
        int e = c - (1461 * d) / 4;
        int m = (5 * e + 2) / 153;
        int day = e - (153 * m + 2) / 5 + 1;
        // m runs from 0 (March) to 11 (February); m / 10 is 1 only for January and February, which
        // moves them to months 1 and 2 of the next year.
        int month = m + 3 - 12 * (m / 10);
        int year = b * 100 + d - 4800 + m / 10;
        return new int[]{day, month, year};
    }

    /** Julian date (UT) of the k-th new moon after 1 Jan 1900. */
    private static double newMoon(int k) {
        // t is measured in Julian centuries, since 1236.85 lunations make about one century.
        double t = k / 1236.85;
        double t2 = t * t;
        double t3 = t2 * t;
        double dr = Math.PI / 180;
        // The mean new moon is corrected by the terms below, in which m is the sun's mean anomaly,
        // mpr the moon's, and f the moon's argument of latitude, all in degrees.
        double jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * t2 - 0.000000155 * t3;
        jd1 += 0.00033 * Math.sin((166.56 + 132.87 * t - 0.009173 * t2) * dr);
        double m = 359.2242 + 29.10535608 * k - 0.0000333 * t2 - 0.00000347 * t3;
        double mpr = 306.0253 + 385.81691806 * k + 0.0107306 * t2 + 0.00001236 * t3;
        double f = 21.2964 + 390.67050646 * k - 0.0016528 * t2 - 0.00000239 * t3;
        double c1 = (0.1734 - 0.000393 * t) * Math.sin(m * dr) + 0.0021 * Math.sin(2 * dr * m);
        c1 = c1 - 0.4068 * Math.sin(mpr * dr) + 0.0161 * Math.sin(dr * 2 * mpr);
        c1 = c1 - 0.0004 * Math.sin(dr * 3 * mpr);
        c1 = c1 + 0.0104 * Math.sin(dr * 2 * f) - 0.0051 * Math.sin(dr * (m + mpr));
        c1 = c1 - 0.0074 * Math.sin(dr * (m - mpr)) + 0.0004 * Math.sin(dr * (2 * f + m));
        c1 = c1 - 0.0004 * Math.sin(dr * (2 * f - m)) - 0.0006 * Math.sin(dr * (2 * f + mpr));
        c1 = c1 + 0.0010 * Math.sin(dr * (2 * f - mpr)) + 0.0005 * Math.sin(dr * (2 * mpr + m));
        double deltaT;
        // deltaT is in days and is subtracted to turn the dynamical-time result into UT; one
        // polynomial covers t below -11 centuries, another everything later.
        if (t < -11) {
            deltaT = 0.001 + 0.000839 * t + 0.0002261 * t2 - 0.00000845 * t3 - 0.000000081 * t * t3;
        } else {
            deltaT = -0.000278 + 0.000265 * t + 0.000262 * t2;
        }
        return jd1 + c1 - deltaT;
    }

    /** Sun longitude in radians, 0 to 2π, at Julian date jdn (UT). */
    private static double sunLongitude(double jdn) {
        // t counts Julian centuries from 2451545.0, the J2000 epoch.
        double t = (jdn - 2451545.0) / 36525;
        double t2 = t * t;
        double dr = Math.PI / 180;
        double m = 357.52910 + 35999.05030 * t - 0.0001559 * t2 - 0.00000048 * t * t2;
        double l0 = 280.46645 + 36000.76983 * t + 0.0003032 * t2;
        double dl = (1.914600 - 0.004817 * t - 0.000014 * t2) * Math.sin(dr * m);
        dl += (0.019993 - 0.000101 * t) * Math.sin(dr * 2 * m) + 0.000290 * Math.sin(dr * 3 * m);
        double l = (l0 + dl) * dr;
        // Reduces the angle into the range [0, 2π).
        return l - Math.PI * 2 * Math.floor(l / (Math.PI * 2));
    }

    /** Major solar term sector (0-11, 30° each) at the start of the local day. */
    private static int getSunLongitude(int dayNumber, double timeZone) {
        // The -0.5 moves from the day number's noon to midnight, and timeZone/24 turns local
        // midnight into UT; dividing by π/6 yields sectors 0 to 11, so 9 covers 270° to 300°.
        return (int) Math.floor(sunLongitude(dayNumber - 0.5 - timeZone / 24) / Math.PI * 6);
    }

    private static int getNewMoonDay(int k, double timeZone) {
        // Adding 0.5 and the zone offset before flooring dates the UT instant by its local
        // calendar day.
        return (int) Math.floor(newMoon(k) + 0.5 + timeZone / 24);
    }

    /** First day of the lunar month 11 that begins in solar year yy. */
    private static int getLunarMonth11(int yy, double timeZone) {
        double off = jdFromDate(31, 12, yy) - 2415021.076998695;
        // 29.530588853 is the mean synodic month in days, so k counts new moons from the reference
        // date up to 31 December of yy.
        int k = (int) Math.floor(off / 29.530588853);
        int nm = getNewMoonDay(k, timeZone);
        // If the sun is already at 270° or beyond on that new moon's day, the winter solstice came
        // before it, so month 11 is the month before.
        if (getSunLongitude(nm, timeZone) >= 9) {
            nm = getNewMoonDay(k - 1, timeZone);
        }
        return nm;
    }

    /** Months after month 11 (starting on a11) up to the leap month. */
    private static int getLeapMonthOffset(int a11, double timeZone) {
        // Adding 0.5 rounds to the index of the new moon that starts on a11.
        int k = (int) Math.floor((a11 - 2415021.076998695) / 29.530588853 + 0.5);
        int last;
        int i = 1;
        int arc = getSunLongitude(getNewMoonDay(k + i, timeZone), timeZone);
        do {
            last = arc;
            i++;
            arc = getSunLongitude(getNewMoonDay(k + i, timeZone), timeZone);
        } while (arc != last && i < 14);
        return i - 1;
    }

    /** Lunar {day, month, year, leap} of a solar date, with new moons taken at timeZone. */
    public static int[] convertSolar2Lunar(int dd, int mm, int yy, double timeZone) {
        int dayNumber = jdFromDate(dd, mm, yy);
        // k estimates how many new moons precede the day; if new moon k+1 falls after the day, the
        // month began at new moon k instead.
        int k = (int) Math.floor((dayNumber - 2415021.076998695) / 29.530588853);
        int monthStart = getNewMoonDay(k + 1, timeZone);
        if (monthStart > dayNumber) {
            monthStart = getNewMoonDay(k, timeZone);
        }
        int a11 = getLunarMonth11(yy, timeZone);
        int b11 = a11;
        int lunarYear;
        // a11 and b11 end up as the month-11 starts before and after the day's month, and
        // lunarYear is the solar year in which b11 falls.
        if (a11 >= monthStart) {
            lunarYear = yy;
            a11 = getLunarMonth11(yy - 1, timeZone);
        } else {
            lunarYear = yy + 1;
            b11 = getLunarMonth11(yy + 1, timeZone);
        }
        int lunarDay = dayNumber - monthStart + 1;
        // The 29-day divisor works because months last 29 or 30 days, so n months never reach 29(n
        // + 1) days. For example, 88 days gives 3, and month 11 + 3 = 14 wraps to 2 below.
        int diff = (int) Math.floor((monthStart - a11) / 29.0);
        int lunarLeap = 0;
        int lunarMonth = diff + 11;
        // More than 365 days between the two month-11 starts means 13 lunar months; from the leap
        // month on, months are numbered one lower, so the leap month repeats the number before it.
        if (b11 - a11 > 365) {
            int leapMonthDiff = getLeapMonthOffset(a11, timeZone);
            if (diff >= leapMonthDiff) {
                lunarMonth = diff + 10;
                if (diff == leapMonthDiff) {
                    lunarLeap = 1;
                }
            }
        }
        if (lunarMonth > 12) {
            lunarMonth -= 12;
        }
        // Months 11 and 12 within four months of a11 still belong to the lunar year before the one
        // that ends at b11.
        if (lunarMonth >= 11 && diff < 4) {
            lunarYear -= 1;
        }
        return new int[]{lunarDay, lunarMonth, lunarYear, lunarLeap};
    }

    /**
     * Solar {day, month, year} of a lunar date; {0, 0, 0} when a leap month is asked for in a year
     * whose leap month is another one (or that has none).
     */
    public static int[] convertLunar2Solar(int lunarDay, int lunarMonth, int lunarYear, int lunarLeap, double timeZone) {
        int a11, b11;
        // Months 1 to 10 of lunar year Y follow the month 11 that starts in solar year Y-1, while
        // months 11 and 12 follow the one in year Y.
        if (lunarMonth < 11) {
            a11 = getLunarMonth11(lunarYear - 1, timeZone);
            b11 = getLunarMonth11(lunarYear, timeZone);
        } else {
            a11 = getLunarMonth11(lunarYear, timeZone);
            b11 = getLunarMonth11(lunarYear + 1, timeZone);
        }
        int k = (int) Math.floor(0.5 + (a11 - 2415021.076998695) / 29.530588853);
        // off counts months after month 11; for example, month 1 gives -10, which wraps to 2.
        int off = lunarMonth - 11;
        if (off < 0) {
            off += 12;
        }
        if (b11 - a11 > 365) {
            int leapOff = getLeapMonthOffset(a11, timeZone);
            // The leap month repeats month leapOff - 2, wrapped into 1 to 12; for example, leapOff
            // 5 means a leap month 3, and leapOff 1 a leap month 11.
            int leapMonth = leapOff - 2;
            if (leapMonth < 0) {
                leapMonth += 12;
            }
            if (lunarLeap != 0 && lunarMonth != leapMonth) {
                return new int[]{0, 0, 0};
            } else if (lunarLeap != 0 || off >= leapOff) {
                off += 1;
            }
        } else if (lunarLeap != 0) {
            return new int[]{0, 0, 0};
        }
        int monthStart = getNewMoonDay(k + off, timeZone);
        // Day 1 is the new-moon day itself, hence lunarDay - 1.
        return jdToDate(monthStart + lunarDay - 1);
    }

    /** Solar {day, month, year} of a lunar date in a regular (non-leap) month, in Vietnam. */
    public static int[] convertLunar2Solar(int lunarDay, int lunarMonth, int lunarYear) {
        return convertLunar2Solar(lunarDay, lunarMonth, lunarYear, 0, TIME_ZONE);
    }

    /** Lunar {day, month, year, leap} of the local date of d, in Vietnam. */
    public static int[] convertSolar2LunarInVietnam(Date d) {
        Calendar calendar = Calendar.getInstance();
        // A null date keeps the instance at the current time.
        if (d != null) {
            calendar.setTime(d);
        }
        return convertSolar2Lunar(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR), TIME_ZONE);
    }

    /** As convertSolar2LunarInVietnam, as an object; null means now. */
    public static LunarDate convertSolar2LunarInVietnamese(Date d) {
        return new LunarDate(convertSolar2LunarInVietnam(d));
    }

    /** Can-chi of a lunar year. */
    public static String getCanChiYear(int year) {
        // For example, 2024 gives CAN[(2024 + 6) % 10 = 0] and CHI[(2024 + 8) % 12 = 4].
        return CAN[(year + 6) % 10] + " " + CHI[(year + 8) % 12];
    }

    /** Can-chi of a lunar month (1-based) of a lunar year; a leap month shares its month's. */
    public static String convertToCanChiMonth(int month, int year) {
        // The month's can follows from the year's, advancing by 12 per year; the chi is fixed per
        // month, with month 1 at index 2.
        return CAN[(year * 12 + month + 3) % 10] + " " + CHI[(month + 1) % 12];
    }

    /** Can-chi of a solar day. */
    public static String convertToCanChiDay(int dd, int mm, int yyyy) {
        int jd = jdFromDate(dd, mm, yyyy);
        // Both cycles advance by one per Julian day; for example, 1 Jan 2000, with jd 2451545,
        // gives CAN[4] and CHI[6].
        return CAN[(jd + 9) % 10] + " " + CHI[(jd + 1) % 12];
    }

    /** Can-chi of the hour (0-23) of a solar day; from 23:00 the Tý hour of the next day. */
    public static String convertToCanChiHour(int dd, int mm, int yyyy, int hourOfDay) {
        int jd = jdFromDate(dd, mm, yyyy);
        if (hourOfDay == 23) {
            jd++;
        }
        // Each chi hour spans two clock hours that start at an odd hour, so 23 and 0 give 0, 1 and
        // 2 give 1, and 13 gives 7. The hour's can starts from twice the day's can index.
        int chi = ((hourOfDay + 1) / 2) % 12;
        return CAN[(((jd + 9) % 10) * 2 + chi) % 10] + " " + CHI[chi];
    }

    /** Vietnamese name of a Calendar.DAY_OF_WEEK (1 = Sunday … 7 = Saturday). */
    public static String getDayOfWeekText(int dayOfWeek) {
        // A dayOfWeek outside 1 to 7 throws ArrayIndexOutOfBoundsException.
        return DAY_OF_WEEK[dayOfWeek - 1];
    }

    /** Solar term in force at the end of the local day of Julian day number jd. */
    public static String getTietKhi(int jd) {
        // Adding 0.5 reaches the midnight that ends the day, and the zone offset makes it local;
        // dividing by π/12 yields a 15° index from 0 to 23.
        int index = (int) Math.floor(sunLongitude(jd + 0.5 - TIME_ZONE / 24) / (Math.PI / 12));
        return TIET_KHI[index];
    }

    /** The chi names of the six auspicious hours of the day jd, in the order of the day. */
    public static List<String> getGioHoangDaoList(int jd) {
        // The pattern depends on the day's chi index, as in convertToCanChiDay, taken modulo 6, so
        // days six apart share the same hours.
        String pattern = GIO_HOANG_DAO[((jd + 1) % 12) % 6];
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            if (pattern.charAt(i) == '1') {
                hours.add(CHI[i]);
            }
        }
        return hours;
    }

    /** The six auspicious hours of the day jd with their clock hours, e.g. "Tý (23-1), Sửu (1-3), …". */
    public static String getGioHoangDao(int jd) {
        StringBuilder text = new StringBuilder();
        for (String chi : getGioHoangDaoList(jd)) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(chi).append(" (").append(getHourRange(chi, "")).append(')');
        }
        return text.toString();
    }

    /** Clock hours of a chi hour, e.g. "23h-1h" for Tý with suffix "h". */
    public static String getHourRange(String chi, String suffix) {
        int i = 0;
        // Stops at 11 even without a match, so an unknown name gets the range at index 11.
        while (i < 11 && !CHI[i].equals(chi)) {
            i++;
        }
        // Index 0 gives 23-1 and index 1 gives 1-3; the modulo wraps 23 + 2i past midnight.
        return (i * 2 + 23) % 24 + suffix + "-" + (i * 2 + 1) + suffix;
    }

    /**
     * The holiday of the local date of d (null means now), solar holidays first, then lunar ones
     * in a regular month; null on an ordinary day.
     */
    public static Holiday getHoliday(Date d) {
        Calendar calendar = Calendar.getInstance();
        if (d != null) {
            calendar.setTime(d);
        }
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int[] lunar = convertSolar2Lunar(day, month, calendar.get(Calendar.YEAR), TIME_ZONE);
        // Solar holidays are checked first, so one wins when both kinds fall on the date; within a
        // pass, the table order decides.
        for (int solar = 1; solar >= 0; solar--) {
            for (int i = 0; i < HOLIDAY_DATES.length; i++) {
                int[] h = HOLIDAY_DATES[i];
                if (h[2] != solar) {
                    continue;
                }
                // lunar[3] == 0 keeps a repeated leap month from matching a lunar holiday a second
                // time.
                boolean match = solar == 1 ? h[0] == day && h[1] == month
                        : h[0] == lunar[0] && h[1] == lunar[1] && lunar[3] == 0;
                if (match) {
                    // The Holiday carries the table's day and month, which for a lunar holiday are
                    // lunar values, not the solar date that was asked for.
                    return new Holiday(h[0], h[1], solar == 1, h[3] == 1, HOLIDAY_NAMES[i]);
                }
            }
        }
        return null;
    }
}
