/*
 * Handles the video detail reply for the player detail activity. On success it fills the author,
 * date, title and text views and loads the content URL in the WebView. It stores the share values
 * and the player's video and poster URLs, and shows the poster in bgImage. Failure and finish both
 * end detailScrollView's pull indicator.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.net.Uri;

import com.soldelor.miaodashi.model.JavaBean.DiscoverBean.VideoDetailBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

import com.soldelor.miaodashi.utils.ImageLoaderUtil;

/**
 * Fills the screen with the video's detail and keeps what the player and the share need.
 */
class VideoDetailCallback implements HttpUtils.LoadingListener {

    final VideoPlayerDetailActivity activity;

    VideoDetailCallback(VideoPlayerDetailActivity activity) {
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
        // The HTTP status and the body's code must both be 200; optInt gives 0 for a missing code,
        // so such a body is skipped.
        if (statusCode == 200 && response != null && response.optInt("code") == 200) {
            // The body is turned back into a string and parsed into a VideoDetailBean; only its
            // result part is kept.
            VideoDetailBean.ResultEntity detail = JsonUtils.parseJsonToBean(response + "", VideoDetailBean.class).getResult();
            // Only the avatar is checked for null; without a face URL, avatarView keeps whatever
            // it showed before.
            if (detail.getUserInfo().getUserFace() != null) {
                activity.avatarView.setImageURI(Uri.parse(detail.getUserInfo().getUserFace()));
            }
            activity.userNameView.setText(detail.getUserInfo().getNickname());
            activity.identityView.setText(detail.getUserInfo().getUsrLevel());
            activity.timeView.setText(detail.getDate());
            activity.titleView.setText(detail.getTitle());
            activity.contentView.setText(detail.getContent());
            activity.contentWebView.loadUrl(detail.getContentUrl());
            activity.shareUrl = detail.getUrl();
            activity.shareImageUrl = detail.getImgUrl();
            activity.shareTitle = detail.getShareTitle();
            activity.shareContent = detail.getShareContent();
            // videoUrl takes the same getUrl value as shareUrl, and posterUrl the same getImgUrl
            // value as shareImageUrl.
            activity.videoUrl = detail.getUrl();
            activity.posterUrl = detail.getImgUrl();
            // Reads posterUrl, so it must stay after the assignment above.
            ImageLoaderUtil.displayImage(ImageLoaderUtil.FilePrefix.HTTP, activity.posterUrl, activity.bgImage);
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
        // Ends the pull indicator on failure too, not only in onLoadingFinish.
        activity.detailScrollView.onRefreshComplete();
    }

    @Override
    public void onLoadingFinish() {
        activity.detailScrollView.onRefreshComplete();
    }
}
