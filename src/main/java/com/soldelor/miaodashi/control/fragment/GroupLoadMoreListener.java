/*
 * When the group list's last item becomes visible, loads the next page in append mode while
 * hasMore is set.
 */
package com.soldelor.miaodashi.control.fragment;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class GroupLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final GroupFragment groupFragment;

    GroupLoadMoreListener(GroupFragment groupFragment) {
        this.groupFragment = groupFragment;
    }

    @Override
    public void onLastItemVisible() {
        //上拉加载更多
        if (groupFragment.hasMore) {
            groupFragment.loadData(false);
        } else {
            // No request runs on this branch, so the refresh indicator has to be ended here.
            groupFragment.listView.onRefreshComplete();
            groupFragment.showToast("没有更多");
        }

    }
}
