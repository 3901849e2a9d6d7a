/*
 * Click handler for the player detail activity's QQ button; it forwards SHARE_MEDIA.QQ to share2,
 * as the QZONE and WEIXIN listeners for that activity do.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the video to QQ.
 */
class QQShareListener implements View.OnClickListener {

    final VideoPlayerDetailActivity activity;

    QQShareListener(VideoPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share2(SHARE_MEDIA.QQ);
    }
}
