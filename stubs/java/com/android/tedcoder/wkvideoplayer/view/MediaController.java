/*
 * Stand-in for the SuperVideoPlayer library (a video player, not rebuilt).
 */
package com.android.tedcoder.wkvideoplayer.view;

public class MediaController {
    public enum PageType {
        EXPAND, SHRINK
    }
}
