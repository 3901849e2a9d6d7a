/*
 * Shows one video detail with two WebViews: videoWebView is set up for playback with JavaScript,
 * DOM storage, zoom and wide viewport, and contentWebView shows rich text with no caching and
 * VideoContentWebViewClient. onCreate injects the annotated views, attaches the pull-to-refresh
 * listener, reads the "id" extra, configures both WebViews and requests the detail, which
 * NewVideoDetailLoadListener receives. Share-dialog click classes call share or shareWithTitle,
 * which read the package-private share fields. The lifecycle methods pass resume and pause on to
 * videoWebView, destroy both WebViews, and forward activity results to the share SDK.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.dialog.ShareThirdDialog;
import com.soldelor.miaodashi.model.api.DiscoverModel;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshScrollView;

/**
 * 视频详情
 */
public class NewVideoDetailActivity extends BaseActivity implements View.OnClickListener {

    Context context = NewVideoDetailActivity.this;

    @ViewInject( R.id.iv_face_img )
    SimpleDraweeView avatarView;
    @ViewInject( R.id.tv_name )
    TextView         nameView;
    @ViewInject( R.id.tv_identity )
    TextView         identityView;
    @ViewInject( R.id.tv_time )
    TextView         timeView;
    @ViewInject( R.id.wv_video )
    WebView          videoWebView;
    @ViewInject( R.id.tv_title )
    TextView         titleView;
    @ViewInject( R.id.tv_content )
    TextView         contentView;
    @ViewInject(R.id.rl_titleView)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.rl_userInfoView)
    RelativeLayout userInfoView;
    @ViewInject(R.id.ll_videoInfo)
    private LinearLayout videoInfoLayout;
    @ViewInject(R.id.pt_videoDetail)
    PullToRefreshScrollView refreshLayout;

    @ViewInject(R.id.wv_content)
    WebView contentWebView;     // 富文本内容


    UMImage shareMedia;
    String shareUrl;    // 分享链接
    String shareTitle;  // 分享标题
    String shareContent;// 分享内容
    String shareImageUrl;   // 网络图片分享链接

    /* 分享弹窗 */
    ShareThirdDialog shareDialog;

    private SensorManager sensorManager;

    private WebViewClient webViewClient;
    boolean loaded = false;

    private int videoId = 0;

    public static void launch( Context context , int id) {
        Intent intent = new Intent();
        intent.setClass( context , NewVideoDetailActivity.class);
        intent.putExtra( "id" , id );
        context.startActivity( intent );
        ((Activity) context).overridePendingTransition( R.anim.activity_right_in , R.anim.activity_left_out );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_video_detail );
        // Injection must follow setContentView so the @ViewInject fields resolve; initViews
        // dereferences refreshLayout, so it must come after.
        ViewUtils.inject( this );

        initViews();

        // A missing extra yields 0, and that id is sent to the model unchanged.
        videoId = getIntent().getIntExtra( "id" , 0 );

        initVideoWebView();

        // Both WebViews are configured before loadDetail, so results can be loaded into them as
        // soon as they arrive.
        initWebView();
        loadDetail();
    }

    private void initViews() {
        findViewById( R.id.iv_back ).setOnClickListener( this );
        findViewById( R.id.iv_share ).setOnClickListener( this );
        // The refresh listener receives the activity, so it can reach the package-level methods
        // such as loadDetail and delayedRefresh.
        refreshLayout.setOnRefreshListener(new NewVideoDetailRefreshListener(this));
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // A new dialog is built on every tap, and the field keeps only the most recent
                // one.
                shareDialog = new ShareThirdDialog( context );
                shareDialog.show();

                shareDialog.getTv_cancel().setOnClickListener( new NewVideoDetailDismissClick(this) );

                shareDialog.getLl_weixin().setOnClickListener( new NewVideoDetailWeixinClick(this) );

                shareDialog.getLl_weixinCircle().setOnClickListener( new NewVideoDetailWeixinCircleClick(this) );

                shareDialog.getLl_QQ().setOnClickListener( new NewVideoDetailQqClick(this) );

                shareDialog.getLl_qqCircle().setOnClickListener( new NewVideoDetailQzoneClick(this) );
                break;
        }
    }

    private void initWebView() {
        WebSettings settings = contentWebView.getSettings();
        settings.setUseWideViewPort( false ); // 调整到适合webview的大小
        settings.setBuiltInZoomControls( false ); // 设置是否支持缩放
        settings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        settings.setJavaScriptEnabled( true ); // 支持js
        // This plain client is replaced two lines later, because only the last setWebViewClient
        // call stays in effect.
        contentWebView.setWebViewClient( new WebViewClient() );

        webViewClient = new VideoContentWebViewClient(this);
        contentWebView.setWebViewClient( webViewClient );
    }

    /**
     * Posts the runnable on the calling thread's Looper to run 500 ms later; new Handler() needs a
     * Looper on that thread.
     */
    final void delayedRefresh() {
        new Handler().postDelayed( new NewVideoDetailShowViewRunnable(this), 500 );
    }

    /**
     * Non-private, so other classes in this package can call it again; each call repeats the same
     * request for videoId and the current user.
     */
    final void loadDetail() {
        DiscoverModel.getInstance().getVideoDetail( context , videoId , BaseApplication.getInstance().getUserId() , new NewVideoDetailLoadListener(this) );
    }

    /**
     * 配置webview
     * (视频播放)
     *
     * @param settings
     */
    @SuppressLint( "NewApi" )
    private void configureWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled( true );
        // Built-in zoom is on while the on-screen buttons are hidden, leaving pinch zoom as the
        // only zoom control.
        settings.setBuiltInZoomControls( true );
        settings.setDisplayZoomControls( false );
        settings.setSupportZoom( true );
        settings.setDomStorageEnabled( true );
        settings.setDatabaseEnabled( true );
        settings.setPluginState( WebSettings.PluginState.ON );
        // Together with the wide viewport, overview mode makes a page zoom out to fit the view's
        // width when it loads.
        settings.setLoadWithOverviewMode( true );
        settings.setUseWideViewPort(true);
    }

    private void initVideoWebView(){
        configureWebSettings( videoWebView.getSettings() );
        // A WebChromeClient with no overrides; the WebViewClient set next keeps link loads inside
        // the WebView.
        videoWebView.setWebChromeClient( new WebChromeClient() );
        videoWebView.setWebViewClient( new NewVideoWebViewClient() );
    }

    void share(SHARE_MEDIA media) {


        // With no image URL, shareMedia keeps its previous value, which is null if no image was
        // ever built.
        if ( shareImageUrl != null ) {
            shareMedia = new UMImage( context, shareImageUrl );
        }

        LogUtils.d( "--->share url " + shareUrl );
        LogUtils.d( "--->share content " + shareContent );
        LogUtils.d( "--->share title " + shareTitle );
        LogUtils.d( "--->share imageUrl " + shareImageUrl );

        // The share text is shareContent; shareWithTitle differs only in sending shareTitle as the
        // text.
        new ShareAction( this ).setPlatform( media ).withText( shareContent ).withTargetUrl( shareUrl )
                                                      .withTitle( shareTitle ).withMedia( shareMedia ).setCallback( shareListener ).share();
    }

    /** 分享回调 */
    private UMShareListener shareListener = new NewVideoDetailShareListener(this);

    /**
     * 分享 携带标题
     * @param media
     */
    final void shareWithTitle( SHARE_MEDIA media ) {

        if ( shareImageUrl != null ) {
            shareMedia = new UMImage( context, shareImageUrl );
        }

        LogUtils.d( "--->share url " + shareUrl );
        LogUtils.d( "--->share content " + shareContent );
        LogUtils.d( "--->share title " + shareTitle );
        LogUtils.d( "--->share imageUrl " + shareImageUrl );

        // Both the text and the title are shareTitle here.
        new ShareAction( this ).setPlatform( media ).withText( shareTitle ).withTargetUrl( shareUrl )
                .withTitle( shareTitle ).withMedia( shareMedia ).setCallback( shareListener ).share();
    }


    /**
     * webview启用的WebViewClient
     * */
    class NewVideoWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming and pausing the video WebView along with the activity pauses and resumes its
        // page processing, such as media playback.
        videoWebView.onResume();
        MobclickAgent.onPageStart("NewVideoDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoWebView.onPause();
        MobclickAgent.onPageEnd("NewVideoDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both WebViews are destroyed after super.onDestroy, and neither may be used afterwards.
        videoWebView.destroy();
        contentWebView.destroy();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Forwarding lets the share SDK receive results returned from platform apps and then
        // invoke shareListener.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data );
    }
}
