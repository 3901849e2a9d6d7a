/*
 * Forwards a pull-down on the home scroll view to HomeFragment.loadHomeData; the punch status is
 * not reloaded on this path.
 */
package com.soldelor.miaodashi.control.fragment;

import android.widget.ScrollView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final HomeFragment homeFragment;

    HomeRefreshListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        homeFragment.loadHomeData();
    }
}
