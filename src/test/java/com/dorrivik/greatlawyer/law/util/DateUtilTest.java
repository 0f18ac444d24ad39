/*
 * Checks how DateUtil.toDisplayTime formats a timestamp by its distance from now. Today and
 * yesterday get a word plus the time, an earlier day this year drops the year, and an older date
 * keeps the full date to the minute. A date without a time passes through unchanged, and null
 * gives null.
 */
package com.dorrivik.greatlawyer.law.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtilTest {

    /**
     * Builds a timestamp daysAgo days and yearsAgo years back at 09:05, in the seconds-precision
     * form toDisplayTime parses.
     */
    private static String at(int daysAgo, int yearsAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        c.add(Calendar.YEAR, -yearsAgo);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 5);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
    }

    @Test
    public void displayTimeByDistance() {
        assertEquals("今天 09:05", DateUtil.toDisplayTime(at(0, 0)));
        assertEquals("昨天 09:05", DateUtil.toDisplayTime(at(1, 0)));
        String week = at(3, 0);
        String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Three days back can fall in the previous year in early January, so the year prefix picks
        // the expected form: substring 5..16 is "MM-dd HH:mm" and 0..16 is "yyyy-MM-dd HH:mm".
        assertEquals(week.startsWith(thisYear) ? week.substring(5, 16) : week.substring(0, 16),
                DateUtil.toDisplayTime(week));
        String old = at(0, 2);
        assertEquals(old.substring(0, 16), DateUtil.toDisplayTime(old));
        assertEquals("2024-05-20", DateUtil.toDisplayTime("2024-05-20"));
        assertNull(DateUtil.toDisplayTime(null));
    }
}
