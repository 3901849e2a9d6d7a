/*
 * Handles the video detail reply for the comment activity. A successful reply is parsed and bound
 * to the screen through bindVideoDetail, and its video URL, share title and share content are
 * kept. The list header is added if no adapter exists yet. Failure and finish do nothing here, so
 * no pull indicator is ended.
 */
package com.soldelor.miaodashi.control.activity.discover;

import com.soldelor.miaodashi.model.JavaBean.DiscoverBean.VideoDetailBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Fills the screen with the video's detail, keeps what the player and the share need, and puts
 * the header and the comment adapter on the list.
 */
class VideoDetailCallbackImpl implements HttpUtils.LoadingListener {

    final VideoDetailCommentActivity activity;

    VideoDetailCallbackImpl(VideoDetailCommentActivity activity) {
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
            VideoDetailBean bean = JsonUtils.parseJsonToBean(response + "", VideoDetailBean.class);
            // The whole bean goes to bindVideoDetail, while the three fields below are read from
            // its result part.
            activity.bindVideoDetail(bean);
            activity.videoUrl = bean.getResult().getUrl();
            activity.shareTitle = bean.getResult().getShareTitle();
            activity.shareContent = bean.getResult().getShareContent();
            // CommentListCallbackImpl makes the same null check, so the header comes from
            // whichever of the two replies arrives first while commentAdapter is still null.
            if (activity.commentAdapter == null) {
                activity.addHeaderToList();
            }
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
    }

    @Override
    public void onLoadingFinish() {
    }
}
