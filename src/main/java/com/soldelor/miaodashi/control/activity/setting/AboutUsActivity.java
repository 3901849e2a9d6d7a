/*
 * Shows a static about page. launch starts it with a slide-in animation. onCreate fills in the app
 * version and a fixed introduction, and the back arrow finishes the page. onResume and onPause
 * report page start and end to Umeng's MobclickAgent so each visit is recorded.
 */
package com.soldelor.miaodashi.control.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.utils.AndroidUtils;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private TextView versionText;
	private TextView introduceText;

	/**
	 * The caller must pass an Activity. The cast for the transition runs after startActivity, so
	 * another Context type starts the page and then throws ClassCastException.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AboutUsActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		findViewById(R.id.iv_back).setOnClickListener(this);
		introduceText = (TextView) findViewById(R.id.tv_app_introduce);
		versionText = (TextView) findViewById(R.id.tv_version);
		// The version string from AndroidUtils.getVersion is shown after the app name and a "V"
		// prefix.
		versionText.setText("悦动家 V" + AndroidUtils.getVersion(this));
		introduceText.setText("悦动家是专注于职场女性减脂服务的移动健康品牌，针对职场女性工作忙、压力大、应酬多，饮食不规律，缺乏运动等生活特点，通过量身定制饮食与运动方案、提供22*4轻卡餐送餐上门、指导碎片时间运动等方式，开创性地提出了“不麻烦”、“不拼命”、“不枯燥”、“不从众”的“四不”方法体系，帮助用户优雅从容地减脂，收获一个健康完美的好身材！");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}


	/**
	 * 页面主要内容已经加载完毕，调用此方法通知友盟服务器记录页面访问情况
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The page name given here must match the one passed to onPageEnd in onPause, or Umeng
		// cannot pair the start and end of the visit.
		MobclickAgent.onPageStart("AboutUsActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 页面退出，调用此方法通知友盟服务器记录页面访问情况
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutUsActivity");
		MobclickAgent.onPause(this);
	}

}
