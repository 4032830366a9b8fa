/*
 * Carries one string value, set only at construction and read through getValue.
 */
package org.pelsaria.zhangshiHao.bean;

public class Event {
    String value;

    public Event(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
