/*
 * Small formatting helpers for the streaming screens: null-safe strings, lenient number parsing
 * with a fallback, count labels built from string resources, trimming of trailing decimal zeros,
 * and formatting of seconds and timestamps.
 */
package com.galdeza.module.stream.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.galdeza.libs.base.util.StringUtils;
import com.galdeza.module.stream.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StreamStringUtil {
    public static String getEffectiveStr(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Inserts the text from StringUtils.getNumDiff into the view-count resource template through
     * String.format.
     */
    public static String getNumDiff(Context context, int diff, String diff_desc) {
        return String.format(context.getResources().getString(R.string.stream_live_view_count), StringUtils.getNumDiff(diff, diff_desc));
    }

    public static String getFansNumDiff(Context context, int diff, String diff_desc) {
        return String.format(context.getResources().getString(R.string.stream_fans_count), StringUtils.getNumDiff(diff, diff_desc));
    }

    /**
     * Any failure, including null, empty or out-of-range text, returns res.
     */
    public static int parseInt(String str, int res) {
        int result;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            result = res;
        }
        return result;
    }

    public static long parseLong(String str, long res) {
        long result;
        try {
            result = Long.parseLong(str);
        } catch (Exception e) {
            result = res;
        }
        return result;
    }

    public static String clearEndZero(String s) {
        try {
            float f = Float.parseFloat(s);
            // The pattern "#.##" keeps at most two decimals and drops trailing zeros, so "12.50"
            // gives "12.5" and "3.00" gives "3". Text that does not parse as a float is returned
            // unchanged.
            DecimalFormat format = new DecimalFormat("#.##");
            String result = format.format(f);
            return result;
        } catch (Exception e) {
        }

        return s;

    }


    public static String second2Time(String second) {
        // Unparsable input counts as 0 seconds and gives "00:00:00". For "3725", the hours are
        // 3725 / 3600 = 1, the minutes are 3725 % 3600 / 60 = 2 and the seconds are 3725 % 60 = 5,
        // printed as "01:02:05".
        int sec = parseInt(second, 0);
        String result;
        if (sec < 60) {
            result = String.format("00:00:%02d", sec % 60);
        } else if (sec < 3600) {
            result = String.format("00:%02d:%02d", sec / 60, sec % 60);
        } else {
            result = String.format("%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
        }
        return result;
    }

    @SuppressLint("SimpleDateFormat")
    public static String Hourmin(long startTime) {
        // startTime is in milliseconds since the epoch. It is shown as 24-hour hours and minutes
        // in the device's default time zone.
        SimpleDateFormat sfm = new SimpleDateFormat("HH:mm");
        Date timeDate = new Date(startTime);
        String timeS = sfm.format(timeDate);
        return timeS;
    }

    @SuppressLint("SimpleDateFormat")
    public static String toDay(long startTime) {
        // Returns only the two-digit day of the month, in the default time zone.
        SimpleDateFormat sfm = new SimpleDateFormat("dd");
        Date timeDate = new Date(startTime);
        String timeS = sfm.format(timeDate);
        return timeS;
    }


}
