/*
 * Requests the next record page when the list end becomes visible while hasMore is true. Otherwise
 * it just ends the refresh indicator without showing any message.
 */
package com.soldelor.miaodashi.control.activity.mine;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class ReduceFatLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final ReduceFatFileActivity activity;

    ReduceFatLastItemListener(ReduceFatFileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.hasMore) {
            activity.loadList(false);
        } else {
            activity.refreshList.onRefreshComplete();
        }
    }

}
