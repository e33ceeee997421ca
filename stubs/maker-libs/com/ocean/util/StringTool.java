/*
 * Stand-in for the maker's util library (com.ocean.util, not served): its string helpers.
 */
package com.ocean.util;

public class StringTool {

    /** The number the string holds; 0 when it holds none. */
    public static int strIntoInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
