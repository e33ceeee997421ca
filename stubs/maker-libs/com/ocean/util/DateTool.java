/*
 * Stand-in for the maker's util library (com.ocean.util, not served): its date helpers.
 */
package com.ocean.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTool {

    /** The date's year, as "yyyy". */
    public static String getYear(Date date) {
        return new SimpleDateFormat("yyyy", Locale.US).format(date);
    }
}
