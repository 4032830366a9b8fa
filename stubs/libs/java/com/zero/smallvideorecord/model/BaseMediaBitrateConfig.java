// Stand-in for the small-video recorder's bitrate-mode base type taken by doH264Compress.
package com.zero.smallvideorecord.model;

public class BaseMediaBitrateConfig {
}
