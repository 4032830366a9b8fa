// Stand-in for the small-video recorder's compression result: the path of the output video.
package com.zero.smallvideorecord.model;

public class OnlyCompressOverBean {

    private final String videoPath;

    public OnlyCompressOverBean(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
