/*
 * Listens to a comment page request for the player detail activity. On a successful reply it only
 * advances pageIndex and never reads the list. The other callbacks, including failure, do nothing.
 */
package com.soldelor.miaodashi.control.activity.discover;

import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

/**
 * Moves on to the next page of the article comments once a page has come.
 */
class CommentListCallback implements HttpUtils.LoadingListener {

    final VideoPlayerDetailActivity activity;

    CommentListCallback(VideoPlayerDetailActivity activity) {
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
        // pageIndex moves only when the status and the body code are both 200, so a failed or
        // rejected page leaves it in place; at 3, for example, it stays 3.
        if (statusCode == 200 && response != null && response.optInt("code") == 200) {
            activity.pageIndex++;
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
    }

    @Override
    public void onLoadingFinish() {
    }
}
