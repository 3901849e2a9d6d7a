/*
 * Click handler forwarding SHARE_MEDIA.WEIXIN to the player detail activity's share2, like that
 * activity's QQ and QZONE listeners.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the video to WEIXIN.
 */
class WeixinShareListener implements View.OnClickListener {

    final VideoPlayerDetailActivity activity;

    WeixinShareListener(VideoPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share2(SHARE_MEDIA.WEIXIN);
    }
}
