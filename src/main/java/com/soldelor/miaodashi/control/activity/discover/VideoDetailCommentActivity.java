/*
 * Shows one video post with a web-rendered body, author details, a video player and a paged
 * comment list with a compose box. onCreate binds views from the activity layout and from a
 * separately inflated header layout, reads the video id from the launching intent, sets up both
 * WebViews and player callbacks, starts the DLNA service, then requests the first comment page and
 * the video detail. Results come back through callback objects that are handed this activity. Two
 * parallel sets of views, main and header, are resized and shown or hidden together on rotation.
 * Each comment submission sends the replyType and replyToId set by the last compose action, and
 * sharing uses the share fields filled by bindVideoDetail.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.dlna.engine.DLNAContainer;
import com.android.tedcoder.wkvideoplayer.dlna.service.DLNAService;
import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.adapter.CommentAdapter;
import com.soldelor.miaodashi.control.dialog.ShareThirdDialog;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.callback.ReplyViewCallback;
import com.soldelor.miaodashi.model.JavaBean.DiscoverBean.VideoDetailBean;
import com.soldelor.miaodashi.model.api.CommentDataManager;
import com.soldelor.miaodashi.model.api.DiscoverModel;
import com.soldelor.miaodashi.utils.ImageLoaderUtil;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;

public class VideoDetailCommentActivity extends BaseActivity implements
        View.OnClickListener, ReplyViewCallback {

    /**
     * Same object as this, kept as a Context for the view, dialog and data-manager calls below; it
     * is only used once the activity is running.
     */
    Context context = this;

    private RelativeLayout titleView;
    /**
     * Package-private, like most fields here, so classes in this package that are given this
     * activity can reach these views directly.
     */
    ScrollView headerScrollView;
    CommentAdapter commentAdapter;
    LinearLayout writeCommentLayout;
    LinearLayout editCommentLayout;
    EditText commentEdit;
    PullToRefreshListView commentList;
    private View headerView;

    /**
     * Each main* view has a header* twin with the same view id; the main set comes from the
     * activity layout (or from createHeaderView), the header set from the inflated header layout.
     */
    SimpleDraweeView mainFaceImage;
    SimpleDraweeView headerFaceImage;
    TextView mainNameText;
    TextView headerNameText;
    TextView mainIdentityText;
    TextView headerIdentityText;
    TextView mainTimeText;
    TextView headerTimeText;
    WebView mainContentWebView;
    WebView headerContentWebView;
    ImageView mainBgImage;
    ImageView headerBgImage;
    ShareThirdDialog shareDialog;


    /**
     * Share fields read by shareWithContent and shareWithTitle; shareUrl and shareImageUrl are
     * filled by bindVideoDetail, so sharing before the detail arrives sends nulls.
     */
    String shareUrl;
    String shareImageUrl;
    String shareTitle;
    String shareContent;

    private WebViewClient contentWebViewClient;
    private WebViewClient headerWebViewClient;

    RelativeLayout mainUserInfoView;
    private RelativeLayout headerUserInfoView;
    private LinearLayout mainVideoInfo;
    private LinearLayout headerVideoInfo;
    private FrameLayout mainVideoContainer;
    private FrameLayout headerVideoContainer;
    ImageView mainPlayBtn;
    ImageView headerPlayBtn;
    SuperVideoPlayer mainVideoPlayer;
    SuperVideoPlayer headerVideoPlayer;

    /**
     * Built from shareImageUrl at share time; it keeps its earlier value, null at first, when
     * shareImageUrl is null.
     */
    UMImage shareImage;
    String extraText;
    String videoUrl;
    /**
     * The context must be an Activity: the cast for the slide transition throws ClassCastException
     * otherwise, and only after startActivity has already been called.
     */
    public static void launch(Context context, int id){
        Intent intent = new Intent();
        intent.setClass(context, VideoDetailCommentActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, id);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_right_in,R.anim.activity_left_out);
    }

    /**
     * Declared after launch but usable there, since static fields of a class can be referenced
     * from its methods regardless of textual order.
     */
    private static final String EXTRA_VIDEO_ID = "id";

    /**
     * Stays 0 when the intent carries no id, and both the comment and detail requests are then
     * sent with 0.
     */
    private int videoId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail_comment);
        // initViews must run before initHeaderViews, because initHeaderViews attaches listeners to
        // commentList, which initViews looks up.
        initViews();
        initHeaderViews();
        // Read before loadComments and loadVideoDetail, which both send videoId in their requests.
        videoId = getIntent().getIntExtra(EXTRA_VIDEO_ID, 0);
        initContentWebView();
        initHeaderWebView();
        // The players are only found in initViews and initHeaderViews, so callbacks can be
        // registered only after both have run.
        mainVideoPlayer.setVideoPlayCallback(mainPlayCallback);
        headerVideoPlayer.setVideoPlayCallback(headerPlayCallback);
        // Started here and stopped in onDestroy, so the service lives as long as this activity.
        startDlnaService();
        loadComments(true);
        loadVideoDetail();
    }

    /**
     * Looks up views in the activity layout and routes the back, share, play, write-comment and
     * send-comment clicks to onClick.
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        titleView = (RelativeLayout) findViewById(R.id.rl_titleView);
        headerScrollView = (ScrollView) findViewById(R.id.sc_header);
        commentList = (PullToRefreshListView) findViewById(R.id.pt_commentList);
        mainFaceImage = (SimpleDraweeView) findViewById(R.id.iv_face_img);
        mainBgImage = (ImageView) findViewById(R.id.iv_bg);
        mainNameText = (TextView) findViewById(R.id.tv_name);
        mainIdentityText = (TextView) findViewById(R.id.tv_identity);
        mainTimeText = (TextView) findViewById(R.id.tv_time);
        mainUserInfoView = (RelativeLayout) findViewById(R.id.rl_userInfoView);
        mainVideoInfo = (LinearLayout) findViewById(R.id.ll_videoInfo);
        mainContentWebView = (WebView) findViewById(R.id.wv_content);
        mainVideoContainer = (FrameLayout) findViewById(R.id.fl_videoView);
        mainPlayBtn = (ImageView) findViewById(R.id.play_btn);
        mainPlayBtn.setOnClickListener(this);
        mainVideoPlayer = (SuperVideoPlayer) findViewById(R.id.videoPlayerView);


        writeCommentLayout = (LinearLayout) findViewById(R.id.ll_write_comment);
        writeCommentLayout.setOnClickListener(this);
        editCommentLayout = (LinearLayout) findViewById(R.id.ll_edit_comment);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.tv_comment).setOnClickListener(this);

    }

    private void initHeaderViews() {
        // Inflated with no parent, so these views stay detached until addHeaderToList puts
        // headerView into the list; lookups are scoped to headerView, so ids shared with the main
        // layout resolve to the header's own copies.
        headerView = View.inflate(context, R.layout.header_video_detail, null);
        headerFaceImage = (SimpleDraweeView) headerView.findViewById(R.id.iv_face_img);
        headerBgImage = (ImageView) headerView.findViewById(R.id.iv_bg);
        headerNameText = (TextView) headerView.findViewById(R.id.tv_name);
        headerIdentityText = (TextView) headerView.findViewById(R.id.tv_identity);
        headerTimeText = (TextView) headerView.findViewById(R.id.tv_time);
        headerUserInfoView = (RelativeLayout) headerView.findViewById(R.id.rl_userInfoView);
        headerVideoInfo = (LinearLayout) headerView.findViewById(R.id.ll_videoInfo);
        headerContentWebView = (WebView) headerView.findViewById(R.id.wv_content);
        headerVideoContainer = (FrameLayout) headerView.findViewById(R.id.fl_videoView);
        headerPlayBtn = (ImageView) headerView.findViewById(R.id.play_btn_header);
        headerPlayBtn.setOnClickListener(this);
        headerVideoPlayer = (SuperVideoPlayer) headerView.findViewById(R.id.videoPlayerView);
        // Both listeners get this activity, so refresh and load-more go back through its methods.
        commentList.setOnRefreshListener(new RefreshListenerImpl(this));
        commentList.setOnLastItemVisibleListener(new LastItemVisibleListenerImpl(this));
    }

    /**
     * The WebView loads the post body from bindVideoDetail's content URL, with JavaScript on and
     * caching disabled so each load fetches from the network.
     */
    private void initContentWebView() {
        WebSettings setting = mainContentWebView.getSettings();
        setting.setUseWideViewPort(false);
        setting.setBuiltInZoomControls(false);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setJavaScriptEnabled(true);
        // A later setWebViewClient replaces an earlier one, so ContentWebViewClient is the client
        // in effect.
        mainContentWebView.setWebViewClient(new WebViewClient());
        contentWebViewClient = new ContentWebViewClient(this);
        mainContentWebView.setWebViewClient(contentWebViewClient);
    }

    /**
     * Same settings as the main content WebView, applied to the header copy with its own client.
     */
    private void initHeaderWebView() {
        WebSettings setting = headerContentWebView.getSettings();
        setting.setUseWideViewPort(false);
        setting.setBuiltInZoomControls(false);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setJavaScriptEnabled(true);
        headerContentWebView.setWebViewClient(new WebViewClient());
        headerWebViewClient = new HeaderWebViewClient(this);
        headerContentWebView.setWebViewClient(headerWebViewClient);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            // Opens the compose box for a top-level comment: replyType 1 with the video id as
            // target, which submitComment then sends.
            case R.id.ll_write_comment:
                editCommentLayout.setVisibility(View.VISIBLE);
                writeCommentLayout.setVisibility(View.GONE);
                commentEdit.setFocusable(true);
                commentEdit.setFocusableInTouchMode(true);
                commentEdit.requestFocus();
                showKeyboard();
                replyType = 1;
                replyToId = videoId;
                break;
            case R.id.tv_comment:
                // Trimming first means an input of only spaces counts as empty and shows the toast
                // instead of being sent.
                String contentText = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(contentText)) {
                    this.showToast("\u8bc4\u8bba\u4e0d\u80fd\u4e3a\u7a7a\u54e6");
                } else {
                    submitComment(contentText);
                }
                break;
            case R.id.iv_share:
                // A new dialog is built on each share tap, and its click listeners are attached
                // after show() on the views the dialog exposes.
                shareDialog = new ShareThirdDialog(context);
                shareDialog.show();
                shareDialog.getTv_cancel().setOnClickListener(new CancelClickListener(this) );
                shareDialog.getLl_weixin().setOnClickListener(new WeixinClickListener(this) );
                shareDialog.getLl_weixinCircle().setOnClickListener(new WeixinCircleClickListener(this) );
                shareDialog.getLl_QQ().setOnClickListener(new QqClickListener(this) );
                shareDialog.getLl_qqCircle().setOnClickListener(new QzoneClickListener(this));
                break;
            // Swaps the play button for the player and keeps its controls visible; both Video
            // entries and both of their format entries point at the same videoUrl.
            case R.id.play_btn:
                mainPlayBtn.setVisibility(View.GONE);
                mainVideoPlayer.setVisibility(View.VISIBLE);
                mainVideoPlayer.setAutoHideController(false);

                Video videoItem1 = new Video();
                VideoUrl url1_1 = new VideoUrl();
                url1_1.setFormatName("720P");
                url1_1.setFormatUrl(videoUrl);
                VideoUrl url1_2 = new VideoUrl();
                url1_2.setFormatName("480P");
                url1_2.setFormatUrl(videoUrl);
                ArrayList<VideoUrl> videoUrls1 = new ArrayList<>();
                videoUrls1.add(url1_1);
                videoUrls1.add(url1_2);
                videoItem1.setVideoName("\u6d4b\u8bd5\u89c6\u9891\u4e00");
                videoItem1.setVideoUrl(videoUrls1);


                Video videoItem2 = new Video();
                VideoUrl url2_1 = new VideoUrl();
                url2_1.setFormatName("720P");
                url2_1.setFormatUrl(videoUrl);
                VideoUrl url2_2 = new VideoUrl();
                url2_2.setFormatName("480P");
                url2_2.setFormatUrl(videoUrl);
                ArrayList<VideoUrl> videoUrls2 = new ArrayList<>();
                videoUrls2.add(url2_1);
                videoUrls2.add(url2_2);
                videoItem2.setVideoName("\u6d4b\u8bd5\u89c6\u9891\u4e8c");
                videoItem2.setVideoUrl(videoUrls2);

                ArrayList<Video> videoItems = new ArrayList<>();
                videoItems.add(videoItem1);
                videoItems.add(videoItem2);


                // Passes the two-entry list with the three numeric arguments set to 0.
                mainVideoPlayer.loadMultipleVideo(videoItems, 0, 0, 0);

                break;
            // Same as the main play case but for the header player, which receives its own
            // separately built list.
            case R.id.play_btn_header:
                headerPlayBtn.setVisibility(View.GONE);
                headerVideoPlayer.setVisibility(View.VISIBLE);
                headerVideoPlayer.setAutoHideController(false);

                Video videoItem3 = new Video();
                VideoUrl url3_1 = new VideoUrl();
                url3_1.setFormatName("720P");
                url3_1.setFormatUrl(videoUrl);
                VideoUrl url3_2 = new VideoUrl();
                url3_2.setFormatName("480P");
                url3_2.setFormatUrl(videoUrl);
                ArrayList<VideoUrl> videoUrls3 = new ArrayList<>();
                videoUrls3.add(url3_1);
                videoUrls3.add(url3_2);
                videoItem3.setVideoName("\u6d4b\u8bd5\u89c6\u9891\u4e00");
                videoItem3.setVideoUrl(videoUrls3);


                Video videoItem4 = new Video();
                VideoUrl url4_1 = new VideoUrl();
                url4_1.setFormatName("720P");
                url4_1.setFormatUrl(videoUrl);
                VideoUrl url4_2 = new VideoUrl();
                url4_2.setFormatName("480P");
                url4_2.setFormatUrl(videoUrl);
                ArrayList<VideoUrl> videoUrls4 = new ArrayList<>();
                videoUrls4.add(url4_1);
                videoUrls4.add(url4_2);
                videoItem4.setVideoName("\u6d4b\u8bd5\u89c6\u9891\u4e8c");
                videoItem4.setVideoUrl(videoUrls4);

                ArrayList<Video> videoItems2 = new ArrayList<>();
                videoItems2.add(videoItem3);
                videoItems2.add(videoItem4);

                headerVideoPlayer.loadMultipleVideo(videoItems2, 0, 0, 0);
                break;
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, normally the main thread; the runnable runs 500 ms later.
     */
    final void refreshDelayed() {
        new Handler().postDelayed(new CommentRefreshRunnable(this) , 500);
    }

    /**
     * Sends the current user id from the application singleton with the video id; the response
     * goes to VideoDetailCallbackImpl, which holds this activity.
     */
    final void loadVideoDetail() {
        DiscoverModel.getInstance().getVideoDetail(context, videoId,
                BaseApplication.getInstance().getUserId(),
                new VideoDetailCallbackImpl(this) );
    }




    /**
     * Shares with shareContent as the body text; shareWithTitle is the same except it uses
     * shareTitle for both the text and the title.
     */
    void shareWithContent( SHARE_MEDIA shareMedia) {
        if (shareImageUrl != null) {
            shareImage = new UMImage(context, shareImageUrl);
        }
        LogUtils.d("--->share url " + shareUrl);
        LogUtils.d("--->share content " + shareContent);
        LogUtils.d("--->share title " + shareTitle);
        LogUtils.d("--->share imageUrl " + shareImageUrl);
        new ShareAction(this)
                .setPlatform(shareMedia)
                .withText(shareContent)
                .withTargetUrl(shareUrl)
                .withTitle(shareTitle)
                .withMedia(shareImage)
                .setCallback(shareListener)
                .share();
    }

    void shareWithTitle( SHARE_MEDIA shareMedia) {
        if (shareImageUrl != null) {
            shareImage = new UMImage(context, shareImageUrl);
        }
        LogUtils.d("--->share url " + shareUrl);
        LogUtils.d("--->share content " + shareContent);
        LogUtils.d("--->share title " + shareTitle);
        LogUtils.d("--->share imageUrl " + shareImageUrl);
        new ShareAction(this)
                .setPlatform(shareMedia)
                .withText(shareTitle)
                .withTargetUrl(shareUrl)
                .withTitle(shareTitle)
                .withMedia(shareImage)
                .setCallback(shareListener)
                .share();
    }


    /**
     * Created during construction, so it exists before any share can be started.
     */
    private UMShareListener shareListener = new ShareResultCallback(this) ;

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here matches the one passed to onPageEnd in onPause, so the
        // analytics SDK can pair start and end.
        MobclickAgent.onPageStart("NewVideoDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("NewVideoDetailActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopDlnaService();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from activities started by the share SDK, whose share callbacks depend
        // on receiving them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The platform calls this only when the activity handles orientation changes itself; otherwise
     * it is recreated and this method is not reached.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mainVideoPlayer != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LogUtils.d("--->\u6a2a\u5c4f---");
                //横屏
                titleView.setVisibility(View.GONE);
                mainUserInfoView.setVisibility(View.GONE);
                headerUserInfoView.setVisibility(View.GONE);
                mainVideoInfo.setVisibility(View.GONE);
                headerVideoInfo.setVisibility(View.GONE);
                mainBgImage.setVisibility(View.GONE);
                headerBgImage.setVisibility(View.GONE);
                writeCommentLayout.setVisibility(View.GONE);
                editCommentLayout.setVisibility(View.GONE);
                // Sets the window to full screen and redraws the decor so the status bar goes away
                // at once.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();

                // The local names are swapped: the layout width gets getWidthInPx and the layout
                // height gets getHeightInPx, for both players.
                float height = DensityUtil.getWidthInPx(this);
                float width = DensityUtil.getHeightInPx(this);
                mainVideoPlayer.getLayoutParams().height = (int) width;
                mainVideoPlayer.getLayoutParams().width = (int) height;
                headerVideoPlayer.getLayoutParams().height = (int) width;
                headerVideoPlayer.getLayoutParams().width = (int) height;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                LogUtils.d("--->\u7ad6\u5c4f---");
                //竖屏
                titleView.setVisibility(View.VISIBLE);
                mainUserInfoView.setVisibility(View.VISIBLE);
                headerUserInfoView.setVisibility(View.VISIBLE);
                mainVideoInfo.setVisibility(View.VISIBLE);
                headerVideoInfo.setVisibility(View.VISIBLE);
                mainBgImage.setVisibility(View.VISIBLE);
                headerBgImage.setVisibility(View.VISIBLE);
                writeCommentLayout.setVisibility(View.VISIBLE);
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                // Clears FLAG_FULLSCREEN by masking it out of the current window attributes, then
                // removes FLAG_LAYOUT_NO_LIMITS.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                // Portrait size is full screen width by 200 dp; for example a screen 1080 px wide
                // gives players 1080 px wide and 200 dp tall.
                float height = DensityUtil.getWidthInPx(this);
                float width = DensityUtil.dip2px(this, 200);
                mainVideoPlayer.getLayoutParams().height = (int) width;
                mainVideoPlayer.getLayoutParams().width = (int) height;
                headerVideoPlayer.getLayoutParams().height = (int) width;
                headerVideoPlayer.getLayoutParams().width = (int) height;
            }

        }
    }

    /**
     * Acts only when landscape was requested; asking for portrait triggers the rotation that
     * onConfigurationChanged handles, and both players are set back to the shrunken controller
     * mode.
     */
    final void exitFullScreen() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mainVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            headerVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * Like exitFullScreen but sets only the header player back to the shrunken mode.
     */
    final void exitFullScreenHeader() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            headerVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * Created at construction so onCreate can register them on the players; each gets this
     * activity.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mainPlayCallback = new PlayCallbackImpl(this);
    private SuperVideoPlayer.VideoPlayCallbackImpl headerPlayCallback = new HeaderPlayCallbackImpl(this);

    /**
     * Empties the shared DLNAContainer before the service starts, and uses the application context
     * so the service intent is not tied to this activity.
     */
    private void startDlnaService() {
        DLNAContainer.getInstance().clear();
        startService(new Intent(getApplicationContext(), DLNAService.class));
    }

    /**
     * Stops the same DLNAService started in startDlnaService.
     */
    private void stopDlnaService() {
        Intent intent = new Intent(getApplicationContext(), DLNAService.class);
        stopService(intent);
    }


    //// 评论列表
    int commentPage = 0;
    /**
     * Package-private state shared with the callback objects in this package that receive this
     * activity; hasMoreComments starts true.
     */
    boolean hasMoreComments = true;

    boolean mainVideoPrepared = false;
    boolean headerVideoPrepared = false;

    /**
     * A refresh resets the page to 0; otherwise the current commentPage is requested. The refresh
     * flag is handed on to CommentListCallbackImpl with this activity.
     */
    void loadComments(boolean refresh) {
        if (refresh) {
            commentPage = 0;
        }
        CommentDataManager.getInstance().videoCommentList(context, videoId, commentPage, new CommentListCallbackImpl(this, refresh) );
    }

    /**
     * Starts true; package-private like the other list state.
     */
    boolean refreshEnabled = true;
    /**
     * Inflates a fresh copy of the header layout and re-points every main* field at views inside
     * it, so later bindVideoDetail calls fill the new copy; the result is wrapped in a vertical
     * LinearLayout.
     */
    private View createHeaderView() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.removeAllViews();
        View view = View.inflate(context, R.layout.header_video_detail, null);
        mainFaceImage = (SimpleDraweeView) view.findViewById(R.id.iv_face_img);
        mainBgImage = (ImageView) view.findViewById(R.id.iv_bg);
        mainNameText = (TextView) view.findViewById(R.id.tv_name);
        mainIdentityText = (TextView) view.findViewById(R.id.tv_identity);
        mainTimeText = (TextView) view.findViewById(R.id.tv_time);
        mainUserInfoView = (RelativeLayout) view.findViewById(R.id.rl_userInfoView);
        mainVideoInfo = (LinearLayout) view.findViewById(R.id.ll_videoInfo);
        mainContentWebView = (WebView) view.findViewById(R.id.wv_content);
        mainVideoContainer = (FrameLayout) view.findViewById(R.id.fl_videoView);
        mainPlayBtn = (ImageView) view.findViewById(R.id.play_btn);
        mainPlayBtn.setOnClickListener(this);
        mainVideoPlayer = (SuperVideoPlayer) view.findViewById(R.id.videoPlayerView);
        linearLayout.addView(view);
        return linearLayout;
    }

    /**
     * Expects getResult() and its user info to be non-null; only the face URL is checked, and the
     * image is loaded only when it is present.
     */
    void bindVideoDetail(VideoDetailBean videoDetailBean) {
        if (videoDetailBean.getResult().getUserInfo().getUserFace() != null) {
            Uri uri = Uri.parse(videoDetailBean.getResult().getUserInfo().getUserFace());
            mainFaceImage.setImageURI(uri);
        }
        ImageLoaderUtil.displayImage(ImageLoaderUtil.FilePrefix.HTTP, videoDetailBean.getResult().getImgUrl(), mainBgImage);

        // Stores the share URL and image URL here, which is what lets the share actions send them
        // later.
        shareUrl = videoDetailBean.getResult().getUrl();
        LogUtils.d("--->contentUrl " + videoDetailBean.getResult().getContentUrl());
        // The body is loaded into mainContentWebView, whose ContentWebViewClient handles the page
        // events.
        mainContentWebView.loadUrl(videoDetailBean.getResult().getContentUrl());
        shareImageUrl = videoDetailBean.getResult().getImgUrl();
        mainNameText.setText(videoDetailBean.getResult().getUserInfo().getNickname());
        mainIdentityText.setText(videoDetailBean.getResult().getUserInfo().getUsrLevel());
        mainTimeText.setText(videoDetailBean.getResult().getDate());
    }

    /**
     * The header goes in before setAdapter, which older ListView versions require; false makes the
     * header not selectable. A new CommentAdapter replaces any previous one.
     */
    final void addHeaderToList() {
        commentList.getRefreshableView().addHeaderView(headerView, null, false);
        commentAdapter = new CommentAdapter(context, this);
        commentList.getRefreshableView().setAdapter(commentAdapter);
    }

    /**
     * Sends the text with the current replyType and replyToId: 1 with the video id from the
     * write-comment bar, or 2 with a comment id from showReplyView.
     */
    private void submitComment(String commentText) {
        CommentDataManager.getInstance().videoReplyComment(context, videoId, BaseApplication.getInstance().getUserId(),commentText,
                replyType, replyToId, new ReplyCallbackImpl(this) );
    }




    /**
     * Both start at 0 and are set only by the write-comment click and showReplyView.
     */
    public int replyType;
    public int replyToId;
    /**
     * Opens the compose box as a reply to comment id, showing the given name in the hint, and sets
     * replyType 2 so the next submission targets that comment.
     */
    @Override
    public void showReplyView(int id, String name) {
        editCommentLayout.setVisibility(View.VISIBLE);
        writeCommentLayout.setVisibility(View.GONE);
        commentEdit.setHint("\u56de\u590d" + name);
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        showKeyboard();
        replyType = 2;
        replyToId = id;
    }


}
