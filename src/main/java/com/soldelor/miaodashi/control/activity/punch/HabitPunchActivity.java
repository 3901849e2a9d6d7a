/*
 * Screen for a habit punch: onCreate builds the views and then requests the user's habits, which
 * HabitLoadListener places in the grid through HabitAdapter. Each row gets a
 * HabitPunchToggleListener built from the adapter, the item and the holder. The commit button
 * sends the ids in selectedHabits as one comma-joined string, plus the trimmed text, to
 * HabitModel.commitHabitPunch. HabitWordCountWatcher and HabitLoadListener use this activity's
 * package-visible fields.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.JavaBean.UserBean.HabitBean;
import com.soldelor.miaodashi.model.api.HabitModel;
import com.soldelor.miaodashi.utils.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Description:习惯打卡
 */
public class HabitPunchActivity extends BaseActivity implements View.OnClickListener {

    private Context hostContext = this;
    private GridView habitGrid;
    private EditText contentEditText;
    TextView contentCountView;
    HabitAdapter habitAdapter;

    /**
     * Habit ids chosen for the punch; an empty list blocks the commit.
     */
    List<Integer> selectedHabits = new ArrayList<Integer>();
    /**
     * Rebuilt from selectedHabits on each commit, so ids from an earlier attempt never carry over.
     */
    private String selectedHabitIds = "";

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HabitPunchActivity.class);
        // The context must be an Activity, because it is cast for the transition after
        // startActivity.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in,
                R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_punch);
        initViews();
        // Must come after initViews, because the load reply writes into habitAdapter, which
        // initViews creates.
        loadHabits();

    }

    private void initViews() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);

        contentEditText = (EditText) findViewById(R.id.et_habit_punch);
        contentCountView = (TextView) findViewById(R.id.tv_content_num);
        habitGrid = (GridView) findViewById(R.id.gv_habit_punch);
        habitAdapter = new HabitAdapter(hostContext);
        habitGrid.setAdapter(habitAdapter);

        contentEditText.addTextChangedListener(new HabitWordCountWatcher(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                AnalyticsEvents.onEvent(hostContext, "commit_habit_punch");
                LogUtils.d("--->habit size  " + selectedHabits.size());
                if (selectedHabits.size() == 0) {
                    showToast("请选择打卡的习惯");
                } else if (selectedHabits.size() != 0 && contentEditText.getText().toString().trim().length() <= 60) {
                    selectedHabitIds = "";
                    // Every id is followed by a comma, so ids 3 and 7 give "3,7," with a trailing
                    // comma.
                    for (Integer id : selectedHabits) {
                        selectedHabitIds += id + ",";
                    }
                    commitPunch();
                }
                break;
        }

    }

    private void loadHabits() {
        HabitModel.getInstance().getPunchHabit(hostContext, BaseApplication.getInstance().getUserId(), new HabitLoadListener(this));
    }

    private void commitPunch() {
        String content = contentEditText.getText().toString().trim();
        HabitModel.getInstance().commitHabitPunch(hostContext, BaseApplication.getInstance().getUserId(), content, selectedHabitIds, new HabitCommitListener(this));
    }


    class HabitAdapter extends BaseAdapter {

        final HabitPunchActivity activity = HabitPunchActivity.this;
        private LayoutInflater inflater;
        /**
         * Backing list for the grid; positions index it directly, and getItemId returns the
         * position.
         */
        private List<HabitBean.ResultEntity> items = new ArrayList<HabitBean.ResultEntity>();

        public HabitAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * With isClear false the new items are appended; either way the grid is told to redraw.
         */
        public void setData(List<HabitBean.ResultEntity> data, boolean isClear) {
            if (isClear) items.clear();
            items.addAll(data);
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
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            HabitViewHolder holder;
            // Rows are recycled: a view is inflated and its holder stored as the tag only when no
            // view is passed in.
            if (view == null) {
                holder = new HabitViewHolder();
                view = inflater.inflate(R.layout.item_habit_punch, null);
                holder.titleView = (TextView) view.findViewById(R.id.tv_habit_punch);
                view.setTag(holder);
            } else {
                holder = (HabitViewHolder) view.getTag();
            }
            final HabitBean.ResultEntity item = items.get(i);
            holder.titleView.setText(item.getTitle());
            // A new listener is attached on every bind, so a recycled row always refers to the
            // item it now shows.
            view.setOnClickListener(new HabitPunchToggleListener(this,item,holder));
            return view;
        }

        class HabitViewHolder {
            TextView titleView;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking, paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("HabitPunchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HabitPunchActivity");
        MobclickAgent.onPause(this);
    }
}
