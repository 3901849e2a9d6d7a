/*
 * Lets a user type a suggestion and submit it. When the user is logged in, the save button sends
 * the text and the current user id to UserModel.saveSuggestion. Otherwise it opens the login
 * screen instead. SaveSuggestionCallback closes this screen once the server confirms. Page start
 * and end are reported to the analytics agent in onResume and onPause.
 */
package com.soldelor.miaodashi.control.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.LogInActivity;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.api.UserModel;

public class SuggestionFeedbackActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private EditText suggestionInput;

	/**
	 * The context is cast to Activity to set the slide transition, so callers must pass an
	 * Activity context or the cast throws ClassCastException.
	 */
	public static void launch(Context c) {
		Intent intent = new Intent();
		intent.setClass(c, SuggestionFeedbackActivity.class);
		c.startActivity(intent);
		((Activity) c).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion_feedback);
		suggestionInput = (EditText) findViewById(R.id.et_input_suggestion);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_save_suggestion).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_save_suggestion:
			if (BaseApplication.getInstance().isLogin()) {
				submitSuggestion();
			} else {
				// Nothing is sent on this path; after logging in the user has to press save again.
				LogInActivity.launch(context);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 保存意见建议
	 */
	private void submitSuggestion() {
		String suggestion = suggestionInput.getText().toString();
		// An empty field shows a prompt and sends nothing. Text made only of spaces is not empty
		// and is sent as typed.
		if (TextUtils.isEmpty(suggestion)) {
			showToast("请输入您的意见");
			return;
		}
		// A new SaveSuggestionCallback is made per submit; it shows the success toast and finishes
		// this activity.
		UserModel.getInstance().saveSuggestion(context, BaseApplication.getInstance().getUserId(), suggestion, new SaveSuggestionCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SuggestionFeedbackActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SuggestionFeedbackActivity");
		MobclickAgent.onPause(this);
	}
}
