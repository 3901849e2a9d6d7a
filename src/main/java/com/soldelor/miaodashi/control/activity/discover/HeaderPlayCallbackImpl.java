/*
 * Works on the comment list's header player and its play button, headerVideoPlayer and
 * headerPlayBtn, and leaves full screen through exitFullScreenHeader. PlayCallbackImpl does the
 * same for the main player.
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
class HeaderPlayCallbackImpl implements SuperVideoPlayer.VideoPlayCallbackImpl {

    final VideoDetailCommentActivity activity;

    HeaderPlayCallbackImpl(VideoDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseVideo() {
        // Full screen is left first; then the header player is hidden and its play button is shown
        // in its place.
        activity.exitFullScreenHeader();
        activity.headerVideoPlayer.setVisibility(View.GONE);
        activity.headerPlayBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwitchPageType() {
        // Any requested orientation other than landscape, including unspecified, counts as not
        // full screen, so the first press goes to landscape with EXPAND.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.headerVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.headerVideoPlayer.setPageType(MediaController.PageType.EXPAND);
        }
    }

    @Override
    public void onPlayFinish() {
        activity.exitFullScreenHeader();
    }
}
