/*
 * Reports the result of a share started from this screen. Each of the three outcomes (success,
 * error, cancel) writes a debug log line and shows a short toast.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import static com.lidroid.xutils.util.LogUtils.d;

class NewVideoDetailShareListener implements UMShareListener
{
    final NewVideoDetailActivity activity;

    NewVideoDetailShareListener(NewVideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform)
    {
        d("--->onResult ");
        // The platform's string form leads the toast text, so the user can tell which share target
        // finished.
        Toast.makeText(activity.context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t)
    {
        d("--->onError ");
        Toast.makeText(activity.context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform)
    {
        d("--->onCancel ");
        Toast.makeText(activity.context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
