package org.pelsaria.zhangshiHao.utils;

import java.util.Random;

public class StringWidthWeightRandom {

    /**
     * A random string of the given length: digits only when numbersOnly, else digits and letters.
     */
    public static String createRandom(boolean numbersOnly, int length) {
        String chars = numbersOnly ? "0123456789"
                : "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
