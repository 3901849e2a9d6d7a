/*
 * Answers the photo choice dialog on the publish screen. Both choices log an analytics event
 * first. The camera choice keeps the Uri of a new timestamped file in activity.imageUri and passes
 * it to lauchCamera; the album choice opens the picker. Request codes 1 and 2 come back with the
 * result and tell the two sources apart.
 */
package com.soldelor.miaodashi.control.activity.group;

import android.net.Uri;

import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class PhotoPickListener implements PhotoChoiceDialog.PhotoPickCallback {

    final PublishDynamicActivity activity;

    PhotoPickListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickCamera() {
        AnalyticsEvents.onEvent(activity.context, "commit_dynamic_camera");

        Date date = new Date();
        // The pattern has second resolution, so two shots within one second get the same file
        // name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        String dateStr = sdf.format(date);

        File imageFile = FileUtils.getFiles(activity.context, dateStr + ".jpg");
        activity.imageUri = Uri.fromFile(imageFile);
        AndroidUtils.lauchCamera(activity, activity.imageUri, 1);
    }

    @Override
    public void clickAlbum() {
        AnalyticsEvents.onEvent(activity.context, "commit_dynamic_photo");

        AndroidUtils.lauchAlbum(activity, 2);
    }
}
