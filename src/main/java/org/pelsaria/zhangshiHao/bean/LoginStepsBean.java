/*
 * Holds one flag, need, which is false until set.
 */
package org.pelsaria.zhangshiHao.bean;

public class LoginStepsBean {
    public boolean need;

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }
}
