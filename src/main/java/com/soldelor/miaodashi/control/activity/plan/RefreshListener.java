/*
 * Pulling GeneralAnalysisActivity's scroll view down calls its loadAnalysisData; the refreshView
 * argument is ignored, and this listener never marks the refresh complete itself.
 */
package com.soldelor.miaodashi.control.activity.plan;

import android.widget.ScrollView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final GeneralAnalysisActivity activity;

    RefreshListener(GeneralAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadAnalysisData();
    }
}
