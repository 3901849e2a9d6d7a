/*
 * Pull-down on the comment list calls loadComments(true); CommentListCallbackImpl ends this list's
 * pull indicator through commentList.onRefreshComplete on failure or finish.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.widget.ListView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

/**
 * Pull-down reloads the comments from the first page.
 */
class RefreshListenerImpl implements PullToRefreshBase.OnRefreshListener<ListView> {

    final VideoDetailCommentActivity activity;

    RefreshListenerImpl(VideoDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadComments(true);
    }
}
