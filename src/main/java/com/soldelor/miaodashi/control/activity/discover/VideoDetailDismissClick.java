/*
 * Click handler that dismisses the activity's share dialog when its view is clicked, without
 * sharing anything.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

class VideoDetailDismissClick implements View.OnClickListener
{
    final VideoDetailActivity activity;

    VideoDetailDismissClick(VideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.shareDialog.dismiss();
    }
}
