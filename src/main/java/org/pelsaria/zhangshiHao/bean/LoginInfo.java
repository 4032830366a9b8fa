package org.pelsaria.zhangshiHao.bean;

/**
 * A login answer: token when signed in, or hash when a second (SMS) step is needed.
 */
public class LoginInfo {
    private String token;
    private String hash;

    public String getToken() {
        return token;
    }

    public String getHash() {
        return hash;
    }
}
