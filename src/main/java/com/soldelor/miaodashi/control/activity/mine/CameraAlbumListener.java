/*
 * Answers the photo-choice dialog for the fat-record edit screen. type picks which of two image
 * slots a camera shot or album pick is for: 1 fills faceCropUri and 2 fills profileCropUri. Each
 * slot and source gets its own request code, and any other type does nothing.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.net.Uri;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class CameraAlbumListener implements PhotoChoiceDialog.PhotoPickCallback {

    final EditFatFileActivity activity;
    final int type;

    CameraAlbumListener(EditFatFileActivity activity, int type) {

        this.activity = activity;
        this.type = type;
    }

    @Override
    public void clickCamera() {
        if (type == 1) {
            //正面
            Date currentTime = new Date();
            // The name has one-second resolution, so two shots started within the same second get
            // the same file name.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String mPicName = sDateFormat.format(currentTime);
            File faceFile = FileUtils.getFiles(activity.context, mPicName + ".jpg");

            LogUtils.d("---->mPicName  " + mPicName + ".jpg");
            // The Uri is stored on the activity before launching, and it is the same Uri that is
            // handed to lauchCamera.
            activity.faceCropUri = Uri.fromFile(faceFile);
            AndroidUtils.lauchCamera(activity, activity.faceCropUri, 1);

        } else if (type == 2) {
            //侧面
            Date currentTime = new Date();
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String mPicName = sDateFormat.format(currentTime);
            File profileFile = FileUtils.getFiles(activity.context, mPicName + ".jpg");

            LogUtils.d("---->mPicName  " + mPicName + ".jpg");
            activity.profileCropUri = Uri.fromFile(profileFile);
            AndroidUtils.lauchCamera(activity, activity.profileCropUri, 4);
        }
    }

    @Override
    public void clickAlbum() {
        if (type == 1) {
            // Album picks use codes 2 and 5, which differ from the camera codes 1 and 4, so every
            // slot and source pair has its own code.
            AndroidUtils.lauchAlbum(activity, 2);
        } else if (type == 2) {
            AndroidUtils.lauchAlbum(activity, 5);
        }
    }
}
