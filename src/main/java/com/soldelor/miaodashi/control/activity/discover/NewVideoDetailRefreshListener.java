/*
 * Pull-to-refresh callback that reloads the detail by calling the activity's loadDetail. The
 * indicator is ended by onRefreshComplete in the load listener's finish and failure callbacks.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.widget.ScrollView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class NewVideoDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
    final NewVideoDetailActivity activity;

    NewVideoDetailRefreshListener(NewVideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        activity.loadDetail();
    }
}
