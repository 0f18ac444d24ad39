// Stands in for the NetEase IM UI kit's TimeUtil: the order times the chat counts down with (the platform gives them
// as Beijing time, GMT+8).
package com.netease.nim.uikit.common.util.sys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    /** "yyyy-MM-dd HH:mm:ss" (GMT+8) -> seconds since the epoch; 0 when the text is not such a time. */
    public static long stringToTimestamp(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            return format.parse(time).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Seconds -> "HH:mm:ss". */
    public static String secToTime(int time) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
    }
}
