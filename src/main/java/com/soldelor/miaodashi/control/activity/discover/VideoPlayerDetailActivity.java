/*
 * Shows one video's detail screen. onCreate inflates the layout, lets xUtils fill the @ViewInject
 * fields, reads the "id" extra, configures the WebView and player, starts the DLNA service, then
 * requests the video detail and the first page of comments. Network results and UI events are
 * handed to helper objects built with `this`, so many fields stay package-private. videoUrl and
 * the share* fields are read here but never assigned in this class. Orientation changes resize the
 * player and toggle the surrounding views, and analytics page tracking is paired across onResume
 * and onPause.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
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
import com.soldelor.miaodashi.control.adapter.CommentAdapter;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.callback.ReplyViewCallback;
import com.soldelor.miaodashi.control.dialog.ShareThirdDialog;
import com.soldelor.miaodashi.model.api.CommentDataManager;
import com.soldelor.miaodashi.model.api.DiscoverModel;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * Clicks on back, share and play all come through one onClick switched on view id, and
 * ReplyViewCallback arrives through showReplyView.
 */
public class VideoPlayerDetailActivity extends BaseActivity implements View.OnClickListener, ReplyViewCallback {

    @ViewInject(R.id.pt_videoDetail)
    PullToRefreshScrollView detailScrollView;
    /**
     * Kept as a Context so the share dialog, the API requests and the share image all receive the
     * same activity instance.
     */
    Context activityContext = this;
    @ViewInject(R.id.wv_content)
    WebView contentWebView;
    /**
     * Stays 0 until onCreate reads the extra, and getIntExtra also yields 0 when the extra is
     * missing.
     */
    private int videoId = 0;
    @ViewInject(R.id.fl_videoView)
    private FrameLayout videoViewContainer;
    boolean autoPlay = false;
    /**
     * Comment page sent with each request; loadComments(true) resets it to 0, and nothing in this
     * class advances it.
     */
    int pageIndex = 0;
    @ViewInject(R.id.iv_bg)
    ImageView bgImage;
    ShareThirdDialog shareDialog;
    String shareUrl;
    String shareImageUrl;
    String shareTitle;
    String shareContent;
    private boolean refreshEnabled = true;
    private WebViewClient webViewClient;
    /**
     * The same listener is attached to every ShareAction built in share2 and shareWithTitle.
     */
    private UMShareListener shareListener = new ShareResultCallback(this);

