/*
 * Click handler that passes the WEIXIN target to the activity's share method, matching the QQ and
 * QZONE handlers.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class VideoDetailWeixinClick implements View.OnClickListener
{
    final VideoDetailActivity activity;

    VideoDetailWeixinClick(VideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.share(SHARE_MEDIA.WEIXIN);
    }
}
