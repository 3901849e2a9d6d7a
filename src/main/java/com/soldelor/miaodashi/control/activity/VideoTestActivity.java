/*
 * Shows a video detail screen: it loads detail data for a video id taken from the launching
 * Intent, hosts a WebView and a SuperVideoPlayer, and offers sharing through a dialog. Control
 * starts in onCreate, which injects views, wires listeners and callbacks, starts the DLNA service
 * and requests the detail; onDestroy stops that service again. The play button hides itself and
 * hands the player a fixed list of two test videos. Orientation changes hide or restore the
 * surrounding layouts and resize the player. Share fields set on the activity are read by the two
 * share methods when a platform is picked in the dialog.
 */
package com.soldelor.miaodashi.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.dlna.engine.DLNAContainer;
import com.android.tedcoder.wkvideoplayer.dlna.service.DLNAService;
import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.discover.ShareResultCallback;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.dialog.ShareThirdDialog;
import com.soldelor.miaodashi.model.api.DiscoverModel;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshScrollView;

import java.util.ArrayList;

public class VideoTestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity as a Context, so the static launch helpers and dialogs receive an
     * Activity wherever context is passed.
     */
    Context context = this;

    @ViewInject(R.id.iv_bg)
    ImageView bgImage;

    //分享到第三方平台的图标
    UMImage shareMedia;
    /**
     * Replaced by a new dialog on every share-button click.
     */
    ShareThirdDialog shareDialog;

    //share params
    String shareContent;
    /**
     * Read by shareToPlatform and shareTitleToPlatform; each stays null until assigned, and a null
     * image URL leaves shareMedia unchanged.
     */
    String shareImageUrl;
    String shareTitle;
    String shareUrl;

    /**
     * The 0 here is always overwritten in onCreate, before loadVideoDetail reads it.
     */
    private int videoId = 0;
    private String habitName;
    //上下滑动部分
    @ViewInject(R.id.pt_videoDetail)
    PullToRefreshScrollView refreshScrollView;

    //webview相关
    @ViewInject(R.id.wv_content)
    WebView contentWebView;
    /**
     * Keeps the client that is actually installed on contentWebView in initWebView.
     */
    private WebViewClient webViewClient;

    //用户信息
    @ViewInject(R.id.iv_face_img)
    SimpleDraweeView faceImage;
    @ViewInject(R.id.tv_name)
    TextView nameView;
    @ViewInject(R.id.tv_identity)
    TextView identityView;
    @ViewInject(R.id.tv_time)
    TextView timeView;

    //标题及影片图文介绍
    @ViewInject(R.id.tv_title)
    TextView titleView;
    @ViewInject(R.id.tv_content)
    TextView contentView;

    /* ---------------视频播放控制 start----------- */
    @ViewInject(R.id.fl_videoView)
    private FrameLayout videoContainer;
    @ViewInject(R.id.rl_titleView)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.rl_userInfoView)
    RelativeLayout userInfoLayout;
    @ViewInject(R.id.ll_videoInfo)
    private LinearLayout videoInfoLayout;

    /**
     * Unlike the injected views, this and videoPlayer are assigned by findViewById in initViews,
     * so they are null before that call.
     */
    ImageView playButton;

    SuperVideoPlayer videoPlayer;

    boolean hasStarted = false;

    /* ---------------视频播放控制 end----------- */
    private UMShareListener shareListener = new ShareResultCallback(this);

    /**
     * Built at construction with a reference to this activity, and attached to the player in
     * onCreate.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl playCallback = new VideoPlayCallback(this);

    /**
     * The context is cast to Activity to set the slide transition, so it must be an Activity or
     * the cast throws ClassCastException.
     */
    public static void launch(Context context){
        Intent intent = new Intent();
        intent.setClass(context,VideoTestActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_right_in,R.anim.activity_left_out);
    }

    /**
     * Stores the id under "id", the key onCreate reads with getIntExtra.
     */
    public static void launch(Context context,int id) {
        Intent intent = new Intent();
        intent.setClass(context,VideoTestActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_right_in,R.anim.activity_left_out);
    }

    /**
     * Stores the name under "habitName", the key onCreate reads with getStringExtra.
     */
    public static void launch(Context context,String habitName) {
        Intent intent = new Intent();
        intent.setClass(context,VideoTestActivity.class);
        intent.putExtra("habitName",habitName);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_right_in,R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail_1);
        // Injection must run before initViews, which calls refreshScrollView, an injected field
        // that is null until now.
        ViewUtils.inject(this);

        initViews();

        // When the intent has no "id" extra, the test video 49 is loaded, and habitName is null
        // when there is no "habitName" extra.
        videoId = getIntent().getIntExtra("id", 49);
        habitName = getIntent().getStringExtra("habitName");
        initWebView();
        // Must follow initViews, because videoPlayer is only assigned there.
        videoPlayer.setVideoPlayCallback(playCallback);
        startDlnaService();
        // Runs last so the request uses the videoId read from the Intent above.
        loadVideoDetail();
    }

    private void initViews() {
        // The same activity handles back, share and play clicks, dispatched by view id in onClick.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);

        playButton = (ImageView) findViewById(R.id.play_btn);
        playButton.setOnClickListener(this);
        videoPlayer = (SuperVideoPlayer) findViewById(R.id.videoPlayerView);
        // Pull-to-refresh events go to RefreshListener, which holds this activity.
        refreshScrollView.setOnRefreshListener(new RefreshListener(this));
    }

    private void initWebView() {
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE makes the WebView fetch content from the network each time instead of
        // using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        contentWebView.setWebViewClient(new WebViewClient());
        webViewClient = new DetailWebViewClient(this);
        // This second setWebViewClient replaces the plain client set above, so DetailWebViewClient
        // handles page events.
        contentWebView.setWebViewClient(webViewClient);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The listeners are attached after show(), through the dialog's getters, so each
                // platform row calls back into this activity.
                shareDialog = new ShareThirdDialog(context);
                shareDialog.show();
                shareDialog.getTv_cancel().setOnClickListener(new CancelClickListener(this));
                shareDialog.getLl_weixin().setOnClickListener(new WeixinClickListener(this));
                shareDialog.getLl_weixinCircle().setOnClickListener(new WeixinCircleClickListener(this));
                shareDialog.getLl_QQ().setOnClickListener(new QqClickListener(this));
                shareDialog.getLl_qqCircle().setOnClickListener(new QzoneClickListener(this));
                break;
            case R.id.play_btn:
                // Swaps the play button for the player and keeps the controller visible until the
                // user acts.
                playButton.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setAutoHideController(false);
                Video item1 = new Video();
                VideoUrl urlBean1 = new VideoUrl();
                // Each test video gets two format entries, 720P and 480P, that point at the same
                // stream.
                urlBean1.setFormatName("720P");
                urlBean1.setFormatUrl("http://200023623.vod.myqcloud.com/200023623_232a0666553611e6ac24a781ad0a55da.f20.mp4");
                VideoUrl urlBean2 = new VideoUrl();
                urlBean2.setFormatName("480P");
                urlBean2.setFormatUrl("http://200023623.vod.myqcloud.com/200023623_232a0666553611e6ac24a781ad0a55da.f20.mp4");
                ArrayList<VideoUrl> urlBeens=new ArrayList<>();
                urlBeens.add(urlBean1);
                urlBeens.add(urlBean2);

                item1.setVideoName("测试视频一");
                item1.setVideoUrl(urlBeens);

                Video item2 = new Video();
                VideoUrl urlBean3 = new VideoUrl();
                urlBean3.setFormatName("720P");
                urlBean3.setFormatUrl("http://200023623.vod.myqcloud.com/200023623_232a0666553611e6ac24a781ad0a55da.f20.mp4");
                VideoUrl urlBean4 = new VideoUrl();
                urlBean4.setFormatName("480P");
                urlBean4.setFormatUrl("http://200023623.vod.myqcloud.com/200023623_232a0666553611e6ac24a781ad0a55da.f20.mp4");
                ArrayList<VideoUrl> urlBeens1=new ArrayList<>();
                urlBeens1.add(urlBean3);
                urlBeens1.add(urlBean4);

                item2.setVideoName("测试视频二");
                item2.setVideoUrl(urlBeens1);
                ArrayList<Video> videoItems=new ArrayList<>();
                videoItems.add(item1);
                videoItems.add(item2);

                // The player receives the two-item list built above, item1 first and item2 second.
                videoPlayer.loadMultipleVideo(videoItems,0,0,0);

                break;
        }
    }

    final void onRefreshDone() {
    }

    final void postDelayedRefresh() {
        // A no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        // The task runs 500 ms later on that Looper, holding a reference to this activity.
        handler.postDelayed(new DelayedRefreshTask(this), 500);
    }

    final void loadVideoDetail() {
        // Sends the current videoId and the application's user id; the reply goes to
        // VideoDetailCallback.
        DiscoverModel.getInstance().getVideoDetail(context, videoId, BaseApplication.getInstance().getUserId(), new VideoDetailCallback(this));
    }

    void shareToPlatform(SHARE_MEDIA share_media) {
        // Without an image URL, shareMedia keeps whatever it held before, which is null if no
        // image was ever set.
        if (shareImageUrl != null)
            shareMedia = new UMImage(context, shareImageUrl);
        LogUtils.d("--->share url " + shareUrl);
        LogUtils.d("--->share content " + shareContent);
        LogUtils.d("--->share title " + shareTitle);
        LogUtils.d("--->share imageUrl " + shareImageUrl);
        // Shares shareContent as the text, with the link, title and image; the result goes to
        // shareListener.
        new ShareAction(this).setPlatform(share_media)
                .withText(shareContent)
                .withTargetUrl(shareUrl)
                .withTitle(shareTitle)
                .withMedia(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Same as shareToPlatform except that the title is also sent as the text, so shareContent is
     * not used.
     */
    final void shareTitleToPlatform(SHARE_MEDIA share_media) {
        if (shareImageUrl != null)
            shareMedia = new UMImage(context, shareImageUrl);
        LogUtils.d("--->share url " + shareUrl);
        LogUtils.d("--->share content " + shareContent);
        LogUtils.d("--->share title " + shareTitle);
        LogUtils.d("--->share imageUrl " + shareImageUrl);
        new ShareAction(this).setPlatform(share_media)
                .withText(shareTitle)
                .withTargetUrl(shareUrl)
                .withTitle(shareTitle)
                .withMedia(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so start and end events pair up.
        MobclickAgent.onPageStart("NewVideoDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewVideoDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with startDlnaService in onCreate, so the service runs while this screen exists.
        stopDlnaService();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from apps launched while sharing so the share SDK can complete and
        // report to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles orientation changes itself; the null
        // check skips resizing if the player is not assigned yet.
        if (videoPlayer != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LogUtils.d("--->横屏---");
                titleLayout.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.GONE);
                videoInfoLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                // 隐藏状态栏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();

                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.getHeightInPx(this);
                videoPlayer.getLayoutParams().height = (int) height;
                videoPlayer.getLayoutParams().width = (int) width;

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                LogUtils.d("--->竖屏---");
                titleLayout.setVisibility(View.VISIBLE);
                userInfoLayout.setVisibility(View.VISIBLE);
                videoInfoLayout.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.VISIBLE);

                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Clears only the fullscreen bit and keeps the other window flags, then also
                // clears FLAG_LAYOUT_NO_LIMITS.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = DensityUtil.getWidthInPx(this);
                // Portrait height is fixed at 200 dp in pixels; on a density of 3.0 that is 600
                // px, and the width is the full screen width.
                float height = DensityUtil.dip2px(this, 200.0F);
                videoPlayer.getLayoutParams().height = (int) height;
                videoPlayer.getLayoutParams().width = (int) width;

            }

        }
    }

    final void switchToPortrait() {
        // Acts only when landscape was explicitly requested, then tells the player to use its
        // shrunk page type.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    private void startDlnaService() {
        // The DLNA container is cleared before the service starts, so it does not keep entries
        // from an earlier session.
        DLNAContainer.getInstance().clear();
        // The application context is used for starting and stopping the service, so the Intent
        // does not hold this activity.
        startService(new Intent(getApplicationContext(), DLNAService.class));
    }

    private void stopDlnaService() {
        stopService(new Intent(getApplicationContext(), DLNAService.class));
    }

}