    /**
     * The context must be an Activity, because the transition call casts it after startActivity
     * has already run; any other Context throws ClassCastException at that point.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayerDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail_1);
        // Must run before initViews, which calls setOnRefreshListener on the injected
        // detailScrollView.
        ViewUtils.inject(this);
        initViews();
        videoId = getIntent().getIntExtra("id", 0);
        initWebView();
        // videoPlayer is assigned inside initViews, so this line has to stay after that call.
        videoPlayer.setVideoPlayCallback(videoPlayCallback);
        startDlnaService();
        // Both requests rely on videoId, which is why they come after the extra is read.
        loadVideoDetail();
        // Passing true resets pageIndex to 0, so the first request always asks for page 0.
        loadComments(true);
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        playButton = (ImageView) findViewById(R.id.play_btn);
        playButton.setOnClickListener(this);
        // Found by hand rather than by injection, so it is null until this line runs.
        videoPlayer = (SuperVideoPlayer) findViewById(R.id.videoPlayerView);
        detailScrollView.setOnRefreshListener(new DetailRefreshListener(this));
    }

    @ViewInject(R.id.iv_face_img)
    SimpleDraweeView avatarView;

    @ViewInject(R.id.tv_name)
    TextView userNameView;

    @ViewInject(R.id.tv_identity)
    TextView identityView;

    @ViewInject(R.id.tv_time)
    TextView timeView;

    @ViewInject(R.id.tv_title)
    TextView titleView;

    @ViewInject(R.id.tv_content)
    TextView contentView;

    @ViewInject(R.id.rl_titleView)
    private RelativeLayout titleLayout;

    @ViewInject(R.id.rl_userInfoView)
    RelativeLayout userInfoLayout;

    @ViewInject(R.id.ll_videoInfo)
    private LinearLayout videoInfoLayout;

    private void initWebView() {
        WebSettings webSettings = contentWebView.getSettings();
        // With the wide viewport off, the page is laid out to the WebView's own width and ignores
        // any viewport meta tag.
        webSettings.setUseWideViewPort(false);

        webSettings.setBuiltInZoomControls(false);//设置不显示放大按钮
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//强制从网络加载数据
        webSettings.setJavaScriptEnabled(true);//打开js支持
        // A WebView keeps only the last client it is given, so the DetailWebViewClient set two
        // lines below is the one that receives page events.
        contentWebView.setWebViewClient(new WebViewClient());
        webViewClient = new DetailWebViewClient(this);
        contentWebView.setWebViewClient(webViewClient);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // A fresh dialog is built on every tap, and its row listeners are attached after
                // show(), each one holding this activity.
                shareDialog = new ShareThirdDialog(activityContext);
                shareDialog.show();
                shareDialog.getTv_cancel().setOnClickListener(new ShareCancelListener(this));
                shareDialog.getLl_weixin().setOnClickListener(new WeixinShareListener(this));
                shareDialog.getLl_weixinCircle().setOnClickListener(new WeixinCircleShareListener(this));
                shareDialog.getLl_QQ().setOnClickListener(new QQShareListener(this));
                shareDialog.getLl_qqCircle().setOnClickListener(new QQZoneShareListener(this));
                break;
            case R.id.play_btn:

                // The poster button is swapped for the player, and the controller stays visible
                // because auto-hide is turned off.
                playButton.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setAutoHideController(false);//禁止自动隐藏控制器
                // Two playlist entries are built, each with a 720P and a 480P format, and all four
                // formats point at the same videoUrl. Switching entry or quality therefore replays
                // one stream.
                Video item = new Video();
                VideoUrl hdUrl = new VideoUrl();
                hdUrl.setFormatName("720P");
                hdUrl.setFormatUrl(videoUrl);
                VideoUrl sdUrl = new VideoUrl();
                sdUrl.setFormatName("480P");
                sdUrl.setFormatUrl(videoUrl);
                ArrayList<VideoUrl> urlList = new ArrayList<>();
                urlList.add(hdUrl);
                urlList.add(sdUrl);
                item.setVideoName("测试视频一");
                item.setVideoUrl(urlList);

                Video item2 = new Video();
                VideoUrl hdUrl2 = new VideoUrl();
                hdUrl2.setFormatName("720P");
                hdUrl2.setFormatUrl(videoUrl);
                VideoUrl sdUrl2 = new VideoUrl();
                sdUrl2.setFormatName("480P");
                sdUrl2.setFormatUrl(videoUrl);
                ArrayList<VideoUrl> url2List = new ArrayList<>();
                url2List.add(hdUrl2);
                url2List.add(sdUrl2);
                item2.setVideoName("测试视频二");
                item2.setVideoUrl(url2List);

                ArrayList<Video> playerItemList = new ArrayList<>();
                playerItemList.add(item);
                playerItemList.add(item2);
                // Hands the two-entry list to the player and starts it with the three indices set
                // to 0.
                videoPlayer.loadMultipleVideo(playerItemList, 0, 0, 0);
                break;
        }
    }

    final void onRefreshComplete() {

    }

    final void scrollToTop() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the scroll runs about 500 ms later.
        new Handler().postDelayed(new ScrollToTopTask(this), 500);
    }

    final void loadVideoDetail() {
        // Sends the current user's id with the video id, and the response goes to
        // VideoDetailCallback.
        DiscoverModel.getInstance().getVideoDetail(activityContext, videoId, BaseApplication.getInstance().getUserId(), new VideoDetailCallback(this));
    }

    private LinearLayout commentLayout, replyLayout;

    private EditText replyEditText;

    private PullToRefreshListView commentListView;

    private View footerView;

    // 弹出软键盘，便于输入回复
    private void showSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a non-forced request, and it targets
        // replyEditText, which must already have focus.
        inputMethodManager.showSoftInput(replyEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private CommentAdapter commentAdapter;

    UMImage shareImage;

    void share2(SHARE_MEDIA media) {
        // shareImage is rebuilt only when a URL exists; otherwise it keeps whatever value it had
        // before and is attached as is.
        if (shareImageUrl != null) {
            shareImage = new UMImage(activityContext, shareImageUrl);
        }
        LogUtils.d("--->share url " + shareUrl);
        LogUtils.d("--->share content " + shareContent);
        LogUtils.d("--->share title " + shareTitle);
        LogUtils.d("--->share imageUrl " + shareImageUrl);

        // Sends shareContent as the body, while shareWithTitle below sends the title in both
        // places.
        new ShareAction(this)
                .setPlatform(media)
                .withText(shareContent)
                .withTargetUrl(shareUrl)
                .withTitle(shareTitle)
                .withMedia(shareImage)
                .setCallback(shareListener)
                .share();
    }

    final void shareWithTitle(SHARE_MEDIA media) {
        if (shareImageUrl != null) {
            shareImage = new UMImage(activityContext, shareImageUrl);
        }

        LogUtils.d("--->share url " + shareUrl);
        LogUtils.d("--->share content " + shareContent);
        LogUtils.d("--->share title " + shareTitle);
        LogUtils.d("--->share imageUrl " + shareImageUrl);

        new ShareAction(this)
                .setPlatform(media)
                .withText(shareTitle)
                .withTargetUrl(shareUrl)
                .withTitle(shareTitle)
                .withMedia(shareImage)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the time spent on each
        // visit is counted.
        MobclickAgent.onPageStart("NewVideoDetailActivity"); //统计页面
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
        // Stops the service started in onCreate, so it does not outlive this screen.
        stopDlnaService();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets activity results forwarded here so it can finish the share and call
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 旋转屏幕之后回调的方法，一般是设置旋转之后的屏幕
     *
     * @param newConfig params
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only when the activity declares that it handles orientation changes
        // itself; otherwise the activity is recreated.
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LogUtils.d("--->横屏---");
                titleLayout.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.GONE);
                videoInfoLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                // Landscape hides everything around the player and goes full screen, then sizes
                // the player to the width and height that DensityUtil returns.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // Invalidating the decor view redraws the window after the fullscreen flag
                // changes.
                getWindow().getDecorView().invalidate();
                //获得手机的宽度和高度像素单位为px
                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.getHeightInPx(this);
                // The player fills the full screen size in landscape, which is possible only
                // because the views around it were hidden above.
                videoPlayer.getLayoutParams().height = (int) height;
                videoPlayer.getLayoutParams().width = (int) width;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                LogUtils.d("--->竖屏---");
                titleLayout.setVisibility(View.VISIBLE);
                userInfoLayout.setVisibility(View.VISIBLE);
                videoInfoLayout.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.VISIBLE);
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                // Clearing the bit in the attributes and writing them back leaves fullscreen mode
                // while keeping the other window flags.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = DensityUtil.getWidthInPx(this);
                // Portrait returns the player to full width and a fixed 200 dp height converted to
                // pixels.
                float height = DensityUtil.dip2px(this, 200.0F);
                videoPlayer.getLayoutParams().height = (int) height;
                videoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }

    final void exitFullScreen() {
        // Acts only if landscape was requested explicitly; a rotation made by the sensor alone
        // leaves the requested orientation unchanged, so nothing happens.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
            // Puts the player controller back in its small layout to match the forced portrait
            // orientation.
            videoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    private void startDlnaService() {
        // Empties the shared container before the service starts, so each visit starts with an
        // empty device list.
        DLNAContainer.getInstance().clear();
        startService(new Intent(getApplicationContext(), DLNAService.class));
    }

    private void stopDlnaService() {
        stopService(new Intent(getApplicationContext(), DLNAService.class));
    }

    SuperVideoPlayer videoPlayer;
    ImageView playButton;
    String posterUrl;
    String videoUrl;

    /**
     * Field initializers run before onCreate, so this callback already exists when onCreate passes
     * it to the player.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl videoPlayCallback = new VideoPlayCallback(this);

    @Override
    public void showReplyView(int replyCommentId, String replyName) {
        // Swaps the comment bar for the reply bar and names the target in the hint, for example
        // "回复" followed by the commenter's name.
        replyLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
        replyEditText.setHint("回复" + replyName);
        // Focus is enabled and requested before the keyboard call, because showSoftInput works
        // only on a focused view.
        replyEditText.setFocusable(true);
        replyEditText.setFocusableInTouchMode(true);
        replyEditText.requestFocus();
        showSoftInput();
        // Value 2 marks the next send as a reply, and replyCommentId records which comment it
        // answers.
        replyType = 2;
        this.replyCommentId = replyCommentId;
    }

    public int replyCommentId;
    public int replyType;

    private void loadComments(boolean isRefresh) {
        // With false, the current pageIndex is sent unchanged, so the caller must move it forward
        // to get a later page.
        if (isRefresh) {
            pageIndex = 0;
        }

        // Results are handled by CommentListCallback, which receives this activity.
        CommentDataManager.getInstance().informationCommentList(activityContext, videoId, pageIndex,new CommentListCallback(this));
    }

}
