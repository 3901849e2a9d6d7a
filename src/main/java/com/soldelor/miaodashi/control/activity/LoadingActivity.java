/*
 * Splash screen that inflates the loading layout, starts the push SDK, and turns off
 * MobclickAgent's automatic activity duration tracking, so pages are reported only through the
 * manual onResume and onPause calls. Unless skipFreImage is set, it loads an image from the app's
 * resources into the drawee view. It then fades the whole view with the alpha animation, and
 * SplashAnimationListener handles the animation events.
 */
package com.soldelor.miaodashi.control.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;

/**
 * 加载Loading页面
 */
public class LoadingActivity extends BaseActivity {

    /**
     * This is static, so its value is shared by every instance. When it is true, the drawee view
     * is left without an image.
     */
    public static boolean skipFreImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into a View first, so the same root can be passed to
        // setContentView and also be animated.
        View view = View.inflate(this, R.layout.activity_loading, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_loading);
        SimpleDraweeView fre_image = (SimpleDraweeView) view.findViewById(R.id.fre_iv);

        PushManager.getInstance().initialize(this.getApplicationContext());

        MobclickAgent.openActivityDurationTrack(false);
        if (!skipFreImage) {
            Uri uri = Uri.parse("res://com.soldelor.miaodashi/2130903102");
            fre_image.setImageURI(uri);
        }
        setContentView(view);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        view.startAnimation(animation);
        // The listener is set after startAnimation. The animation only starts running on the next
        // draw, after onCreate returns, so this listener still receives its callbacks.
        animation.setAnimationListener(new SplashAnimationListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoadingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoadingActivity");
        MobclickAgent.onPause(this);
    }
}
