/*
 * Click handler that passes the QZONE target to the activity's share method each time its view is
 * clicked.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class NewVideoDetailQzoneClick implements View.OnClickListener
{
    final NewVideoDetailActivity activity;

    NewVideoDetailQzoneClick(NewVideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.share(SHARE_MEDIA.QZONE);
    }
}
