/*
 * A pull on the analysis scroll view reloads the analysis data. The pull indicator is closed later
 * by onRefreshComplete, which AnalysisLoadingCallback calls when its request fails or finishes.
 */
package com.soldelor.miaodashi.control.activity;

import android.widget.ScrollView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class GeneralAnalysisRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final GeneralAnalysisActivity activity;

    GeneralAnalysisRefreshListener(GeneralAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadAnalysisData();
    }
}
