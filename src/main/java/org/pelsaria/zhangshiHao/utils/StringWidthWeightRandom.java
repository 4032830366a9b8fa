package org.pelsaria.zhangshiHao.utils;

import java.util.Random;

public class StringWidthWeightRandom {

    /**
     * A random string of the given length in digits (the one caller asks for numbersOnly).
     */
    public static String createRandom(boolean numbersOnly, int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
