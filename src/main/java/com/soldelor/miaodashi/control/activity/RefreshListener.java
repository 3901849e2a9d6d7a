/*
 * Pull-to-refresh hook for the detail scroll view: each pull calls loadVideoDetail, and
 * VideoDetailCallback is the listener that calls onRefreshComplete on the same refreshScrollView.
 */
package com.soldelor.miaodashi.control.activity;

import android.widget.ScrollView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

/**
 * Pull-down reloads the video detail.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final VideoTestActivity activity;

    RefreshListener(VideoTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadVideoDetail();
    }
}
