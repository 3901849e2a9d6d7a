/*
 * Click handler that passes the QQ target to the activity's share method, which decides what
 * content is sent.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class NewVideoDetailQqClick implements View.OnClickListener
{
    final NewVideoDetailActivity activity;

    NewVideoDetailQqClick(NewVideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.share(SHARE_MEDIA.QQ);
    }
}
