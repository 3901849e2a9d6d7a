/*
 * Shows the user's messages in a pull-to-refresh list backed by MessageAdapter. onCreate builds
 * the views, shows a loading dialog and requests page 0. Pull-to-refresh and reaching the last
 * item are handled by MessageRefreshListener and MessageLastItemListener, and both receive this
 * activity. Each request goes through loadMessages, which passes its clear flag to a
 * MessageDataListener. pageIndex is the paging state shared across these requests.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.JavaBean.UserBean.MessageBean.ResultEntity.ListEntity;
import com.soldelor.miaodashi.model.api.UserModel;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
	
	private Context context = this;
	PullToRefreshListView refreshListView;
	MessageAdapter adapter;
	/**
	 * Page to request next. loadMessages resets it to 0 on a clearing load and leaves it unchanged
	 * otherwise.
	 */
	int pageIndex = 0;
	boolean refreshing = true;

	public static void launch(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MessageActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity. No transition
	 * is applied, since launch's Activity cast would fail for such a context.
	 */
	public static void launchForNewTask(Context context) {
		LogUtils.d("---> launchForNewTask");
		Intent intent = new Intent();
		intent.setClass(context, MessageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initView();
		// The dialog is shown before the first request, and this clearing load also resets
		// pageIndex to 0.
		showLoadingDialog();
		loadMessages(true);
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pt_message);
		adapter = new MessageAdapter(context);
		refreshListView.getRefreshableView().setAdapter(adapter);
		refreshListView.setOnRefreshListener(new MessageRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new MessageLastItemListener(this));
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}

	}
	
	class MessageAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		private List<ListEntity> messages = new ArrayList<ListEntity>();
		
		/**
		 * With clear set, the old rows are dropped first; otherwise new rows are appended with no
		 * duplicate check. Either way the list is redrawn. Example: with 20 rows, setData(10 rows,
		 * false) gives 30, while setData(10 rows, true) gives 10.
		 */
		public void setData(List<ListEntity> data,boolean clear){
			if(clear)messages.clear();
			messages.addAll(data);
			notifyDataSetChanged();
		}
		
		public MessageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, so ids shift after a clearing reload.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and their child views are cached in a ViewHolder tag.
			// Recycled rows reuse that holder, so every field has to be set again for each
			// position.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_message, null);
				holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_adviser_img);
				holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_adviser_name);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			ListEntity bean = messages.get(position);
			// Without a URL the avatar and image are cleared, so a recycled row drops the last ones.
			if(bean.getCoachFaceUrl()!=null){
				Uri uri = Uri.parse(bean.getCoachFaceUrl());
				holder.avatarView.setImageURI(uri);
			}else{
				holder.avatarView.setImageURI(null);
			}
			holder.nameView.setText(bean.getCoachName());
			holder.timeView.setText(bean.getCreateTime());
			holder.contentView.setText(bean.getContent());
			if(bean.getImgUrl()!=null){
				Uri uri = Uri.parse(bean.getImgUrl());
				holder.imageView.setImageURI(uri);
			}else{
				holder.imageView.setImageURI(null);
			}
			return convertView;
		}
		
		
		class ViewHolder{
			SimpleDraweeView avatarView;
			TextView nameView,timeView,contentView;
			SimpleDraweeView imageView;
		}
	}
	
	
	/**
	 * Only a clearing load rewinds to page 0; a non-clearing load requests whatever pageIndex
	 * currently holds.
	 */
	void loadMessages(boolean clear) {
		if(clear) pageIndex = 0;
		UserModel.getInstance().getMessageData(context,BaseApplication.getInstance().getUserId(),pageIndex, new MessageDataListener(this,clear));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageActivity");
		MobclickAgent.onPause(this);
	}
}
