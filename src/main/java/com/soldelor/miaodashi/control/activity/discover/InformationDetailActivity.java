/*
 * Shows one information article. launch passes an id as the "id" Intent extra, and onCreate reads
 * it, binds the views, configures the content WebView and asks DiscoverModel for the detail with
 * the current user id, which InformationDetailLoadListener receives. The share fields are
 * package-private and are not assigned in this class; share and shareWithTitle read whatever they
 * hold when a share-dialog button's click class calls them. hideContent and showContent toggle the
 * scroll view, and showContent also posts a runnable to run one second later.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.dialog.ShareThirdDialog;
import com.soldelor.miaodashi.model.api.DiscoverModel;

public class InformationDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Initialised at construction to the activity itself; it is passed to the model request, the
     * share dialog and UMImage.
     */
    Context context = InformationDetailActivity.this;

    SimpleDraweeView avatarView;
    TextView         nameView;
    TextView         identityView;
    TextView         timeView;
    WebView          webView;

    UMImage shareMedia;
    String  shareUrl;
    String  shareTitle;
    String  shareContent;
    String  imageUrl;

    /* 分享弹窗 */
    ShareThirdDialog shareDialog;

    private ScrollView scrollView;
    private WebViewClient webViewClient;
    boolean loaded = false;
    RelativeLayout userInfoView;

    private int informationId = 0;

    /**
     * The Activity cast runs after startActivity, so a non-Activity context starts the screen and
     * then throws ClassCastException.
     */
    public static void launch( Context context, int id ) {
        Intent intent = new Intent();
        intent.setClass(context, InformationDetailActivity.class );
        intent.putExtra( "id", id );
        context.startActivity( intent );
        ((Activity) context).overridePendingTransition( R.anim.activity_right_in, R.anim.activity_left_out );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_information_detail );

        // A missing extra yields 0, and that id is sent to the model unchanged.
        informationId = getIntent().getIntExtra( "id", 0 );

        // Order matters: initWebView dereferences webView, so the views must be bound first, and
        // loadDetail runs last so its listener finds everything set up.
        initViews();

        initWebView();

        loadDetail();
    }



    private void initViews() {
        findViewById( R.id.iv_back ).setOnClickListener( this );
        findViewById( R.id.iv_share ).setOnClickListener( this );

        avatarView = (SimpleDraweeView) findViewById( R.id.iv_face_img );
        nameView = (TextView) findViewById( R.id.tv_name );
        identityView = (TextView) findViewById( R.id.tv_identity );

        timeView = (TextView) findViewById( R.id.tv_time );
        webView = (WebView) findViewById( R.id.wv_information );

        scrollView = (ScrollView) findViewById( R.id.sl_information );
        userInfoView = (RelativeLayout) findViewById( R.id.rl_userInfoView );
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                /* 底部菜单分享 */
                shareDialog = new ShareThirdDialog( context );
                shareDialog.show();
                shareDialog.getTv_cancel().setOnClickListener( new InformationDetailDismissClick( this ) );

                shareDialog.getLl_weixin().setOnClickListener( new InformationDetailWeixinClick( this ) );

                shareDialog.getLl_weixinCircle().setOnClickListener( new InformationDetailWeixinCircleClick( this ) );

                shareDialog.getLl_QQ().setOnClickListener( new InformationDetailQqClick( this ) );

                shareDialog.getLl_qqCircle().setOnClickListener( new InformationDetailQzoneClick( this ) );
                break;
        }
    }

    private void loadDetail() {
        DiscoverModel.getInstance().getInformationDetail( context, informationId, BaseApplication.getInstance().getUserId(), new InformationDetailLoadListener( this ) );
    }



    /**
     * Field initialisers run at construction, so this listener exists before onCreate and before
     * any share call.
     */
    private UMShareListener shareListener = new InformationDetailShareListener( this );

    /**
     * 分享
     *
     * @param media
     */
    void share(SHARE_MEDIA media) {

        // With no image URL, shareMedia keeps its previous value, which is null if no image was
        // ever built.
        if ( imageUrl != null ) {
            shareMedia = new UMImage( context, imageUrl );
        }

        LogUtils.d( "--->share url " + shareUrl );
        LogUtils.d( "--->share content " + shareContent );
        LogUtils.d( "--->share title " + shareTitle );
        LogUtils.d( "--->share imageUrl " + imageUrl );

        // The share text is shareContent; shareWithTitle differs only in sending shareTitle as the
        // text.
        new ShareAction( this ).setPlatform( media ).withText( shareContent ).withTargetUrl( shareUrl )
                                                         .withTitle( shareTitle ).withMedia( shareMedia ).setCallback( shareListener ).share();
    }

    /**
     * 分享 携带标题
     *
     * @param media
     */
    final void shareWithTitle( SHARE_MEDIA media ) {

        if ( imageUrl != null ) {
            shareMedia = new UMImage( context, imageUrl );
        }

        LogUtils.d( "--->share url " + shareUrl );
        LogUtils.d( "--->share content " + shareContent );
        LogUtils.d( "--->share title " + shareTitle );
        LogUtils.d( "--->share imageUrl " + imageUrl );

        // Both the text and the title are shareTitle here.
        new ShareAction( this ).setPlatform( media ).withText( shareTitle ).withTargetUrl( shareUrl )
                                                         .withTitle( shareTitle ).withMedia( shareMedia ).setCallback( shareListener ).share();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort( false ); // 调整到适合webview的大小
        settings.setBuiltInZoomControls( false ); // 设置是否支持缩放
        settings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        settings.setJavaScriptEnabled( true ); // 支持js
        // This plain client is replaced two lines later, because only the last setWebViewClient
        // call stays in effect.
        webView.setWebViewClient( new WebViewClient() );

        webViewClient = new DetailWebViewClient( this );
        webView.setWebViewClient( webViewClient );
    }

    /** 隐藏webview **/
    final void hideContent() {
        // INVISIBLE keeps the scroll view's layout space, so showing it again causes no relayout
        // jump.
        scrollView.setVisibility( View.INVISIBLE );
    }

    /** 显示webview **/
    final void showContent() {
        scrollView.setVisibility( View.VISIBLE );
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread; the runnable fires after 1000 ms.
        new Handler().postDelayed( new InformationDetailShowViewRunnable( this ), 1000 );


    }
    @Override
    public void onResume() {
        super.onResume();
        // Page name and start call are paired with onPageEnd and onPause in onPause, using the
        // same name.
        MobclickAgent.onPageStart("InformationDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InformationDetailActivity");
        MobclickAgent.onPause(this);
    }
}
