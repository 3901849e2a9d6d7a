/*
 * Player callbacks for this activity's video. Closing returns to portrait, hides the player and
 * shows the play button again. The page-switch button toggles the orientation together with the
 * controller's page type, and finishing play only returns to portrait.
 */
package com.soldelor.miaodashi.control.activity;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;

/**
 * The player's buttons: close hides it, the page switch turns the screen, the end of play leaves full screen.
 */
class VideoPlayCallback implements SuperVideoPlayer.VideoPlayCallbackImpl {

    final VideoTestActivity activity;

    VideoPlayCallback(VideoTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseVideo() {
        activity.switchToPortrait();
        activity.videoPlayer.setVisibility(View.GONE);
        activity.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwitchPageType() {
        // Only an explicit landscape request counts as full screen; any other requested value,
        // such as portrait or unspecified, leads to landscape with EXPAND, so the first press from
        // portrait enlarges.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.videoPlayer.setPageType(MediaController.PageType.SHRINK);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.videoPlayer.setPageType(MediaController.PageType.EXPAND);
        }
    }

    @Override
    public void onPlayFinish() {
        activity.switchToPortrait();
    }
}
