/*
 * Turns the pull-down gesture on the message list into loadMessages(true), while the scroll-to-end
 * path in MessageLastItemListener passes false.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.widget.ListView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MessageActivity activity;

    MessageRefreshListener(MessageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMessages(true);
    }
}
