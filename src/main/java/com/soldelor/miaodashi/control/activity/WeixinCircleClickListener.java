/*
 * Click handler for the WEIXIN_CIRCLE button; unlike the QQ, QZONE and WEIXIN buttons, it calls
 * shareTitleToPlatform rather than shareToPlatform.
 */
package com.soldelor.miaodashi.control.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the video to WEIXIN_CIRCLE.
 */
class WeixinCircleClickListener implements View.OnClickListener {

    final VideoTestActivity activity;

    WeixinCircleClickListener(VideoTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareTitleToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
