/*
 * Loads the next message page when the list is scrolled to its end, as long as the last reply
 * reported more. Otherwise it ends the refresh indicator and shows a toast.
 */
package com.soldelor.miaodashi.control.activity.mine;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class MessageLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final MessageActivity activity;

    MessageLastItemListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.refreshing) {
            activity.loadMessages(false);
        } else {
            activity.refreshListView.onRefreshComplete();
            activity.showToast("没有更多");
        }
    }
}
