/*
 * Screen for meal-time reminders. onCreate builds the views first and then asks UserModel for the
 * current user's meal times, with DietTimeLoadCallback receiving the reply. The reminder checkbox
 * reports changes to DietNotifyCheckListener. sendDietNotify posts a status for the user, with
 * DietTimeNotifyCallback receiving the reply. The checkbox and adapter fields and sendDietNotify
 * have package access, so classes in the same package can reach them.
 */
package com.soldelor.miaodashi.control.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.JavaBean.UserBean.SettingDietTimeBean;
import com.soldelor.miaodashi.model.api.UserModel;

import java.util.ArrayList;
import java.util.List;

public class DietNotifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The checkbox's starting state comes only from the layout. Nothing in this class restores a
     * saved value.
     */
    CheckBox notifyCheckBox;
    Context context = this;
    private ListView dietTimeList;

    DietTimeAdapter adapter;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DietNotifyActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_notify);
        // The views must exist before loadDietTime. The adapter the load fills is created in
        // initViews.
        initViews();
        loadDietTime();
    }

    private void initViews() {
        dietTimeList = (ListView) findViewById(R.id.lv_diet_time);
        // The adapter starts empty, so the list shows no rows until setData is called.
        adapter = new DietTimeAdapter(context);
        dietTimeList.setAdapter(adapter);

        findViewById(R.id.iv_back).setOnClickListener(this);

        notifyCheckBox = (CheckBox) findViewById(R.id.cb_diet_message);
        // The listener is attached during setup. Any later setChecked call on this box, by code or
        // by a tap, reaches it.
        notifyCheckBox.setOnCheckedChangeListener(new DietNotifyCheckListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    private void loadDietTime() {
        // The user id is read from the application singleton at the moment the request is made.
        UserModel.getInstance().getDietTime(context, BaseApplication.getInstance().getUserId(), new DietTimeLoadCallback(this));
    }

    /**
     * Passes status through unchanged together with the current user id. Values are not checked
     * here.
     */
    final void sendDietNotify(int status) {
        UserModel.getInstance().dietTimeNotify(context,
                BaseApplication.getInstance().getUserId(), status, new DietTimeNotifyCallback(this));
    }

    // 吃饭时间适配器
    class DietTimeAdapter extends BaseAdapter {
        private List<SettingDietTimeBean.ResultEntity.SeetingsEntity> items = new ArrayList<SettingDietTimeBean.ResultEntity.SeetingsEntity>();
        private LayoutInflater inflater;

        public DietTimeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * 数据源
         */
        public void setData(List<SettingDietTimeBean.ResultEntity.SeetingsEntity> data, boolean clear) {
            if (clear) {
                items.clear();
            }
            items.addAll(data);
            // notifyDataSetChanged makes the ListView call getCount and getView again, so new rows
            // appear only after this.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids are not stable when the list changes.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows keep their TextView in the tag, which skips findViewById. A new row is
            // built only when there is no view to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                // Passing a null parent means layout_* attributes on the row layout's root are not
                // applied.
                convertView = inflater.inflate(R.layout.item_setting_diet_time, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_diet_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SettingDietTimeBean.ResultEntity.SeetingsEntity entity = items.get(position);
            // Title and time are joined with a colon. For example, title "Lunch" and time "12:00"
            // give "Lunch:12:00".
            holder.title.setText(entity.getTitle() + ":" + entity.getTime());
            return convertView;
        }

        class ViewHolder {
            TextView title;

        }
    }


    /**
     * 页面主要内容已经加载完毕，调用此方法通知友盟服务器记录页面访问情况
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DietNotifyActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 页面退出，调用此方法通知友盟服务器记录页面访问情况
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DietNotifyActivity");
        MobclickAgent.onPause(this);
    }
}
