/*
 * Click handler that closes the activity's share dialog when its view is tapped, without starting
 * any share.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

class InformationDetailDismissClick implements View.OnClickListener
{
    final InformationDetailActivity activity;

    InformationDetailDismissClick(InformationDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.shareDialog.dismiss();
    }
}
