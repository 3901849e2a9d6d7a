/*
 * Stand-in for the SuperVideoPlayer library (a video player, not rebuilt): one format of a video.
 */
package com.android.tedcoder.wkvideoplayer.model;

public class VideoUrl {
    private String formatName;
    private String formatUrl;

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getFormatUrl() {
        return formatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }
}
