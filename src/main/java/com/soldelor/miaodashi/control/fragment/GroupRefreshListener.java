/*
 * Forwards a pull-down on the group list to GroupFragment.loadData with refresh set, so the list
 * is reloaded rather than appended to.
 */
package com.soldelor.miaodashi.control.fragment;

import android.widget.ListView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class GroupRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final GroupFragment groupFragment;

    GroupRefreshListener(GroupFragment groupFragment) {
        this.groupFragment = groupFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        groupFragment.loadData(true);
    }
}
