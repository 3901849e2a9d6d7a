/*
 * Runnable that makes the activity's user-info view visible when run; it only shows the view and
 * never hides it.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

class InformationDetailShowViewRunnable implements Runnable
{
    final InformationDetailActivity activity;

    InformationDetailShowViewRunnable(InformationDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.userInfoView.setVisibility(View.VISIBLE);
    }
}
