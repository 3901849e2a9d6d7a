/*
 * Last step of the base-info entry flow: it shows the server's habit list in a grid, lets the user
 * tick habits on and off, and submits everything gathered so far. The name, gender, birthday,
 * height and weight arrive as intent extras from launch, and loadHabits fills HabitAdapter when
 * the screen is created. Each cell's click handler adds or removes its habit id in selectedIds, a
 * list the activity and adapter share. The next button joins that list into one comma-separated
 * string and calls submitBaseInfo. When that succeeds, the earlier entry screens close and
 * MainActivity opens.
 */
package com.soldelor.miaodashi.control.activity.BaseInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.MainActivity;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.JavaBean.UserBean.HabitBean;
import com.soldelor.miaodashi.model.api.UserModel;
import com.soldelor.miaodashi.utils.ActivityStack;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseHabitActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Values entered on the earlier screens, read once from the intent in onCreate and sent
     * unchanged in submitBaseInfo; the no-argument launch leaves these strings null.
     */
    private String userName,birthDay,high,weight;
    private int gender;
    private GridView gridView;

    /**
     * Ids of the habits currently ticked, in the order they were ticked; the cell click handler
     * adds an id only when it is absent, so the list holds no repeats.
     */
    List<Integer> selectedIds = new ArrayList<>();
    /**
     * Comma-joined form of selectedIds that is sent to the server, rebuilt on every press of next.
     */
    private String selectedIdsText = "";

    /**
     * Starts this screen with the earlier steps' values as extras, under the keys onCreate reads;
     * from must be an Activity because of the cast used for the slide transition.
     */
    public static void launch(Context from,String userName,int gender,String birthDay,String high,String weight) {

        Intent intent = new Intent();
        intent.setClass(from,ChooseHabitActivity.class);
        intent.putExtra("name",userName);
        intent.putExtra("gender",gender);
        intent.putExtra("birthDay",birthDay);
        intent.putExtra("high",high);
        intent.putExtra("weight",weight);
        from.startActivity(intent);
        ((Activity)from).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    /**
     * Starts this screen with no extras, so onCreate gets null strings and gender 1.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,ChooseHabitActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    HabitAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_habit);

        userName = getIntent().getStringExtra("name");
        // Gender falls back to 1 when the extra is missing.
        gender = getIntent().getIntExtra("gender",1);
        birthDay = getIntent().getStringExtra("birthDay");
        high = getIntent().getStringExtra("high");
        weight = getIntent().getStringExtra("weight");

        initViews();
        loadHabits();
    }

    private void initViews(){
        gridView = (GridView) findViewById(R.id.gv_habit);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        adapter = new HabitAdapter(context);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:

                // An empty selection stops here with a toast, and nothing is sent.
                if(selectedIds.size()!=0){
                    // Cleared first so that a second press, for example after a submit that did
                    // not succeed, does not append the ids twice.
                    selectedIdsText = "";
                    for(Integer i : selectedIds){
                        LogUtils.d("---> ID "+i);
                        // Each id is followed by a comma, so ticked ids 3 and 7 give "3,7,".
                        selectedIdsText += i+",";
                    }
                    LogUtils.d("---> IDS "+selectedIdsText);
                    submitBaseInfo();
                }else {
                    showToast("请选择生活习惯");
                }
                break;
        }
    }

    private void loadHabits(){
        // Asks the server for the habits of the current user id; only the success callback acts on
        // the reply.
        UserModel.getInstance().getAllHabit(context, BaseApplication.getInstance().getUserId(), new HttpUtils.LoadingListener() {
            @Override
            public void onLoadingNoNetWork() {

            }

            @Override
            public void onLoadingStart() {

            }

            @Override
            public void onLoadingSuccess(int code, JSONObject response) {
                // Both the HTTP status and the code field in the JSON body must be 200 before the
                // body is parsed; any other reply leaves the grid as it was.
                if((code == HttpStatus.SC_OK)&&(response != null)){

                    LogUtils.d("--->getAllHabit res "+response);
                    if(response.has("code")&&response.optInt("code")==200){
                        HabitBean bean = JsonUtils.parseJsonToBean(response+"",HabitBean.class);
                        LogUtils.d("---> SIZE "+bean.getResult().size());
                        // Passing true replaces whatever the adapter held with the parsed list.
                        adapter.setData(bean.getResult(),true);
                    }
                }
            }

            @Override
            public void onLoadingFailure(int code, Throwable error, JSONObject response) {

            }

            @Override
            public void onLoadingFinish() {

            }
        });
    }

    /**
     * Grid adapter over the habit list; it reads and writes the activity's selectedIds, so ticks
     * are keyed by habit id rather than by grid position.
     */
    class HabitAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<HabitBean.ResultEntity> habits = new ArrayList<>();

        public HabitAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }

        /**
         * With isRefreshing the old items are dropped before data is appended; otherwise data goes
         * after them. In both cases the grid is then told to redraw.
         */
        public void setData(List<HabitBean.ResultEntity> data,boolean isRefreshing) {

            if(isRefreshing){
                habits.clear();
            }

            habits.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return habits.size();
        }

        @Override
        public Object getItem(int position) {
            return habits.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position also serves as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final HabitViewHolder holder;
            // A new cell is inflated and its child views are looked up once, then kept in a holder
            // in the view's tag; a recycled cell reuses that holder.
            if (convertView == null) {
                holder = new HabitViewHolder();
                convertView = inflater.inflate(R.layout.item_choose_habit, null);
                holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.sdv_habit);
                holder.checkedMark = (ImageView) convertView.findViewById(R.id.iv_habit_checked_mark);
                holder.checkedView = convertView.findViewById(R.id.iv_checked);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_habit);
                convertView.setTag(holder);
            } else {
                holder = (HabitViewHolder) convertView.getTag();
            }
            final HabitBean.ResultEntity entity = habits.get(position);

            if(entity.getImg()!=null){
                Uri uri = Uri.parse(entity.getImg());
                holder.icon.setImageURI(uri);
            }

            holder.titleText.setText(entity.getTitle());
            // A recycled cell shows the marks of the habit it now holds.
            int checked = selectedIds.contains(entity.getId()) ? View.VISIBLE : View.GONE;
            holder.checkedView.setVisibility(checked);
            holder.checkedMark.setVisibility(checked);

            // A fresh listener is set on every bind, so a recycled cell acts on the habit it now
            // shows and not on the one it first held.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(selectedIds.contains(entity.getId())){
                        // Walks the list with an iterator so that matches can be removed during
                        // the walk; every entry equal to this habit's id is dropped.
                        for(Iterator it = selectedIds.iterator();it.hasNext();){
                            int index = (int) it.next();
                            if(index == entity.getId()){
                                it.remove();
                            }
                        }
                        holder.checkedView.setVisibility(View.GONE);
                        holder.checkedMark.setVisibility(View.GONE);
                    }else {
                        // For a habit not yet ticked, the id is appended and both marks on this
                        // cell are shown straight away, without redrawing the grid.
                        selectedIds.add(entity.getId());
                        holder.checkedView.setVisibility(View.VISIBLE);
                        holder.checkedMark.setVisibility(View.VISIBLE);
                    }
                }
            });
            return convertView;
        }

        class HabitViewHolder {
            SimpleDraweeView icon;
            TextView titleText;
            ImageView checkedMark;
            View checkedView;
        }
    }

    private void submitBaseInfo(){
        // Sends the collected profile together with selectedIdsText for the current user; as in
        // loadHabits, only a 200 status with body code 200 moves on.
        UserModel.getInstance().commitBaseInfo(context, BaseApplication.getInstance().getUserId(),
                userName, gender, birthDay, high, weight, selectedIdsText, new HttpUtils.LoadingListener() {
                    @Override
                    public void onLoadingNoNetWork() {

                    }

                    @Override
                    public void onLoadingStart() {

                    }

                    @Override
                    public void onLoadingSuccess(int code, JSONObject response) {
                        if((code == HttpStatus.SC_OK)&&(response != null)){

                            LogUtils.d("---> commitBaseInfo res "+response);
                            if(response.has("code")&&response.optInt("code")==200){
                                // On success the base-info flag is stored as 1 and the main screen
                                // opens. The name/birthday and height/weight screens are then
                                // finished through the activity stack, and finally this screen
                                // finishes.
                                SharedPrefsUtils.saveBaseInfo(context,1);
                                MainActivity.launch(context);
                                ActivityStack.getInstance().finishActivity(WriteBaseInfoActivity.class);
                                ActivityStack.getInstance().finishActivity(HighWeightActivity.class);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onLoadingFailure(int code, Throwable error, JSONObject response) {

                    }

                    @Override
                    public void onLoadingFinish() {

                    }
                });
    }

    public void onResume() {
        super.onResume();
        // Page-start and resume calls for the analytics agent, matched by the page-end and pause
        // calls in onPause under the same page name.
        MobclickAgent.onPageStart("ChooseHabitActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseHabitActivity");
        MobclickAgent.onPause(this);
    }
}
