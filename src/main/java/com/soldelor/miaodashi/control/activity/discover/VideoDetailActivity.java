/*
 * Shows one video detail with a single playback WebView and switches between portrait and
 * landscape from accelerometer readings. onResume registers the activity as an accelerometer
 * listener, and onPause and onDestroy unregister it. onSensorChanged sorts the gravity vector into
 * bands. Strong sideways tilt requests sensor-landscape, makes the video as tall as the portrait
 * screen width and hides the title, user and info panels. A mostly upright reading requests
 * portrait with a 200dp video and all panels shown. Each switch happens only when the requested
 * orientation differs, so repeated readings do not redo the layout. Loading, refreshing and
 * sharing work through package-level listener classes.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.soldelor.miaodashi.utils.DisplayUtils;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshScrollView;

/**
 * 视频详情
 *
 */
public class VideoDetailActivity extends BaseActivity implements SensorEventListener, View.OnClickListener {

    Context context = VideoDetailActivity.this;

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
    @ViewInject(R.id.tv_title)
    TextView titleView;
    @ViewInject(R.id.tv_content)
    TextView contentView;
    @ViewInject(R.id.rl_titleView)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.rl_userInfoView)
    private RelativeLayout userInfoView;
    @ViewInject(R.id.ll_videoInfo)
    private LinearLayout videoInfoLayout;
    @ViewInject(R.id.pt_videoDetail)
    PullToRefreshScrollView refreshLayout;

    UMImage shareMedia;
    String shareUrl;    // 分享链接
    String shareTitle;  // 分享标题
    String shareContent;// 分享内容
    String shareImageUrl;   // 网络图片分享链接

    /* 分享弹窗 */
    ShareThirdDialog shareDialog;

    /* 横屏重力感应 */
    private SensorManager sensorManager;

    private int videoId = 0;

    public static void launch( Context context , int id) {
        Intent intent = new Intent();
        intent.setClass( context , VideoDetailActivity.class);
        intent.putExtra( "id" , id );
        context.startActivity( intent );
        ((Activity) context).overridePendingTransition( R.anim.activity_right_in , R.anim.activity_left_out );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getSystemService works before super.onCreate because the base context is attached before
        // onCreate is called.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_video_detail );
        ViewUtils.inject( this );

        initViews();

        // A missing extra yields 0, and that id is sent to the model unchanged.
        videoId = getIntent().getIntExtra( "id" , 0 );

        initVideoWebView();
        loadDetail();
    }

    private void initViews() {
        findViewById( R.id.iv_back ).setOnClickListener( this );
        findViewById( R.id.iv_share ).setOnClickListener( this );
        // The refresh listener receives the activity, so it can call loadDetail again.
        refreshLayout.setOnRefreshListener(new VideoDetailRefreshListener(this));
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

                shareDialog.getTv_cancel().setOnClickListener( new VideoDetailDismissClick( this) );

                shareDialog.getLl_weixin().setOnClickListener( new VideoDetailWeixinClick( this) );

                shareDialog.getLl_weixinCircle().setOnClickListener( new VideoDetailWeixinCircleClick( this) );

                shareDialog.getLl_QQ().setOnClickListener( new VideoDetailQqClick( this) );

                shareDialog.getLl_qqCircle().setOnClickListener( new VideoDetailQzoneClick( this) );
                break;
        }
    }

    final void loadDetail() {
        DiscoverModel.getInstance().getVideoDetail( context , videoId , BaseApplication.getInstance().getUserId() , new VideoDetailLoadListener(this) );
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
        settings.setBuiltInZoomControls( true );
        settings.setDisplayZoomControls( false );/** 设置缩放按钮 **/
        // Zoom buttons are hidden while built-in zoom stays on, leaving pinch zoom only.
        settings.setSupportZoom( true );/** 支持缩放 **/
        settings.setDomStorageEnabled( true );
        settings.setDatabaseEnabled( true );
        settings.setPluginState( WebSettings.PluginState.ON );
        settings.setLoadWithOverviewMode( true );// 使用自定义宽度
        settings.setUseWideViewPort(true);// 支持屏幕的大小
    }

    private void initVideoWebView(){
        configureWebSettings( videoWebView.getSettings() );
        videoWebView.setWebChromeClient( new WebChromeClient() );
        videoWebView.setWebViewClient( new VideoWebViewClient() );
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        event.sensor.getType();

        // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;
        float x = values[0]; // X轴
        float y = values[1]; // Y轴
        float z = values[2]; // Z轴
        float magnitude_x = Math.abs( x ); // X轴
        float magnitude_y = Math.abs( y ); // Y轴
        float magnitude_z = Math.abs( z ); // Z轴
            // Values are in m/s². Held sideways (x 9.8, y 0, z 0.5) gives landscape. Held upright
            // (x 0, y 9.8, z 0.5) fails here and passes the portrait test. Lying flat (x 0, y 0, z
            // 9.8) fails both, so nothing changes. A partial tilt (x 4.5, y 8.6, z 0.5) also fails
            // both, leaving a dead band that prevents flipping back and forth.
            if(((magnitude_x >= 6 && magnitude_z <= 6) || (magnitude_x >= 6 && magnitude_y >= 6))) {
                // The requested orientation acts as the current state; once landscape has been
                // requested, further sideways readings do nothing.
                if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    LogUtils.d( "--->heng " );
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics( dm );
                    // Measured before the orientation request, so in portrait this is the short
                    // side of the screen, which becomes the available height in landscape.
                    int width = dm.widthPixels;

                    // The cast requires the WebView's parent to be a LinearLayout; any other
                    // parent throws ClassCastException here.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoWebView.getLayoutParams();
                    layoutParams.height = width;
                    LogUtils.d( "---> width " + width );
                    layoutParams.setMargins( 0, 0, 0, 0 );
                    videoWebView.setLayoutParams( layoutParams );
                    videoWebView.setVisibility( View.VISIBLE );
                    titleLayout.setVisibility( View.GONE );
                    userInfoView.setVisibility( View.GONE );
                    videoInfoLayout.setVisibility( View.GONE );

                    // The layout changes above are made first, then the orientation is requested;
                    // storing it also arms the guard for the portrait branch.
                    setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
                }
            }
            else if(((magnitude_x <= 3 && magnitude_z <= 6) || (magnitude_z <= 6 && magnitude_y <= 3))) {
                if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    LogUtils.d( "--->shu " );
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoWebView.getLayoutParams();
                    // The 200 is converted from dp to pixels, but setMargins takes raw pixels, so
                    // the 7-pixel side margins do not scale with density.
                    layoutParams.height = DisplayUtils.dp2Px( context, 200 );
                    layoutParams.setMargins( 7 , 0 , 7 , 0 );
                    videoWebView.setLayoutParams( layoutParams );
                    videoWebView.setVisibility( View.VISIBLE );
                    titleLayout.setVisibility( View.VISIBLE );
                    userInfoView.setVisibility( View.VISIBLE );
                    videoInfoLayout.setVisibility( View.VISIBLE );

                    setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
                }
            }
    }


    /**
     * Accuracy changes are ignored; only the readings themselves drive the orientation.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    void share(SHARE_MEDIA media) {


        if ( shareImageUrl != null ) {
            shareMedia = new UMImage( context, shareImageUrl );
        }

        LogUtils.d( "--->share url " + shareUrl );
        LogUtils.d( "--->share content " + shareContent );
        LogUtils.d( "--->share title " + shareTitle );
        LogUtils.d( "--->share imageUrl " + shareImageUrl );

        new ShareAction( this ).setPlatform( media ).withText( shareContent ).withTargetUrl( shareUrl )
                                                      .withTitle( shareTitle ).withMedia( shareMedia ).setCallback( shareListener ).share();
    }

    /**
     * Built at construction, so it is set before share or shareWithTitle can run.
     */
    private UMShareListener shareListener = new VideoDetailShareListener(this);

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
    class VideoWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onResume() {
        // SENSOR_DELAY_FASTEST delivers readings as fast as the hardware allows, so
        // onSensorChanged runs very often, and the orientation guards keep most calls cheap.
        sensorManager.registerListener( this, sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER ), SensorManager.SENSOR_DELAY_FASTEST );
        super.onResume();
        videoWebView.onResume();
        MobclickAgent.onPageStart("VideoDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Unregistering here stops readings while the activity is not in the foreground, and
        // onResume registers again.
        sensorManager.unregisterListener(this);
        super.onPause();
        videoWebView.onPause();
        MobclickAgent.onPageEnd("VideoDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering again after onPause has no further effect, because the listener is already
        // removed.
        sensorManager.unregisterListener(this);
        super.onDestroy();
        // Only the playback WebView is destroyed; it must not be used afterwards.
        videoWebView.destroy();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Forwarding lets the share SDK receive results returned from platform apps and then
        // invoke shareListener.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data );
    }
}
