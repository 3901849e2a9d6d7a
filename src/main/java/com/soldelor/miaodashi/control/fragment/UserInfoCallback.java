/*
 * Fills MineFragment's profile header from the user info response and stores the nickname and
 * avatar URL on the fragment, where onClick later passes them to the profile editor. Only a 200
 * status with body code 200 has any effect.
 */
package com.soldelor.miaodashi.control.fragment;

import android.net.Uri;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.UserBean.UserBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class UserInfoCallback implements HttpUtils.LoadingListener {
    final MineFragment mineFragment;

    UserInfoCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onLoadingNoNetWork() {

    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingSuccess(int statusCode, JSONObject response) {
        if (statusCode == 200 && response != null) {
            LogUtils.d("---> getUserInfo res  " + response);
            if (response.has("code") && response.optInt("code") == 200) {
                UserBean userBean = JsonUtils.parseJsonToBean(response + "", UserBean.class);
                // nickname is kept on the fragment as well as shown because the profile-edit
                // launch reads it from there.
                mineFragment.nickname = userBean.getResult().getNickname();
                mineFragment.userNameView.setText(mineFragment.nickname);
                mineFragment.identityView.setText(userBean.getResult().getUsrLevel());
                mineFragment.avatarUrl = userBean.getResult().getUserFace();
                // The avatar URL string is parsed into a Uri, and the drawee view loads the image
                // from it.
                Uri uri = Uri.parse(mineFragment.avatarUrl);
                mineFragment.avatarView.setImageURI(uri);
            }
        }
    }

    /**
     * Failure and finish do nothing here, leaving the loading popup to MineDataCallback.
     */
    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {

    }

    @Override
    public void onLoadingFinish() {

    }
}
