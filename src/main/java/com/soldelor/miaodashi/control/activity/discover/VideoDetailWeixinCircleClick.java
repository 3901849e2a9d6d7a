/*
 * Click handler for the WEIXIN_CIRCLE target. It calls the activity's shareWithTitle, whereas the
 * other share buttons call share.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class VideoDetailWeixinCircleClick implements View.OnClickListener
{
    final VideoDetailActivity activity;

    VideoDetailWeixinCircleClick(VideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.shareWithTitle(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
