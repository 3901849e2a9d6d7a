/*
 * Shows the user's diet plan as a pull-to-refresh list in which each row offers a punch-in button.
 * onCreate binds the views, attaches the adapter and refresh listener, and then requests the plan.
 * Each later pull calls loadDietPlan again, and DietPlanLoadCallback fills the adapter and scrolls
 * the list. Tapping a row's button opens DietPunchActivity for that item's type, and onResume and
 * onPause report the page to MobclickAgent analytics.
 */
package com.soldelor.miaodashi.control.activity.plan;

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
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.punch.DietPunchActivity;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.DietPlanBean;
import com.soldelor.miaodashi.model.api.HabitModel;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, but only the back arrow is registered, and it closes the screen.
 */
public class DietPlanActivity extends BaseActivity implements View.OnClickListener{
    PullToRefreshListView listView;
    DietPlanAdapter adapter;
    Context context = this;

    /**
     * Starts the screen from any Context but then casts it to Activity to apply the slide-in
     * animation, so callers must pass an Activity.
     */
    public static void launch (Context context){
        Intent intent =new Intent();
        intent.setClass(context , DietPlanActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_right_in,R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_plan);
        // The order matters: initAdapter uses listView, which initViews looks up, and
        // loadDietPlan's callback writes into adapter.
        initViews();
        initAdapter();
        loadDietPlan();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.pt_diet_plan);
    }
    private void initAdapter(){
        adapter = new DietPlanAdapter(context);
        listView.getRefreshableView().setAdapter(adapter);
        // Every pull reloads the full plan rather than fetching a next page.
        listView.setOnRefreshListener(new DietPlanRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Package-visible so the refresh listener can call it; the request is keyed by the
     * application's current user id.
     */
    final void loadDietPlan(){
        HabitModel.getInstance().getDietPlan(context, BaseApplication.getInstance().getUserId(), new DietPlanLoadCallback(this));
    }

    /**
     * Holds the plan rows in memory and binds them to item_diet_plan views, reusing each row's
     * views through a ViewHolder stored as the view's tag.
     */
    class DietPlanAdapter extends BaseAdapter{
        private List<DietPlanBean.ResultEntity.DietPlanItem> items = new ArrayList<>();
        private LayoutInflater inflater;

        public DietPlanAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }

        /**
         * With refresh set to true, the list is emptied first, so a reload replaces rows instead
         * of duplicating them; with false, the new rows are appended.
         */
        public void setData(List<DietPlanBean.ResultEntity.DietPlanItem> items, boolean refresh) {
            if (refresh) this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they change when rows are added or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates its layout once and caches the five looked-up views; a recycled
            // row reads them back from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_diet_plan,null);
                holder.image = (SimpleDraweeView)convertView.findViewById(R.id.iv_diet);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_diet_name);
                holder.punchText = (TextView) convertView.findViewById(R.id.tv_punch);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_diet_content);
                holder.remarkText = (TextView) convertView.findViewById(R.id.tv_remark);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            final DietPlanBean.ResultEntity.DietPlanItem item = items.get(position);
            // Without a URL the image is cleared, so a recycled row drops the last one.
            if(item.getImgUrl() != null){
                Uri uri = Uri.parse(item.getImgUrl());
                holder.image.setImageURI(uri);
            }else{
                holder.image.setImageURI(null);
            }
            holder.nameText.setText(item.getTitle());
            holder.contentText.setText(item.getContent());
            holder.remarkText.setText(item.getRemark());
            // Any nonzero value, not only 1, gets the checked look.
            if(item.getValue() == 0){//0:未打卡,1:已打卡
                holder.punchText.setText("打卡");
                holder.punchText.setTextColor(context.getResources().getColor(R.color.title_color));
                holder.punchText.setBackgroundResource(R.drawable.shape_punch_bg);
            }else{
                holder.punchText.setText("已打卡");
                holder.punchText.setTextColor(context.getResources().getColor(R.color.habit_punch_text_checked));
                holder.punchText.setBackgroundResource(R.drawable.shape_have_punch_bg);
            }
            // A fresh listener is attached on every bind, so a recycled row opens the punch screen
            // for its current item rather than the one it first showed.
            holder.punchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DietPunchActivity.launch(context, item.getType());
                }
            });
            return convertView;
        }

        class ViewHolder{
            SimpleDraweeView image;
            TextView nameText;
            TextView punchText;
            TextView contentText;
            TextView remarkText;
            View container;
        }
    }

    /**
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reports the page under the same name string that onPause passes to onPageEnd.
        MobclickAgent.onPageStart("DietPlanActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DietPlanActivity");
        MobclickAgent.onPause(this);
    }
}
