/*
 * Click handler that passes the QZONE target to the activity's share method; what gets sent is
 * decided there, not here.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class InformationDetailQzoneClick implements View.OnClickListener
{
    final InformationDetailActivity activity;

    InformationDetailQzoneClick(InformationDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.share(SHARE_MEDIA.QZONE);
    }
}
