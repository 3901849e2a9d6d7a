/*
 * Answers the two choices of the photo dialog on the profile screen. The camera branch names a new
 * file after the current second, stores its Uri on UserInfoActivity and starts the camera with
 * request code 1. The album branch starts the picker with request code 2. Each branch logs an
 * analytics event first.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.net.Uri;

import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class AvatarPickListener implements PhotoChoiceDialog.PhotoPickCallback {

    final UserInfoActivity activity;

    AvatarPickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickCamera() {
        AnalyticsEvents.onEvent(activity.context, "sport_punch_camera");
        Date currentTime = new Date();
        // The pattern resolves only to the second and uses the default locale, so two shots in the
        // same second get the same file name.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        String mPicName = sDateFormat.format(currentTime);
        File punchFile = FileUtils.getFiles(activity.context, mPicName + ".jpg");
        // The target Uri is stored before the camera starts. Camera uses request code 1 and album
        // uses request code 2.
        activity.imageUri = Uri.fromFile(punchFile);
        AndroidUtils.lauchCamera(activity, activity.imageUri, 1);

    }

    @Override
    public void clickAlbum() {
        AnalyticsEvents.onEvent(activity.context, "sport_punch_photo");
        AndroidUtils.lauchAlbum(activity, 2);
    }
}
