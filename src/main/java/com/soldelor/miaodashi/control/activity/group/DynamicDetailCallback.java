/*
 * Handles the reply to the post-detail request for DynamicDetailActivity by writing the post's
 * fields into the activity's header views and its totalCount field. onLoadingFailure and
 * onLoadingFinish both close the loading dialog, and the start and no-network callbacks do
 * nothing.
 */
package com.soldelor.miaodashi.control.activity.group;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

/**
 * Fills the list header with the post: author, time, text, picture, praise and comment counts.
 */
class DynamicDetailCallback implements HttpUtils.LoadingListener {

    final DynamicDetailActivity activity;

    DynamicDetailCallback(DynamicDetailActivity activity) {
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
        // Views change only when both the HTTP status and the body's "code" are 200; any other
        // reply leaves the header as it was.
        if (statusCode == 200 && response != null && response.optInt("code") == 200) {
            JSONObject post = response.optJSONObject("result");
            if (!TextUtils.isEmpty(post.optString("userFace"))) {
                activity.userAvatar.setImageURI(Uri.parse(post.optString("userFace")));
            }
            // isNull is true for a missing key as well as for a JSON null, so the picture is
            // hidden in both cases instead of loading an empty Uri.
            if (!post.isNull("imgUrl")) {
                activity.contentImage.setVisibility(View.VISIBLE);
                activity.contentImage.setImageURI(Uri.parse(post.optString("imgUrl")));
            } else {
                activity.contentImage.setVisibility(View.GONE);
            }
            activity.userName.setText(post.optString("nickname"));
            activity.time.setText(post.optString("recordTime"));
            // A post without "content" shows its "title" parsed as HTML instead; a present content
            // is shown as plain text.
            activity.content.setText(post.isNull("content") ? Html.fromHtml(post.optString("title")) : post.optString("content"));
            activity.praiseCount.setText(String.valueOf(post.optInt("praiseCount")));
            // The comment total is kept in the activity's totalCount field as well as shown in
            // commentCount.
            activity.totalCount = post.optInt("commentCount");
            activity.commentCount.setText(String.valueOf(activity.totalCount));
            // praised equal to 1 picks the punch icon; 0, any other value or a missing key (optInt
            // reads it as 0) picks the loading image.
            activity.praiseIcon.setImageResource(post.optInt("praised") == 1 ? R.mipmap.icon_habit_punch : R.mipmap.ic_img_loading);
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onLoadingFinish() {
        activity.dismissLoadingDialog();
    }
}
