/*
 * Forwards SHARE_MEDIA.QZONE to shareWithContent on the comment activity; that activity's
 * WEIXIN_CIRCLE button goes through shareWithTitle instead.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the video to QZONE.
 */
class QzoneClickListener implements View.OnClickListener {

    final VideoDetailCommentActivity activity;

    QzoneClickListener(VideoDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareWithContent(SHARE_MEDIA.QZONE);
    }
}
