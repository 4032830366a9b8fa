// Stand-in for the small-video recorder setup: recording is not rebuilt, so there is nothing to set up.
package com.zero.smallvideorecord;

public class JianXiCamera {

    public static void setVideoCachePath(String path) {
    }

    public static void initialize(boolean debug, String logPath) {
    }
}
