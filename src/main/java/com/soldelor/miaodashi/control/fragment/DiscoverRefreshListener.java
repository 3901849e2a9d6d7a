/*
 * Forwards a pull-down on the discover list to DiscoverFragment.loadData with refresh set, so the
 * list reloads instead of appending.
 */
package com.soldelor.miaodashi.control.fragment;

import android.widget.ListView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class DiscoverRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DiscoverFragment discoverFragment;

    DiscoverRefreshListener(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        discoverFragment.loadData(true);
    }
}
