/*
 * Stand-in for the maker's protocol library (com.cdtv.protollib, not served): its null check.
 */
package com.cdtv.protollib.util;

import java.util.Collection;

public class ObjTool {

    /** False for null, an empty String and an empty Collection. */
    public static boolean isNotNull(Object o) {
        if (o instanceof String) {
            return ((String) o).length() > 0;
        }
        if (o instanceof Collection) {
            return !((Collection<?>) o).isEmpty();
        }
        return o != null;
    }
}
