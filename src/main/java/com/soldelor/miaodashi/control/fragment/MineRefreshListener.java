/*
 * Forwards a pull-down on the posts list to MineFragment.loadMineData with refresh set, which
 * resets maxId and replaces the list.
 */
package com.soldelor.miaodashi.control.fragment;

import android.widget.ListView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class MineRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MineFragment mineFragment;

    MineRefreshListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mineFragment.loadMineData(true);
    }
}
