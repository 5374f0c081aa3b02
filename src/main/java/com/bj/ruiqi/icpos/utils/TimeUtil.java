package com.bj.ruiqi.icpos.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as "yyyy-MM-dd" in the device's time zone; month and day may come without a leading
 * zero, as the date pickers build them ("2017-3-5").
 */
public class TimeUtil {
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /** Milliseconds of the start of the given day, or 0 when it cannot be read. */
    public static long getLongDate(String date) {
        Date d = parseDay(date);
        return d == null ? 0 : d.getTime();
    }

    /** Today as yyyy-MM-dd. */
    public static String getStringDateShort() {
        return new SimpleDateFormat(DAY_PATTERN).format(new Date());
    }

    /** 1 when date1 is after date2, -1 when before, 0 when the same day or unreadable. */
    public static int compare_date(String date1, String date2) {
        Date d1 = parseDay(date1);
        Date d2 = parseDay(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        if (d1.getTime() > d2.getTime()) {
            return 1;
        } else if (d1.getTime() < d2.getTime()) {
            return -1;
        }
        return 0;
    }

    private static Date parseDay(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DAY_PATTERN).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
