/*
 * Carries a position, a status code in staue and a url. The fields are public and also have
 * setters, so any receiver can change them after construction.
 */
package org.pelsaria.zhangshiHao.bean;

public class EventAudio {
    public int pos;
    public int staue;
    public String url;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getStaue() {
        return staue;
    }

    public void setStaue(int staue) {
        this.staue = staue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public EventAudio(int pos, int staue, String url) {
        this.pos = pos;
        this.staue = staue;
        this.url = url;
    }
}
