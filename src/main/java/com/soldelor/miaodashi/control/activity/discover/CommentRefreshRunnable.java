/*
 * Runnable that calls loadComments(true), the same call that the list's pull-down and a
 * successfully posted comment make.
 */
package com.soldelor.miaodashi.control.activity.discover;

/**
 * Reloads the comments from the first page.
 */
class CommentRefreshRunnable implements Runnable {

    final VideoDetailCommentActivity activity;

    CommentRefreshRunnable(VideoDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadComments(true);
    }
}
