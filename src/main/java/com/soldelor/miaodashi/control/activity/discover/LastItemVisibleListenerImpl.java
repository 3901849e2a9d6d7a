/*
 * Fires when the last comment comes into view and branches on hasMoreComments, which
 * CommentListCallbackImpl sets from the reply's next field.
 */
package com.soldelor.miaodashi.control.activity.discover;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

/**
 * Reaching the last comment loads the next page, or says there is none.
 */
class LastItemVisibleListenerImpl implements PullToRefreshBase.OnLastItemVisibleListener {

    final VideoDetailCommentActivity activity;

    LastItemVisibleListenerImpl(VideoDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.hasMoreComments) {
            activity.loadComments(false);
        } else {
            // Ends any pull indicator before the toast, since no request follows here to end it.
            activity.commentList.onRefreshComplete();
            activity.showToast("没有更多了!");
        }
    }
}
