/*
 * Formats Unix timestamps given in seconds into Chinese relative time labels for conversation
 * lists and chat messages. Both public methods scale to milliseconds and compare the year, month
 * and day fields against the current Calendar time. They then pick a time-of-day, "yesterday",
 * weekday-name, month-day or year-month-day label. The three helpers each build a new
 * SimpleDateFormat in the default locale and time zone.
 */
package com.galdeza.libs.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    /**
     * Indexed by DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 through Saturday as
     * 7.
     */
    private static String[] dayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getConversationTimeStr(long timeS) {
        boolean isSameYear = false;
        String str = "";
        // Zero or negative timestamps give an empty string rather than a date.
        if (timeS <= 0) {
            return str;
        }
        String timeStr;
        long time = timeS * 1000;
        Calendar c = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // Calendar fields: 1 = YEAR, 2 = MONTH, 4 = WEEK_OF_MONTH, 5 = DAY_OF_MONTH, 7 = DAY_OF_WEEK
        if (c.get(1) == target.get(1)) {
            isSameYear = true;
        }
        if (isSameYear) {
            if (c.get(2) == target.get(2)) {
                // The day difference is only taken within the same month, so the 10th against the
                // 9th gives 1, the "yesterday" label. Future days give negative differences and
                // fall to default.
                switch (c.get(5) - target.get(5)) {
                    case 0:
                        timeStr = getHourAndMin(time);
                        break;
                    case 1:
                        timeStr = "昨天 ";
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // The weekday name is used only when both days share WEEK_OF_MONTH and the
                        // target is not Sunday; for example, Tuesday (3) maps to dayNames[2].
                        if (target.get(4) == c.get(4)) {
                            if (target.get(7) != 1) {
                                timeStr = dayNames[target.get(7) - 1];
                                break;
                            }
                            timeStr = getTime(time, "M月d日");
                            break;
                        }
                        timeStr = getTime(time, "M月d日");
                        break;
                    default:
                        timeStr = getTime(time, "M月d日");
                        break;
                }
            } else {
                timeStr = getTime(time, "M月d日");
            }
        } else {
            timeStr = getYearTime(time, "yyyy年M月d日");
        }
        return timeStr;
    }

    public static String getChatTimeStr(long timeS) {
        String timeStr;
        long time = timeS * 1000;
        String sysTimeStr = "";
        Calendar c = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // Calendar field 11 = HOUR_OF_DAY
        int hour = target.get(11);
        if (hour >= 0 && hour < 6) {
            sysTimeStr = "凌晨";
        } else if (hour >= 6 && hour < 12) {
            sysTimeStr = "早上";
        } else if (hour == 12) {
            sysTimeStr = "中午";
        } else if (hour > 12 && hour < 18) {
            sysTimeStr = "下午";
        } else if (hour >= 18) {
            sysTimeStr = "晚上";
        }
        // The Chinese period word is not an ASCII letter, so SimpleDateFormat copies it as literal
        // text, while HH stays a 24-hour clock.
        String timeFormat = "M月d日 " + sysTimeStr + "HH:mm";
        String yearTimeFormat = "yyyy年M月d日 " + sysTimeStr + "HH:mm";
        // The year mismatch is checked first here, so any earlier year gets the full year pattern
        // with the period and time.
        if (c.get(1) != target.get(1)) {
            timeStr = getYearTime(time, yearTimeFormat);
        } else if (c.get(2) == target.get(2)) {
            switch (c.get(5) - target.get(5)) {
                case 0:
                    timeStr = getHourAndMin(time);
                    break;
                case 1:
                    timeStr = "昨天 " + getHourAndMin(time);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    if (target.get(4) == c.get(4)) {
                        if (target.get(7) != 1) {
                            // The weekday name and HH:mm are joined with no space between them.
                            timeStr = dayNames[target.get(7) - 1] + getHourAndMin(time);
                            break;
                        }
                        timeStr = getTime(time, timeFormat);
                        break;
                    }
                    timeStr = getTime(time, timeFormat);
                    break;
                default:
                    timeStr = getTime(time, timeFormat);
                    break;
            }
        } else {
            timeStr = getTime(time, timeFormat);
        }
        return timeStr;
    }

    public static String getHourAndMin(long time) {
        // A fresh formatter per call means no formatter state is shared between callers.
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    public static String getTime(long time, String timeFormat) {
        return new SimpleDateFormat(timeFormat).format(new Date(time));
    }

    /**
     * Same body as getTime; callers pass patterns that include the year.
     */
    public static String getYearTime(long time, String yearTimeFormat) {
        return new SimpleDateFormat(yearTimeFormat).format(new Date(time));
    }
}
