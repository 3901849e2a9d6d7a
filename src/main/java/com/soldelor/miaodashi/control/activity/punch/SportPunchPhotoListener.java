/*
 * Carries out the two choices of the photo dialog for SportPunchActivity, and logs an analytics
 * event for each. For the camera it creates a .jpg file named after the current time and stores
 * its Uri in activity.photoUri. It then launches the camera with request code 1. For the album it
 * launches the picker with request code 2, and the activity's result handling tells the two apart
 * by these codes.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.net.Uri;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class SportPunchPhotoListener implements PhotoChoiceDialog.PhotoPickCallback {
    final SportPunchActivity activity;

    SportPunchPhotoListener(SportPunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickCamera() {
        AnalyticsEvents.onEvent(activity.hostContext, "sport_punch_camera");
        Date date = new Date();
        // The name is precise only to the second, so two shots taken within the same second map to
        // the same file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        String picName = sdf.format(date);
        File tempFile = FileUtils.getFiles(activity.hostContext, picName + ".jpg");
        LogUtils.d("---->mPicName  " + picName + ".jpg");
        // photoUri is set before the camera starts, so the activity can find the file the camera
        // writes when the result comes back.
        activity.photoUri = Uri.fromFile(tempFile);
        // 请求码 1：拍照
        AndroidUtils.lauchCamera(activity, activity.photoUri, 1);
    }

    @Override
    public void clickAlbum() {
        AnalyticsEvents.onEvent(activity.hostContext, "sport_punch_photo");
        // 请求码 2：相册
        AndroidUtils.lauchAlbum(activity, 2);
    }
}
