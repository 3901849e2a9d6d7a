/*
 * Click handler that hands the WEIXIN target to the activity's plain share method, the same path
 * used for QQ and QZONE.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class InformationDetailWeixinClick implements View.OnClickListener
{
    final InformationDetailActivity activity;

    InformationDetailWeixinClick(InformationDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.share(SHARE_MEDIA.WEIXIN);
    }
}
