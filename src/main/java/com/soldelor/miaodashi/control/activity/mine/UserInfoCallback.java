/*
 * Handles the reply to the user-info request for UserInfoActivity. It copies the returned "result"
 * into the profile's text views, gender check boxes and avatar, and keeps the avatar address in
 * faceUrl. Nothing happens unless the HTTP status and body "code" are both 200, and the other
 * callbacks are empty.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.net.Uri;
import android.text.TextUtils;

import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

/**
 * Fills the profile from the user's info: nickname, sign, avatar, gender, birthday and height.
 */
class UserInfoCallback implements HttpUtils.LoadingListener {

    final UserInfoActivity activity;

    UserInfoCallback(UserInfoActivity activity) {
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
            JSONObject user = response.optJSONObject("result");
            activity.nameText.setText(user.optString("nickname"));
            activity.signText.setText(user.optString("signature"));
            // Height and birthday are shown as the server's strings without parsing; optString
            // gives an empty string for a missing key.
            activity.heightText.setText(user.optString("height"));
            activity.birthdayText.setText(user.optString("birthday"));
            // the user info's sex is 0 for a man, the profile's check boxes stand for man and woman
            if (user.optInt("sex") == 0) {
                // A missing "sex" key reads as 0 through optInt and so checks the man box.
                activity.manCheckBox.setChecked(true);
            } else {
                activity.womanCheckBox.setChecked(true);
            }
            if (!TextUtils.isEmpty(user.optString("userFace"))) {
                // faceUrl is replaced only by a non-empty address, so an empty value leaves any
                // earlier faceUrl and avatar in place.
                activity.faceUrl = user.optString("userFace");
                activity.userAvatar.setImageURI(Uri.parse(activity.faceUrl));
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
