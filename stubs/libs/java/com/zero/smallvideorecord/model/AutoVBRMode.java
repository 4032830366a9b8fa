// Stand-in for the small-video recorder's automatic variable-bitrate mode.
package com.zero.smallvideorecord.model;

public class AutoVBRMode extends BaseMediaBitrateConfig {
}
