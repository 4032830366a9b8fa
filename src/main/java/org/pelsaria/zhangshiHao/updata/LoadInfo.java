package org.pelsaria.zhangshiHao.updata;

/**
 * A snapshot of a download: the file's size and the bytes received so far.
 */
public class LoadInfo {
    private int fileSize;
    private int complete;

    public LoadInfo(int fileSize, int complete) {
        this.fileSize = fileSize;
        this.complete = complete;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getComplete() {
        return complete;
    }
}
