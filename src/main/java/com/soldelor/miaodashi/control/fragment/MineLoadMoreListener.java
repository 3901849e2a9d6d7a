/*
 * Loads the next page of the user's posts when the list's last item shows, as long as
 * MineDataCallback last reported more pages.
 */
package com.soldelor.miaodashi.control.fragment;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class MineLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final MineFragment mineFragment;

    MineLoadMoreListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onLastItemVisible() {
        //加载更多Data
        if (mineFragment.hasMore) {
            mineFragment.loadMineData(false);
        } else {
            // No request runs on this branch, so the refresh indicator is ended here.
            mineFragment.refreshListView.onRefreshComplete();
            mineFragment.showToast("没有更多");
        }
    }
}
