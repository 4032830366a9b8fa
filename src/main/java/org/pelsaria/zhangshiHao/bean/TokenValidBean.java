package org.pelsaria.zhangshiHao.bean;

/**
 * state is false when the token has expired.
 */
public class TokenValidBean {
    private boolean state;

    public boolean isState() {
        return state;
    }
}
