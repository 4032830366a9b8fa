// Stand-in for the small-video recorder's StringUtils: null-or-empty test.
package com.zero.smallvideorecord;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
