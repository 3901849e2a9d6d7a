/*
 * Pull-down on the player detail scroll view calls loadVideoDetail; the discover
 * VideoDetailCallback calls onRefreshComplete on the same detailScrollView when a request fails or
 * finishes.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.widget.ScrollView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

/**
 * Pull-down reloads the video detail.
 */
class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final VideoPlayerDetailActivity activity;

    DetailRefreshListener(VideoPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadVideoDetail();
    }
}
