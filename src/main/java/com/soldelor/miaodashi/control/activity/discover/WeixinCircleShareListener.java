/*
 * Forwards SHARE_MEDIA.WEIXIN_CIRCLE to the player detail activity's shareWithTitle, while that
 * activity's QQ, QZONE and WEIXIN listeners call share2.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the video to WEIXIN_CIRCLE.
 */
class WeixinCircleShareListener implements View.OnClickListener {

    final VideoPlayerDetailActivity activity;

    WeixinCircleShareListener(VideoPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareWithTitle(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
