/*
 * Static helpers that read the app's own package info, check for a running task, start camera or
 * album intents, and turn a picked image Uri into a file path. The launch helpers only start an
 * activity for a result, so the image arrives in the caller's onActivityResult. For album picks,
 * the Uri returned there can be passed to getImageRealPathFromURI.
 */
package com.soldelor.miaodashi.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 应用信息、相机和相册相关的工具类
 */
public class AndroidUtils {

    /**
     * The app's own package is always installed, so the checked NameNotFoundException is rethrown
     * as an unchecked exception instead of being turned into a null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 当前版本名称
     */
    public static String getVersion(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 当前版本号
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * 应用是否有任务在运行
     */
    public static boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running tasks are looked at, and a task counts when its base activity
        // belongs to this package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开相机拍照，照片存到output；文件Uri经FileProvider交给相机
     */
    public static void lauchCamera(Activity activity, Uri output, int requestCode) {
        // A file Uri is swapped for a FileProvider content Uri whose authority is the package name
        // plus .fileprovider, so that value must match a provider the app declares; getUriForFile
        // throws IllegalArgumentException for a file outside that provider's configured paths.
        if ("file".equals(output.getScheme())) {
            output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(output.getPath()));
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These flags let the camera app write the photo to a content Uri it could not otherwise
        // open.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选择图片
     */
    public static void lauchAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册返回的Uri转成图片文件路径，读不到路径时把图片复制到缓存文件
     */
    public static String getImageRealPathFromURI(Uri uri, ContentResolver resolver) {
        // A file Uri already carries its path; any other Uri is first asked for the MediaStore
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // When no path is found, the image bytes are copied in 8192-byte chunks into a new
        // temporary .jpg, and its absolute path is returned; any exception, including one from a
        // null input stream, yields null.
        try {
            File file = File.createTempFile("album", ".jpg");
            InputStream in = resolver.openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
