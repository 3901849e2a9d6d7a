/*
 * Settings hub. Its rows open the message, meal, feedback and about screens, and the log-out row
 * clears preferences, signs out of Umeng, opens LogInActivity and closes this page. The update row
 * shows a progress dialog and queues a VersionUpdateTask that reports to updateHandler. The
 * handler treats message 17 as the version result, dismissing the dialog and then toasting or
 * offering an update. getLastestApk posts notification 100 and queues a DownloadTask with the
 * handler it is given. Each progress message rebuilds notification 100, and at completion it
 * becomes a tap-to-install notice.
 */
package com.soldelor.miaodashi.control.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.activity.LogInActivity;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.dialog.UpdateVersionDialog;
import com.soldelor.miaodashi.control.task.DownloadTask;
import com.soldelor.miaodashi.control.task.DownloadTaskManager;
import com.soldelor.miaodashi.control.task.TaskManager;
import com.soldelor.miaodashi.model.JavaBean.UserBean.VersionUpdateBean;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.Md5Utils;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	/**
	 * Created on the first check and reused after that. The handler dismisses it when the result
	 * arrives.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Built during field setup on the thread that creates the activity, the main thread, so
	 * messages from background tasks are handled on the UI thread.
	 */
	private UpdateHandler updateHandler = new UpdateHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		bindListeners();
	}
	public static void launch(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SettingActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}

	private void bindListeners() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.rl_messageNotify).setOnClickListener(this);
		findViewById(R.id.rl_dietNotify).setOnClickListener(this);
		findViewById(R.id.rl_suggestionFeedback).setOnClickListener(this);
		findViewById(R.id.rl_aboutUs).setOnClickListener(this);

		findViewById(R.id.rl_versionUpdate).setOnClickListener(this);
		findViewById(R.id.tv_log_out).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_messageNotify:
			MessageNotifyActivity.launch(context);
			break;
		case R.id.rl_dietNotify:
			DietNotifyActivity.launch(context);
			break;
		case R.id.rl_suggestionFeedback:
			SuggestionFeedbackActivity.launch(context);
			break;
		case R.id.rl_aboutUs:
			AboutUsActivity.launch(context);
			break;
		case R.id.rl_versionUpdate:// 检查更新
			AnalyticsEvents.onEvent(context, "setting_check_version");
			// Without a network it only shows a toast. No dialog is shown and no task is queued.
			if (!HttpUtils.isNetworkConnected(context)) {
				showToast("网络未连接");
				return;
			}
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(context, null, "正在检查，请稍后~");
				// A touch outside closes the dialog but does not stop the task, and its result is
				// still handled when it arrives.
				progressDialog.setCanceledOnTouchOutside(true);
			} else {
				progressDialog.show();
			}
			checkUpdate(context, updateHandler);
			break;
		case R.id.tv_log_out:// 注销
			// The analytics event is sent before preferences are cleared and before the Umeng
			// sign-off.
			AnalyticsEvents.onEvent(context, "log_out");
			SharedPrefsUtils.clear(context);
			MobclickAgent.onProfileSignOff();

			LogInActivity.launch(context, true);
			// Finishing here keeps the settings page out of the back stack behind the login
			// screen.
			finish();
			break;
		}
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate(Context context, Handler handler) {
		String version = AndroidUtils.getVersion(context);
		LogUtils.d("--->version " + version);
		// The current version goes to the task, and the task posts its result to the given handler
		// as message 17.
		TaskManager.createParserTaskManager().addTask(new VersionUpdateTask(this, context, version, handler));
	}

	/**
	 * 页面主要内容已经加载完毕，调用此方法通知友盟服务器记录页面访问情况
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 页面退出，调用此方法通知友盟服务器记录页面访问情况
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 非强制更新时显示版本更新对话框
	 */
	public static void ShowUpdateDialog(Context context, Handler updateHander, VersionUpdateBean bean) {
		// The dialog appears only when isForce is anything other than 1. For a forced update this
		// method shows nothing.
		if (bean.getResult().getIsForce() != 1) {
			final UpdateVersionDialog xp = new UpdateVersionDialog(context);
			xp.show();
			xp.getTv_vertion_code().setText("最新版本" + bean.getResult().getV());
			// Line breaks that arrive as the two characters backslash and n are turned into real
			// newlines before display.
			String msg = bean.getResult().getContent().replace("\\n", "\n");
			xp.getTv_update_content().setText(msg);
			xp.getTv_submit().setOnClickListener(
					new UpdateDialogClickListener(context, updateHander, bean, xp));
		}
	}

	/**
	 * 获取最新的APK
	 */
	public static void getLastestApk(Context context, Handler updateHander, VersionUpdateBean bean) {
		final String downUrl = bean.getResult().getUrl();
		final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		// FLAG_NO_CLEAR keeps the notification from being swiped away while the download runs.
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.icon = R.mipmap.ic_launcher;
		notification.tickerText = "版本更新";
		notification.vibrate = new long[] { 0, 0, 0, 0 };
		notification.defaults |= Notification.DEFAULT_SOUND;
		Intent contentIntent = new Intent();
		notification.contentIntent = PendingIntent.getBroadcast(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentView = new RemoteViews(context.getPackageName(), R.layout.update_progressbar_layout);
		// Id 100 is the same id the handler posts progress under, so each progress update replaces
		// this notification.
		nm.notify(100, notification);
		DownloadTaskManager downloadManager = TaskManager.createDownloadTaskManager();
		try {
			// An exception while queuing is only printed. The notification posted above stays in
			// place.
			downloadManager.addTask(new DownloadTask(context, updateHander, downUrl));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 处理版本检查结果和下载进度更新
	 */
	private class UpdateHandler extends Handler {
		/**
		 * Runs on the main thread for both version results and download progress. SuppressLint
		 * silences lint's API-level warnings for the notification calls below.
		 */
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 17:// 版本返回结果
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// The result must arrive as a Serializable under "body". If it is missing, reading
				// the code throws.
				VersionUpdateBean bean = (VersionUpdateBean) msg.getData().getSerializable("body");
				// Codes other than 1 and 2 only close the progress dialog and give no feedback.
				LogUtils.d("---> CODE " + bean.getResult().getCode());
				// code 1：已是最新版本；code 2：有新版本
				if (bean.getResult().getCode() == 1) {
					Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				} else if (bean.getResult().getCode() == 2) {
					ShowUpdateDialog(context, updateHandler, bean);
				}
				break;
			case AppConfig.MSG_DOWNLOAD_PROGRESS: {// 下载进度
				// Both byte counts and the file path come from the message bundle under the
				// AppConfig keys.
				int len = msg.getData().getInt(AppConfig.KEY_FILE_LEN);
				int done = msg.getData().getInt(AppConfig.KEY_FILE_DONE);
				String urlNa = msg.getData().getString(AppConfig.KEY_FILE_PATH);
				NotificationManager nmDownLoad = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification not = new Notification();
				not.icon = R.mipmap.ic_launcher;
				not.tickerText = "程序更新";
				not.vibrate = new long[] { 0, 0, 0, 0 };
				not.contentIntent = PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
				not.contentView = new RemoteViews(context.getPackageName(), R.layout.update_progressbar_layout);
				// The percentage has exactly one decimal place. For example, done 512 of len 2048
				// gives 51200/2048 = 25.0, shown as "25.0%". The progress bar is given len as its
				// maximum and done as its value.
				if (done < len) {
					DecimalFormat numFormat = new DecimalFormat();
					numFormat.setMaximumFractionDigits(1);
					numFormat.setMinimumFractionDigits(1);
					String percentVal = numFormat.format((float) done * 100 / len);
					not.flags = Notification.FLAG_NO_CLEAR;
					not.contentView.setTextViewText(R.id.content_view_text1, percentVal + "%");
					not.contentView.setProgressBar(R.id.content_view_progress, len, done, false);
				} else if (done == len) {
					// 下载结束
					String fileName = Md5Utils.md5To16(urlNa);
					// The install intent points at DOWNLOAD_DIR plus Md5Utils.md5To16 of the path
					// from the message. If the downloaded file is stored under a different name,
					// the installer will not find it.
					Uri uri = Uri.fromFile(new File(new File(AppConfig.DOWNLOAD_DIR), fileName));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
					// AUTO_CANCEL replaces the no-clear flag, so the finished notice goes away
					// once it is tapped.
					not.flags = Notification.FLAG_AUTO_CANCEL;
					not.defaults = Notification.DEFAULT_SOUND;
					not.setLatestEventInfo(context, "悦动家", "新版本下载完成,点击安装。", pendingIntent);
				}
				// If done is greater than len, neither branch runs and a notification without
				// progress text or flags is posted under id 100.
				nmDownLoad.notify(100, not);
			}
				break;
			}
		}
	}
}
