/*
 * Click handler that hands the QQ platform to the activity's shareToPlatform, the same method the
 * QZONE and WEIXIN buttons call; the sharing itself happens there.
 */
package com.soldelor.miaodashi.control.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the video to QQ.
 */
class QqClickListener implements View.OnClickListener {

    final VideoTestActivity activity;

    QqClickListener(VideoTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToPlatform(SHARE_MEDIA.QQ);
    }
}
