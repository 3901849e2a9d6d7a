/*
 * Handles one comment page for the video comment activity. A successful reply is parsed into a
 * CommentBean, its list goes to the adapter, and the page counter and the more-pages flag are
 * updated. Failure and finish both end the list's pull indicator.
 */
package com.soldelor.miaodashi.control.activity.discover;

import com.soldelor.miaodashi.model.JavaBean.DiscoverBean.CommentBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Puts a page of comments in the list and moves on to the next page.
 */
class CommentListCallbackImpl implements HttpUtils.LoadingListener {

    final VideoDetailCommentActivity activity;
    /**
     * Passed unchanged to setData as its second argument.
     */
    final boolean refresh;

    CommentListCallbackImpl(VideoDetailCommentActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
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
            // setData below dereferences commentAdapter, so it must be non-null after this branch;
            // VideoDetailCallbackImpl makes the same check, so whichever reply comes first adds
            // the header.
            if (activity.commentAdapter == null) {
                activity.addHeaderToList();
            }
            activity.commentAdapter.setData(bean.getResult().getList(), refresh);
            // The page counter moves only after a page has been stored, so a failed request leaves
            // it unchanged.
            activity.commentPage++;
            // Only next == 1 means more pages; 0 or any other value stops
            // LastItemVisibleListenerImpl from loading further.
            activity.hasMoreComments = bean.getResult().getNext() == 1;
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
        activity.commentList.onRefreshComplete();
    }

    @Override
    public void onLoadingFinish() {
        activity.commentList.onRefreshComplete();
    }
}
