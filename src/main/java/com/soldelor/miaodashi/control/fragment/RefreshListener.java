/*
 * Pull-to-refresh listener for the body list. Each pull-down calls the fragment's loadBodyData to
 * request the page data again.
 */
package com.soldelor.miaodashi.control.fragment;

import android.widget.ListView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

/**
 * Pull-down reloads the body page.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final BodyFragment bodyFragment;

    RefreshListener(BodyFragment bodyFragment) {
        this.bodyFragment = bodyFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        bodyFragment.loadBodyData();
    }
}
