package org.pelsaria.zhangshiHao.bean;

/**
 * An empty token means the account still has to bind a phone.
 */
public class ThirdLoginInfo {
    private String token;
    private String mobile;

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }
}
