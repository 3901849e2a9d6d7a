/*
 * Runnable that sets the activity's user-info view to VISIBLE when run; nothing in it ever hides
 * the view again.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

class NewVideoDetailShowViewRunnable implements Runnable
{
    final NewVideoDetailActivity activity;

    NewVideoDetailShowViewRunnable(NewVideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.userInfoView.setVisibility(View.VISIBLE);
    }
}
