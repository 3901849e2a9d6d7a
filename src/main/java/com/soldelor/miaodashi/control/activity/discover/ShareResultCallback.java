/*
 * Turns each share outcome into a short toast on the given context: success, failure or cancel,
 * each prefixed by the platform's string form. The Throwable passed to onError is not shown.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shows the share result as a toast.
 */
public class ShareResultCallback implements UMShareListener {

    final Context context;

    public ShareResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The platform is joined by string concatenation, so the toast reads as the platform's
        // toString followed by the message.
        Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
