/*
 * Switch for push messages. The checkbox starts from the messagePushSwitch preference, which
 * defaults to on when nothing is stored. Changes to it go to MessageNotifyCheckListener. Tapping
 * anywhere on the row flips the box as well, and the back arrow finishes the page. Page start and
 * end are reported to Umeng in onResume and onPause.
 */
package com.soldelor.miaodashi.control.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

public class MessageNotifyActivity extends BaseActivity implements View.OnClickListener {
	Context context = this;
	private CheckBox checkBox;

	public static void launch(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MessageNotifyActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_notify);
		findViewById(R.id.iv_back).setOnClickListener(this);
		checkBox = (CheckBox) findViewById(R.id.cb_message);
		// The stored value is cast to Boolean, so the preference must hold a boolean. A missing
		// value gives true.
		checkBox.setChecked((Boolean) SharedPrefsUtils.get(context, SharedPrefsUtils.messagePushSwitch, true));
		findViewById(R.id.rl_message_notification).setOnClickListener(this);
		// The listener is attached after the saved state is applied, so restoring it on creation
		// does not fire the listener.
		checkBox.setOnCheckedChangeListener(new MessageNotifyCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_message_notification:
			// Flipping through setChecked fires the same change listener as tapping the box
			// itself, so both paths behave alike.
			checkBox.setChecked(!checkBox.isChecked());
			break;
		}
	}


	/**
	 * 页面主要内容已经加载完毕，调用此方法通知友盟服务器记录页面访问情况
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageNotifyActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 页面退出，调用此方法通知友盟服务器记录页面访问情况
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageNotifyActivity");
		MobclickAgent.onPause(this);
	}

}
