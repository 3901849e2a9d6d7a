/*
 * Stand-in for the SuperVideoPlayer library (a video player, not rebuilt): a video and its formats.
 */
package com.android.tedcoder.wkvideoplayer.model;

import java.util.ArrayList;

public class Video {
    private String videoName;
    private ArrayList<VideoUrl> videoUrl;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public ArrayList<VideoUrl> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(ArrayList<VideoUrl> videoUrl) {
        this.videoUrl = videoUrl;
    }
}
