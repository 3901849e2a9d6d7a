/*
 * Drives the comment activity's main player, mainVideoPlayer and mainPlayBtn, and leaves full
 * screen through exitFullScreen; HeaderPlayCallbackImpl does the same for the header player.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;

/**
 * The player's buttons: close hides it, the page switch turns the screen between landscape and
 * portrait, and the end of play leaves full screen.
 */
class PlayCallbackImpl implements SuperVideoPlayer.VideoPlayCallbackImpl {

    final VideoDetailCommentActivity activity;

    PlayCallbackImpl(VideoDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseVideo() {
        // Close leaves full screen first, then hides the player and brings back the play button in
        // its place.
        activity.exitFullScreen();
        activity.mainVideoPlayer.setVisibility(View.GONE);
        activity.mainPlayBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwitchPageType() {
        // Toggle: landscape goes to portrait with SHRINK, and any other requested value, including
        // unspecified, goes to landscape with EXPAND.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.mainVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.mainVideoPlayer.setPageType(MediaController.PageType.EXPAND);
        }
    }

    @Override
    public void onPlayFinish() {
        activity.exitFullScreen();
    }
}
