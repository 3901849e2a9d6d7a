/*
 * Reacts to the two choices in the photo dialog that DietPunchActivity opens. Each choice logs an
 * analytics event tagged with the punch type. The camera is then started with request code 1 and
 * the album with request code 2, which are the codes DietPunchActivity.onActivityResult switches
 * on.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.net.Uri;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

class DietPhotoPickListener implements PhotoChoiceDialog.PhotoPickCallback {
    final DietPunchActivity activity;

    DietPhotoPickListener(DietPunchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void clickCamera() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", activity.punchType + "");
        AnalyticsEvents.onEvent(activity.hostContext, "diet_punch_camera", map);
        // The camera writes to a file named from the current time, to the second, plus .jpg, so
        // two shots in the same second get the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        String currentDate = format.format(date);
        String mPicName = currentDate + ".jpg";
        File mPhoto = FileUtils.getFiles(activity.hostContext, mPicName);
        LogUtils.d("---->mPicName  " + mPicName);
        // Stored on the activity because the camera result carries no path; onActivityResult reads
        // photoUri back for request 1.
        activity.photoUri = Uri.fromFile(mPhoto);
        AndroidUtils.lauchCamera(activity, activity.photoUri, 1);
    }


    @Override
    public void clickAlbum() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", activity.punchType + "");
        AnalyticsEvents.onEvent(activity.hostContext, "diet_punch_photo", map);
        AndroidUtils.lauchAlbum(activity, 2);
    }
}
