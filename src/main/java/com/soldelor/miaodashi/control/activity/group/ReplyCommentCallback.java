/*
 * Handles the reply to a comment-posting request for DynamicDetailActivity; only a response whose
 * HTTP status and body "code" are both 200 changes anything, and the other callbacks are empty.
 */
package com.soldelor.miaodashi.control.activity.group;

import android.view.View;

import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

/**
 * After a comment or reply is posted: clears the input, closes it and reloads the comments.
 */
class ReplyCommentCallback implements HttpUtils.LoadingListener {

    final DynamicDetailActivity activity;

    ReplyCommentCallback(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingNoNetWork() {
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onLoadingSuccess(int statusCode, JSONObject response) {
        if (statusCode == 200 && response != null && response.optInt("code") == 200) {
            // replyCount goes up once per successful post, before the list reloads.
            activity.replyCount++;
            activity.commentInput.setText("");
            activity.commentInput.setHint("");
            // The edit bar is hidden and the write bar shown again, which returns the screen to
            // its idle input state.
            activity.editCommentLayout.setVisibility(View.GONE);
            activity.writeCommentLayout.setVisibility(View.VISIBLE);
            // Reloads the comments so that the posted one can appear in the list.
            activity.loadComments(true);
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
    }

    @Override
    public void onLoadingFinish() {
    }
}
