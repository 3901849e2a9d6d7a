/*
 * Click handler that sends the WEIXIN target to the activity's plain share method, the same call
 * the QQ and QZONE handlers make.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class NewVideoDetailWeixinClick implements View.OnClickListener
{
    final NewVideoDetailActivity activity;

    NewVideoDetailWeixinClick(NewVideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.share(SHARE_MEDIA.WEIXIN);
    }
}
