/*
 * Plain holder for one ad as the app builds it: a display time, a file link, an image link and a
 * title, each with a matching getter and setter and no checks.
 */
package org.pelsaria.zhangshiHao.bean;

/**
 * Built on the device from an ad entry; apdTime is in seconds.
 */
public class AdvUrlBean {
    /**
     * Until setApdTime runs this is 0, and the three strings below stay null until their setters
     * run.
     */
    private int apdTime;
    private String fileUrl;
    private String imgUrl;
    private String title;

    public int getApdTime() {
        return apdTime;
    }

    public void setApdTime(int apdTime) {
        this.apdTime = apdTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
