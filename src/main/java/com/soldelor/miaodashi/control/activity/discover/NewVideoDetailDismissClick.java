/*
 * Click handler that dismisses the activity's share dialog when its view is clicked, without
 * starting any share.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

class NewVideoDetailDismissClick implements View.OnClickListener
{
    final NewVideoDetailActivity activity;

    NewVideoDetailDismissClick(NewVideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.shareDialog.dismiss();
    }
}
