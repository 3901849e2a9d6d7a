/*
 * Shows the user's profile header and a pull-to-refresh list of their posts, with buttons leading
 * to settings, messages, ReduceFatFileActivity and profile editing. The view is built and loaded
 * once. UserInfoCallback fills the header and stores nickname and avatarUrl, while
 * MineDataCallback fills the list and updates maxId and hasMore. MineRefreshListener,
 * MineLoadMoreListener and MineUserInfoReceiver drive reloads through loadUserInfo and
 * loadMineData.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.activity.mine.MessageActivity;
import com.soldelor.miaodashi.control.activity.mine.ModifyUserInfoActivity;
import com.soldelor.miaodashi.control.activity.mine.ReduceFatFileActivity;
import com.soldelor.miaodashi.control.activity.setting.SettingActivity;
import com.soldelor.miaodashi.control.adapter.GroupListAdapter;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.base.BaseFragment;
import com.soldelor.miaodashi.model.api.UserModel;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.view.customView.ScrollListView;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    TextView userNameView;   //用户名
    TextView identityView;   //用户标识
    PullToRefreshListView refreshListView;  //帖子列表

    /**
     * avatarUrl and nickname stay null until UserInfoCallback succeeds, and onClick passes them on
     * as they are.
     */
    String avatarUrl;      //用户头像Url
    String nickname;       //用户名

    SimpleDraweeView avatarView;
    private ScrollListView scrollListView;
    private View rootView;
    private View headerView;

    /**
     * maxId is the paging cursor: 0 asks for the first page, and after each page that has more
     * data it holds the last post's id.
     */
    int maxId = 0;

    /**
     * hasMore is set by MineDataCallback from the server's next flag and gates
     * MineLoadMoreListener.
     */
    boolean hasMore = true;

    GroupListAdapter mineAdapter;   //帖子列表Adapter

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 用户信息变化广播监听
     */
    private BroadcastReceiver userInfoReceiver = new MineUserInfoReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused across onCreateView calls, so views, the receiver and the first loads
        // are set up only once per fragment instance; later calls return the existing view.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_mine, null);
            initViews();
            registerUserInfoReceiver();
            // The popup shown here is hidden by MineDataCallback's failure or finish, not by the
            // user-info request.
            showLoadingPopup();
            loadUserInfo();
            loadMineData(true);
        }
        return rootView;
    }

    private void initViews() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pt_mine);
        //headerView
        headerView = View.inflate(getActivity(), R.layout.header_mine_lv, null);
        ListView listView = refreshListView.getRefreshableView();
        // The header scrolls with the list and is added as not selectable, so it does not act as a
        // list item.
        listView.addHeaderView(headerView, null, false);

        userNameView = (TextView) rootView.findViewById(R.id.tv_user_name);   //用户名
        identityView = (TextView) rootView.findViewById(R.id.tv_user_identity);   //用户标识
        avatarView = (SimpleDraweeView)rootView.findViewById(R.id.iv_user_img);
        rootView.findViewById(R.id.iv_setting).setOnClickListener(this);    //设置
        rootView.findViewById(R.id.iv_message).setOnClickListener(this);   //消息
        // The reduce-fat-file entry lives in the list header, so it is looked up in headerView
        // rather than rootView.
        headerView.findViewById(R.id.rl_reduce_fat_file).setOnClickListener(this);     //减脂档案
        rootView.findViewById(R.id.iv_user_img).setOnClickListener(this);  //用户信息

        mineAdapter = new GroupListAdapter(getActivity());   //帖子列表Adapter
        refreshListView.setAdapter(mineAdapter);
        refreshListView.setOnRefreshListener(new MineRefreshListener(this));
        refreshListView.setOnLastItemVisibleListener(new MineLoadMoreListener(this));
    }

    private void registerUserInfoReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConfig.MODIFY_USER_INFO_SUCCESS);
        try {
            // Unregistering first, and ignoring the error when the receiver is not registered,
            // stops a repeated call from registering it twice.
            getActivity().unregisterReceiver(userInfoReceiver);
        } catch (Exception e) {
        }
        getActivity().registerReceiver(userInfoReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_img://头像,个人信息
                ModifyUserInfoActivity.launch(getActivity(), avatarUrl, nickname);
                break;
            case R.id.iv_message:   //消息
                AnalyticsEvents.onEvent(getActivity(), "mine_message");
                MessageActivity.launch(getActivity());
                break;
            case R.id.iv_setting:   //设置
                AnalyticsEvents.onEvent(getActivity(), "mine_setting");
                SettingActivity.launch(getActivity());
                break;
            case R.id.rl_reduce_fat_file://减脂档案
                AnalyticsEvents.onEvent(getActivity(), "mine_reduce_fat_file");
                ReduceFatFileActivity.launch(getActivity());
                break;
        }
    }

    /**
     * 加载用户个人信息
     */
    final void loadUserInfo() {
        UserModel.getInstance().getUserInfo(getActivity(), BaseApplication.getInstance().getUserId(), new UserInfoCallback(this));
    }

    /**
     * 加载我的贴子
     */
    void loadMineData(boolean isRefresh) {
        // A refresh resets the cursor to 0 so the first page is requested. A load-more keeps the
        // maxId left by the previous MineDataCallback.
        if (isRefresh) {
            maxId = 0;
        }
        UserModel.getInstance().getMineData(getActivity(), BaseApplication.getInstance().getUserId(), maxId, new MineDataCallback(this, isRefresh));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired in onResume and onPause, so the analytics page time
        // covers only the resumed period.
        MobclickAgent.onPageStart("MineFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The catch covers the case where the receiver was never registered.
            getActivity().unregisterReceiver(userInfoReceiver);
        } catch (Exception e) {
        }
    }
}
