/*
 * Click handler that hands the QZONE target to the activity's share method whenever its view is
 * clicked.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class VideoDetailQzoneClick implements View.OnClickListener
{
    final VideoDetailActivity activity;

    VideoDetailQzoneClick(VideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.share(SHARE_MEDIA.QZONE);
    }
}
