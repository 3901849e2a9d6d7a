/*
 * Builds the home dashboard: a looping banner with position dots, habit and badge grids, and diet,
 * sport, habit and plan punch entry points. onCreateView inflates once and fills the @ViewInject
 * fields with ViewUtils before anything touches them. It then registers a receiver for three
 * punch-success broadcasts, sets up both grids and the pull-to-refresh listener, and fires two
 * requests through HabitModel: home data and punch status. Both callbacks are handed this
 * fragment, and the counters, flags and adapters they may update have package access. onClick uses
 * dietIndex, dietPunched and the sport and habit flags to decide whether a punch screen opens. The
 * receiver is removed in onDestroy.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.activity.GeneralAnalysisActivity;
import com.soldelor.miaodashi.control.activity.punch.DietPunchActivity;
import com.soldelor.miaodashi.control.activity.punch.HabitPunchActivity;
import com.soldelor.miaodashi.control.activity.punch.SportPunchActivity;
import com.soldelor.miaodashi.control.adapter.BannerAdapter;
import com.soldelor.miaodashi.control.adapter.PunchDialogAdapter;
import com.soldelor.miaodashi.control.dialog.PunchDialog;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.base.BaseFragment;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.HomeBean;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.PunchDialogBean;
import com.soldelor.miaodashi.model.api.HabitModel;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.DisplayUtils;
import com.soldelor.miaodashi.view.customView.ScrollGridView;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    @ViewInject(R.id.pt_scrollView)
    PullToRefreshScrollView scrollView;

    @ViewInject(R.id.banner_view)
    private AutoScrollViewPager bannerView;
    /**
     * Number of real banner pages. It is the modulus that maps looping pager positions back to a
     * dot.
     */
    private int bannerCount;
    @ViewInject(R.id.rg_banner_dot)
    private RadioGroup bannerDots;

    @ViewInject(R.id.gv_habit)
    private ScrollGridView habitGrid;
    @ViewInject(R.id.gv_badge)
    private ScrollGridView badgeGrid;

    @ViewInject(R.id.tv_diet_content)
    TextView dietContent;
    @ViewInject(R.id.tv_sport_content)
    TextView sportContent;
    @ViewInject(R.id.tv_habit_punch)
    TextView habitPunchView;
    /**
     * onClick compares dietPunched with 0: 0 allows a diet punch, and any other value shows the
     * repeat-punch toast.
     */
    int dietPunched;
    int sportCount;
    int dietCount;
    int habitCount;
    int planCount;
    /**
     * Meal slot passed to DietPunchActivity. onClick reacts only to values 1 through 5.
     */
    int dietIndex;
    HabitAdapter habitAdapter;
    private BadgeAdapter badgeAdapter;

    @ViewInject(R.id.tv_bmi)
    TextView bmiView;

    @ViewInject(R.id.tv_bodyFat)
    TextView bodyFatView;

    @ViewInject(R.id.tv_fat_type)
    TextView fatTypeView;

    @ViewInject(R.id.tv_plan_time)
    TextView planTimeView;
    @ViewInject(R.id.tv_plan_punch)
    private TextView planPunchView;
    /**
     * Handed directly to PunchDialogAdapter each time the plan punch dialog opens.
     */
    List<PunchDialogBean.ResultEntity> punchList = new ArrayList<PunchDialogBean.ResultEntity>();
    /**
     * Both flags start true. Until some code sets them false, the sport row only shows the
     * already-punched toast and the habit button does nothing.
     */
    boolean sportPunched = true;
    boolean habitPunched = true;
    private PunchDialogAdapter punchDialogAdapter;

    public static HomeFragment newInstance() {
        HomeFragment frg = new HomeFragment();
        Bundle bundle = new Bundle();
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard makes injection, receiver registration and both loads happen once per fragment
        // instance. Later calls return the cached view.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_home, null);
            // Must run before initViews, which calls setOnClickListener on the injected
            // habitPunchView.
            ViewUtils.inject(this, rootView);
            initViews();
            registerPunchReceiver();
            initHabitGrid();
            initBadgeGrid();
            showLoadingPopup();
            // Home data and punch status are two independent requests, each with its own callback.
            loadHomeData();
            loadPunchStatus();
        }
        return rootView;
    }

    private void initViews() {
        rootView.findViewById(R.id.rl_analysis).setOnClickListener(this);
        rootView.findViewById(R.id.tv_plan_punch).setOnClickListener(this);
        habitPunchView.setOnClickListener(this);
        rootView.findViewById(R.id.ll_sport).setOnClickListener(this);
        rootView.findViewById(R.id.ll_diet).setOnClickListener(this);
    }

    /**
     * Created together with the fragment, so registerPunchReceiver and onDestroy act on the same
     * receiver.
     */
    private BroadcastReceiver punchReceiver = new HomePunchReceiver(this);

    private void registerPunchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConfig.HABIT_PUNCH_SUCCESS);
        filter.addAction(AppConfig.SPORT_PUNCH_SUCCESS);
        filter.addAction(AppConfig.DIET_PUNCH_SUCCESS);
        // Unregistering first means a repeat call never registers twice. The exception thrown when
        // the receiver is not yet registered is ignored.
        try {
            getActivity().unregisterReceiver(punchReceiver);
        } catch (Exception e) {
        }
        getActivity().registerReceiver(punchReceiver, filter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_analysis:
                AnalyticsEvents.onEvent(getActivity(), "home_general_analysis");
                GeneralAnalysisActivity.launch(getActivity());
                break;
            case R.id.tv_plan_punch:
                AnalyticsEvents.onEvent(getActivity(), "plan_punch");
                showPunchDialog();
                break;
            case R.id.ll_diet:
                LogUtils.d("--->index " + dietIndex);
                // Cases 1 to 5 all behave the same. If dietPunched is 0, the diet punch opens for
                // that slot; otherwise a toast says a repeat punch isn't allowed. Any other index
                // does nothing.
                switch (dietIndex) {
                    case 1:
                        if (dietPunched == 0) {
                            DietPunchActivity.launch(getActivity(), dietIndex);
                        } else {
                            showToast("不能重复打卡哦");
                        }
                        break;
                    case 2:
                        if (dietPunched == 0) {
                            DietPunchActivity.launch(getActivity(), dietIndex);
                        } else {
                            showToast("不能重复打卡哦");
                        }
                        break;
                    case 3:
                        if (dietPunched == 0) {
                            DietPunchActivity.launch(getActivity(), dietIndex);
                        } else {
                            showToast("不能重复打卡哦");
                        }
                        break;
                    case 4:
                        if (dietPunched == 0) {
                            DietPunchActivity.launch(getActivity(), dietIndex);
                        } else {
                            showToast("不能重复打卡哦");
                        }
                        break;
                    case 5:
                        if (dietPunched == 0) {
                            DietPunchActivity.launch(getActivity(), dietIndex);
                        } else {
                            showToast("不能重复打卡哦");
                        }
                        break;
                }
                break;
            case R.id.ll_sport:
                LogUtils.d("--->isSportPunch " + sportPunched);
                // When sportPunched is true, a toast blocks the launch. Only false logs the event
                // and opens SportPunchActivity.
                if (sportPunched) {
                    showToast("您已经打过卡啦");
                } else {
                    AnalyticsEvents.onEvent(getActivity(), "sport_plan");
                    SportPunchActivity.launch(getActivity());
                }
                break;
            case R.id.tv_habit_punch:
                // Unlike the sport row, an already-punched habit gets no feedback; the tap is
                // simply ignored.
                if (!habitPunched) {
                    AnalyticsEvents.onEvent(getActivity(), "habit_punch");
                    HabitPunchActivity.launch(getActivity());
                }
                break;
        }
    }

    private void showPunchDialog() {
        // A new dialog and adapter are built on every tap. The adapter receives the shared
        // punchList and the dialog itself.
        PunchDialog dialog = new PunchDialog(getActivity());
        dialog.show();
        punchDialogAdapter = new PunchDialogAdapter(getActivity(), punchList, dialog);
        dialog.getLv_punch().setAdapter(punchDialogAdapter);
    }

    private void initHabitGrid() {
        habitAdapter = new HabitAdapter(getActivity());
        habitGrid.setAdapter(habitAdapter);
        // The pull-to-refresh listener for the whole scroll view is attached here, not in
        // initViews.
        scrollView.setOnRefreshListener(new HomeRefreshListener(this));
    }

    final void loadHomeData() {
        HabitModel.getInstance().getHomeData(getActivity(), BaseApplication.getInstance().getUserId(), new HomeDataCallback(this));
    }

    class HabitAdapter extends BaseAdapter {
        private List<HomeBean.ResultEntity.HabitsEntity> habits = new ArrayList<HomeBean.ResultEntity.HabitsEntity>();
        private LayoutInflater inflater;

        public HabitAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * When refresh is true the habits are cleared before adding; when it is false they are
         * appended. list must not be null for addAll.
         */
        public void setData(List<HomeBean.ResultEntity.HabitsEntity> list, boolean refresh) {
            if (refresh) {
                habits.clear();
            }
            habits.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return habits.size();
        }

        @Override
        public Object getItem(int i) {
            return habits.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            HabitViewHolder holder;
            // A recycled cell carries its holder in the tag, so the title view is looked up only
            // once per inflated cell.
            if (view == null) {
                holder = new HabitViewHolder();
                view = inflater.inflate(R.layout.item_habit_gridview, null);
                holder.habitLabel = (TextView) view.findViewById(R.id.tv_habit);
                view.setTag(holder);
            } else {
                holder = (HabitViewHolder) view.getTag();
            }
            HomeBean.ResultEntity.HabitsEntity bean = habits.get(i);
            holder.habitLabel.setText(bean.getTitle());
            return view;
        }

        class HabitViewHolder {
            TextView habitLabel;
        }
    }

    private void initBadgeGrid() {
        badgeAdapter = new BadgeAdapter(getActivity());
        badgeGrid.setAdapter(badgeAdapter);
    }

    void showBanner(List<HomeBean.ResultEntity.CarouselsEntity> carousels) {
        // bannerCount must be set before pages can be selected, so that onPageSelected uses the
        // current modulus.
        bannerCount = carousels.size();
        // Old dots are removed, so repeated calls rebuild exactly one dot per carousel.
        bannerDots.removeAllViews();
        for (int i = 0; i < bannerCount; i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            // Dots are disabled and unfocusable, so only page changes move the selection, not
            // taps. The transparent button drawable hides the radio circle and the selector
            // background draws the dot.
            radioButton.setEnabled(false);
            radioButton.setFocusable(false);
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setBackgroundResource(R.drawable.selector_banner_dot);
            // Each dot is 6 dp square with 4 dp margins on every side, converted to pixels by
            // DisplayUtils.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtils.dp2Px(getActivity(), 6.0f),
                    DisplayUtils.dp2Px(getActivity(), 6.0f));
            params.setMargins(DisplayUtils.dp2Px(getActivity(), 4.0f), DisplayUtils.dp2Px(getActivity(), 4.0f), DisplayUtils.dp2Px(getActivity(), 4.0f),
                    DisplayUtils.dp2Px(getActivity(), 4.0f));
            radioButton.setLayoutParams(params);
            bannerDots.addView(radioButton);
            // The first dot starts checked to match page 0.
            radioButton.setChecked(i == 0);
        }
        // With infinite loop on, pager positions can exceed the carousel count, which is why the
        // page listener uses a modulus.
        bannerView.setAdapter(new BannerAdapter(getActivity(), carousels).setInfiniteLoop(true));
        bannerView.setOnPageChangeListener(new BannerPageListener());
        // 图片滚动时间
        bannerView.setInterval(3000);
        // 滚动
        bannerView.startAutoScroll();
    }

    public class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps a looping position to its dot: with 3 carousels, position 7 gives 7 % 3 = 1,
            // the second dot. Checking a button inside the RadioGroup unchecks the one checked
            // before.
            int flag = position % bannerCount;
            // The instanceof test also rejects null, which getChildAt returns when flag has no
            // child.
            if (bannerDots.getChildAt(flag) instanceof RadioButton) {
                ((RadioButton) bannerDots.getChildAt(flag)).setChecked(true);
            }
        }
    }

    class BadgeAdapter extends BaseAdapter {
        private List<String> badges = new ArrayList<String>();
        private LayoutInflater inflater;

        public BadgeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * When refresh is true the badges are cleared before adding; when it is false they are
         * appended. list must not be null for addAll.
         */
        public void setData(List<String> list, boolean refresh) {
            if (refresh) {
                badges.clear();
            }
            badges.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return badges.size();
        }

        @Override
        public Object getItem(int i) {
            return badges.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            BadgeViewHolder holder;
            if (view == null) {
                holder = new BadgeViewHolder();
                view = inflater.inflate(R.layout.item_badge_gridview, null);
                holder.badgeImage = (SimpleDraweeView) view.findViewById(R.id.fb_iv_badge);
                view.setTag(holder);
            } else {
                holder = (BadgeViewHolder) view.getTag();
            }
            return view;
        }

        class BadgeViewHolder {
            SimpleDraweeView badgeImage;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Swallows the exception raised when the receiver was never registered.
        try {
            getActivity().unregisterReceiver(punchReceiver);
        } catch (Exception e) {
        }
    }

    final void loadPunchStatus() {
        // Sends the current user id to HabitModel.queryPunch, and PunchListCallback receives this
        // fragment.
        HabitModel.getInstance().queryPunch(getActivity(), BaseApplication.getInstance().getUserId(), new PunchListCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must stay paired under the same page name.
        MobclickAgent.onPageStart("HomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }
}
