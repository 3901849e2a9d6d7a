/*
 * Handles the detail request callbacks for a screen with one video web view and a pull-to-refresh
 * layout. Start shows the loading dialog. Finish and failure both dismiss it and call
 * onRefreshComplete, so a pull gesture ends even when the request fails. Success parses the JSON
 * into a VideoDetailBean, loads the video URL, and fills the author, date, title, text and share
 * fields.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.net.Uri;

import com.soldelor.miaodashi.model.JavaBean.DiscoverBean.VideoDetailBean;
import com.soldelor.miaodashi.utils.JsonUtils;
import com.soldelor.miaodashi.utils.HttpUtils.LoadingListener;

import org.json.JSONObject;

import static com.lidroid.xutils.util.LogUtils.d;

class VideoDetailLoadListener implements LoadingListener
{
    final VideoDetailActivity activity;

    VideoDetailLoadListener(VideoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadingFinish()
    {
        activity.dismissLoadingDialog();
        activity.refreshLayout.onRefreshComplete();
    }

    @Override
    public void onLoadingNoNetWork()
    {

    }

    @Override
    public void onLoadingSuccess(int statusCode, JSONObject response)
    {
        // The reply is used only when the HTTP status and the body's code field are both 200;
        // anything else is ignored silently.
        if (statusCode == 200 && response != null)
        {
            d("--->getVideoDetail res " + response);
            if (response.has("code"))
            {
                int code = response.optInt("code");
                if (code == 200)
                {
                    VideoDetailBean bean = JsonUtils.parseJsonToBean(response + "", VideoDetailBean.class);
                    // The avatar is updated only when a face string is present; a null value keeps
                    // the previous image.
                    if (bean.getResult().getUserInfo().getUserFace() != null) {
                        Uri uri = Uri.parse(bean.getResult().getUserInfo().getUserFace());
                        activity.avatarView.setImageURI(uri);
                    }
                    // The video URL is stored as the share link before loading, so shares point at
                    // the same page being shown.
                    activity.shareUrl = bean.getResult().getUrl();
                    activity.videoWebView.loadUrl(activity.shareUrl);
                    activity.shareImageUrl = bean.getResult().getImgUrl();
                    activity.shareTitle = bean.getResult().getShareTitle();
                    activity.shareContent = bean.getResult().getShareContent();
                    activity.nameView.setText(bean.getResult().getUserInfo().getNickname());
                    activity.identityView.setText(bean.getResult().getUserInfo().getUsrLevel());
                    activity.timeView.setText(bean.getResult().getDate());
                    activity.titleView.setText(bean.getResult().getTitle());
                    activity.contentView.setText(bean.getResult().getContent());
                }
            }
        }
    }

    @Override
    public void onLoadingStart()
    {
        activity.showLoadingDialog();
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable error, JSONObject response)
    {
        activity.dismissLoadingDialog();
        activity.refreshLayout.onRefreshComplete();
    }
}
