package org.pelsaria.zhangshiHao.utils;

import java.util.regex.Pattern;

public class RegexValidateUtil {
    /** Mainland mobile number: 11 digits starting 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** At least 8 characters with an upper-case letter, a lower-case letter and a digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{8,}$");

    public static boolean phoneNumberValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean passwordValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
