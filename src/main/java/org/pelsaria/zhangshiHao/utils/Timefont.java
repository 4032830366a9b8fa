/*
 * Turns milliseconds into whole seconds and then "mm:ss": 75500 ms gives 75 s and "01:15".
 */
package org.pelsaria.zhangshiHao.utils;

import java.util.Locale;

/**
 * Play positions as "mm:ss".
 */
public class Timefont {

    public static String formatTime(int millis) {
        return timeFont(millis / 1000);
    }

    public static String timeFont(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
