/*
 * Stand-in for the SuperVideoPlayer library (a video player, not rebuilt): it shows which video
 * and format it was given instead of playing it; a tap on it switches between the shrunk and the
 * full-screen page, as the player's own button does.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.model.Video;

import java.util.ArrayList;

public class SuperVideoPlayer extends RelativeLayout {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private final TextView screen;
    private VideoPlayCallbackImpl callback;
    private MediaController.PageType pageType = MediaController.PageType.SHRINK;

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        screen = new TextView(context);
        screen.setTextColor(0xFFFFFFFF);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSwitchPageType();
                }
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    public void setAutoHideController(boolean autoHide) {
    }

    public void setPageType(MediaController.PageType pageType) {
        this.pageType = pageType;
    }

    public void loadMultipleVideo(ArrayList<Video> videos, int selectVideo, int selectFormat, int seekTime) {
        Video video = videos.get(selectVideo);
        screen.setText(video.getVideoName() + " " + video.getVideoUrl().get(selectFormat).getFormatName()
                + "\n" + video.getVideoUrl().get(selectFormat).getFormatUrl());
    }
}
