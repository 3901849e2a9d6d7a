/*
 * Turns the pull-down gesture on the record list into loadList(true), which resets the page to 0
 * before requesting.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.widget.ListView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class ReduceFatRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ReduceFatFileActivity activity;

    ReduceFatRefreshListener(ReduceFatFileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadList(true);
    }
}
