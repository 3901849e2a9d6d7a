/*
 * Handles the reply to the video detail request. On success it parses the JSON into a
 * VideoDetailBean, writes the author, date, title and text into the activity's views, and points
 * the content WebView at the detail's content URL. It also stores four share values on the
 * activity. Failure and finish both end the pull indicator, and the other two callbacks do
 * nothing.
 */
package com.soldelor.miaodashi.control.activity;

import android.net.Uri;

import com.soldelor.miaodashi.model.JavaBean.DiscoverBean.VideoDetailBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Fills the screen with the video's detail and keeps what the share needs.
 */
class VideoDetailCallback implements HttpUtils.LoadingListener {

    final VideoTestActivity activity;

    VideoDetailCallback(VideoTestActivity activity) {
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
        // Both the HTTP status and the body's own code must be 200; optInt yields 0 when code is
        // absent, so a body without it is ignored, as is any other code.
        if (statusCode == 200 && response != null && response.optInt("code") == 200) {
            VideoDetailBean.ResultEntity detail = JsonUtils.parseJsonToBean(response + "", VideoDetailBean.class).getResult();
            // Only the avatar is guarded: with no face URL the image view is left as it was.
            if (detail.getUserInfo().getUserFace() != null) {
                activity.faceImage.setImageURI(Uri.parse(detail.getUserInfo().getUserFace()));
            }
            activity.nameView.setText(detail.getUserInfo().getNickname());
            activity.identityView.setText(detail.getUserInfo().getUsrLevel());
            activity.timeView.setText(detail.getDate());
            activity.titleView.setText(detail.getTitle());
            activity.contentView.setText(detail.getContent());
            activity.contentWebView.loadUrl(detail.getContentUrl());
            activity.shareUrl = detail.getUrl();
            activity.shareImageUrl = detail.getImgUrl();
            activity.shareTitle = detail.getShareTitle();
            activity.shareContent = detail.getShareContent();
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
        // Called on failure as well as in onLoadingFinish, so the pull indicator stops on either
        // path.
        activity.refreshScrollView.onRefreshComplete();
    }

    @Override
    public void onLoadingFinish() {
        activity.refreshScrollView.onRefreshComplete();
    }
}
