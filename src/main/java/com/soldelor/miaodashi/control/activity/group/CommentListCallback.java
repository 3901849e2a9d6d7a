/*
 * Handles a comment reply for the post detail screen. A successful reply is parsed into a
 * CommentBean and handed to the adapter. The reply also updates the offset, the more-pages flag
 * and the total shown in commentCount. Failure and finish both end the list's pull indicator.
 */
package com.soldelor.miaodashi.control.activity.group;

import com.soldelor.miaodashi.model.JavaBean.DiscoverBean.CommentBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Puts comments of the post in the list and moves the offset past them.
 */
class CommentListCallback implements HttpUtils.LoadingListener {

    final DynamicDetailActivity activity;
    /**
     * Passed unchanged to the adapter's setData as its second argument.
     */
    final boolean isInit;

    CommentListCallback(DynamicDetailActivity activity, boolean isInit) {
        this.activity = activity;
        this.isInit = isInit;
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
            CommentBean bean = JsonUtils.parseJsonToBean(response + "", CommentBean.class);
            activity.adapter.setData(bean.getResult().getList(), isInit);
            // The offset counts comments, not pages: at 20 with a page of 10 it becomes 30, and an
            // empty list leaves it where it was.
            activity.commentOffset += bean.getResult().getList().size();
            // Only next == 1 keeps further loading possible; any other value clears hasMore.
            activity.hasMore = bean.getResult().getNext() == 1;
            activity.totalCount = bean.getResult().getTotal();
            // The total comes from the reply, not from the adapter, so it can differ from the
            // number of comments loaded so far.
            activity.commentCount.setText(String.valueOf(activity.totalCount));
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
        // Called here and in onLoadingFinish, so the pull indicator stops on the failure path as
        // well.
        activity.commentList.onRefreshComplete();
    }

    @Override
    public void onLoadingFinish() {
        activity.commentList.onRefreshComplete();
    }
}
