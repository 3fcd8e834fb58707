package com.ds.common.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtility {

    /**
     * The pieces of str between the separators, empty pieces included: "a::b" split on ":" gives
     * "a", "" and "b".
     */
    public static String[] split(String str, String separator) {
        List<String> pieces = new ArrayList<String>();
        int start = 0;
        int end;
        // Each search starts after the last separator, so "a:b:" gives "a", "b" and "", and ""
        // gives one empty piece.
        while ((end = str.indexOf(separator, start)) >= 0) {
            pieces.add(str.substring(start, end));
            start = end + separator.length();
        }
        pieces.add(str.substring(start));
        return pieces.toArray(new String[pieces.size()]);
    }
}
