/*
 * Click handler that asks the activity to share to the QQ target, leaving content and callbacks to
 * the activity's share method.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class InformationDetailQqClick implements View.OnClickListener
{
    final InformationDetailActivity activity;

    InformationDetailQqClick(InformationDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.share(SHARE_MEDIA.QQ);
    }
}
