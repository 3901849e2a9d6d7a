/*
 * Shake screen. A ShakeDetector calls ShakeCallback, which vibrates, moves the upper and lower
 * layouts apart, plays sounds and shows a ShakeDialog built by showRecordDialog; the dialog's
 * close button or back key restarts the detector. Sounds are loaded by a SoundLoadThread into
 * soundPool and soundIds, and the helper classes in this package read these package-private fields
 * directly. onDestroy stops the detector and releases the pool. A list adapter shows reward
 * records stored as "user*content" strings.
 */
package com.soldelor.miaodashi.control.activity.shake;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.dialog.ShakeDialog;
import com.soldelor.miaodashi.control.shake.ShakeDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShakeActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private RelativeLayout shakeUpLayout, shakeDownLayout;
	private ImageView backImage;
	private TextView historyText, recordNumText;
	private ListView rewardRecordList;
	private RewardRecordAdapter adapter;
	/**
	 * Shake chances passed to ShakeDialog; a value of 0 makes the dialog show the out-of-chances
	 * text instead.
	 */
	private int recordNum;
	private int taskId;
	private String pendingText;

	ShakeDetector shakeDetector = null;
	SoundPool soundPool;
	Vibrator vibrator;
	/**
	 * Key 0 holds the shake sound id and key 1 the match sound id; both are filled by
	 * SoundLoadThread.
	 */
	HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	/**
	 * Null until the first shake; every shake replaces it with a newly built dialog.
	 */
	ShakeDialog shakeDialog = null;

	/**
	 * Starts the screen without a taskId extra, so taskId reads as 0 there.
	 */
	public static void lunch(Context c) {
		Intent intent = new Intent();
		intent.setClass(c, ShakeActivity.class);
		c.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		// A missing "taskId" extra gives 0.
		taskId = getIntent().getIntExtra("taskId", 0);
		// The order matters. bindListeners uses the views from initViews and the detector from
		// initServices, and would hit null fields if it ran earlier.
		initViews();
		initServices();
		bindListeners();
	}

	private void initViews() {
		shakeUpLayout = (RelativeLayout) findViewById(R.id.rl_shake_up);
		shakeDownLayout = (RelativeLayout) findViewById(R.id.rl_shake_down);
		backImage = (ImageView) findViewById(R.id.iv_back);
		historyText = (TextView) findViewById(R.id.tv_history_record);
		rewardRecordList = (ListView) findViewById(R.id.lv_shake_reward_record);
		recordNumText = (TextView) findViewById(R.id.tv_shake_record_num);
		adapter = new RewardRecordAdapter(this);
		rewardRecordList.setAdapter(adapter);
	}

	private void initServices() {
		// 获取Vibrator对象，用于产生震动
		vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
		loadSounds();
		shakeDetector = new ShakeDetector(this);
	}

	private void bindListeners() {
		backImage.setOnClickListener(this);
		historyText.setOnClickListener(this);
		// 为shakeDetector注册监听器
		shakeDetector.setOnShakeListener(new ShakeCallback(this));
	}

	/**
	 * Each set lasts 1000 ms. The upper layout moves up by 0.3 of its own height over the first
	 * 500 ms, then a second translation of 0.3 down starts at 500 ms. The lower layout gets the
	 * mirrored pair, down first and then up.
	 */
	public void startAnim() {
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation t1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -0.3f);
		t1.setDuration(500);
		TranslateAnimation t2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0.3f);
		t2.setDuration(500);
		t2.setStartOffset(500);
		set.addAnimation(t1);
		set.addAnimation(t2);
		shakeUpLayout.startAnimation(set);
		AnimationSet set2 = new AnimationSet(true);
		TranslateAnimation t3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, +0.3f);
		t3.setDuration(500);
		TranslateAnimation t4 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -0.3f);
		t4.setDuration(500);
		t4.setStartOffset(500);
		set2.addAnimation(t3);
		set2.addAnimation(t4);
		shakeDownLayout.startAnimation(set2);
	}

	public void startVibrato() {
		// The pattern alternates off and on times in milliseconds: wait 500, vibrate 200, wait
		// 500, vibrate 200. The repeat index of -1 plays it once.
		vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}

	}

	final void showRecordDialog() {
		// A new dialog is built on every call and carries the current recordNum.
		shakeDialog = new ShakeDialog(context, recordNum);
		// An empty BitmapDrawable draws nothing, so only the dialog's own layout is visible behind
		// the window.
		shakeDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		shakeDialog.setOnKeyListener(new ShakeDialogKeyListener(this));
		shakeDialog.show();
		LogUtils.d("---->recordNum dialog " + recordNum);
		// The text is replaced after show, so a zero count always ends on the out-of-chances
		// message.
		if (recordNum == 0) {
			shakeDialog.getTv_shake_content().setText("今天的机会已经用完，明天再来玩儿哦");
		}
		// Closing and the back key both restart the detector, which ShakeCallback stopped when the
		// dialog opened.
		shakeDialog.getDialog_shake_close().setOnClickListener(new ShakeDialogCloseListener(this));
		shakeDialog.getBtn_shake_share().setOnClickListener(new ShakeShareClickListener(this));

		shakeDialog.getBtn_shake_record().setOnClickListener(new ShakeRecordClickListener(this));
		shakeDialog.getBtn_shake_record_one().setOnClickListener(new ShakeRecordOneClickListener(this));
	}

	private void loadSounds() {
		// At most 2 sounds play at once on the system stream; the third argument is source
		// quality.
		soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
		// The asset files are read on a separate thread, which fills soundIds as each load
		// returns.
		new SoundLoadThread(this).start();
	}

	class RewardRecordAdapter extends BaseAdapter {
		private List<String> records = new ArrayList<String>();
		private LayoutInflater inflater;

		public RewardRecordAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * With isCleanInternal true the old records are dropped first; with false the new list is
		 * appended, so adding the same list twice shows it twice.
		 */
		public void setData(List<String> records, boolean isCleanInternal) {
			if (isCleanInternal) {
				this.records.clear();
			}
			this.records.addAll(records);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_shake_listview, null);
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_shake_record_content);
				holder.userText = (TextView) convertView.findViewById(R.id.tv_shake_record_user);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The split argument is a regex, hence the escaped asterisk. For example,
			// "user1*coupon" gives user "user1" and content "coupon". A record without an asterisk
			// has no second element and record[1] throws ArrayIndexOutOfBoundsException. Anything
			// after a second asterisk is not shown.
			String[] record = records.get(position).split("\\*");
			holder.userText.setText(record[0]);
			holder.contentText.setText(record[1]);
			return convertView;
		}

		class ViewHolder {
			TextView userText, contentText;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The detector is stopped so it reports no more shakes to a destroyed screen.
		if (shakeDetector != null) {
			shakeDetector.stop();
		}
		// Frees the sounds loaded into the pool by SoundLoadThread.
		soundPool.release();
	}
}
