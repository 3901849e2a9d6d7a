/*
 * Shows a pull-to-refresh group feed, loaded by a maxId cursor, and opens the publish screen from
 * a button. onCreateView builds the view once and wires the adapter and the refresh and last-item
 * listeners. It then registers a receiver for the publish-success broadcast, shows the loading
 * popup and loads from maxId 0. The load goes through GroupModel with a callback that carries the
 * refresh flag. The receiver is unregistered in onDestroy, and onResume and onPause bracket the
 * page for Umeng analytics.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.activity.PublishDynamicActivity;
import com.soldelor.miaodashi.control.adapter.GroupListAdapter;
import com.soldelor.miaodashi.control.base.BaseFragment;
import com.soldelor.miaodashi.model.api.GroupModel;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

public class GroupFragment extends BaseFragment implements View.OnClickListener {
    PullToRefreshListView listView;
    GroupListAdapter adapter;
    /**
     * Cursor sent to GroupModel, with 0 used for a fresh load. It and hasMore have package access,
     * so same-package classes can update them.
     */
    int maxId = 0;
    boolean hasMore = true;
    private View rootView;
    /**
     * Created together with the fragment, so the same instance is registered and later
     * unregistered.
     */
    private BroadcastReceiver publishReceiver = new GroupPublishReceiver(this);

    public static GroupFragment newInstance() {
        GroupFragment frg = new GroupFragment();
        Bundle bundle = new Bundle();
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup, receiver registration and the first load run only while rootView is still null.
        // Later calls return the cached view.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_group, null);
            initViews();
            initList();
            registerPublishReceiver();
            showLoadingPopup();
            loadData(true);
        }
        return rootView;
    }

    private void initViews() {
        rootView.findViewById(R.id.iv_publish_dynamic).setOnClickListener(this);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pt_group);
    }

    private void initList() {
        adapter = new GroupListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new GroupRefreshListener(this));
        listView.setOnLastItemVisibleListener(new GroupLoadMoreListener(this));
    }

    private void registerPublishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConfig.PUBLISH_DYNAMIC_SUCCESS);
        try {
            // Unregistering first keeps the receiver from being registered twice. When it is not
            // registered, Android throws IllegalArgumentException, which is swallowed here.
            getActivity().unregisterReceiver(publishReceiver);
        } catch (Exception e) {
        }
        getActivity().registerReceiver(publishReceiver, filter);
    }

    @Override
    public void onClick(View view) {
        // Only the publish button is handled; it logs an analytics event before launching the
        // activity.
        switch (view.getId()) {
            case R.id.iv_publish_dynamic:
                AnalyticsEvents.onEvent(getActivity(), "publish_dynamic");
                PublishDynamicActivity.launch(getActivity());
                break;
        }
    }

    /**
     * refresh resets maxId to 0. Otherwise the current maxId value is used unchanged.
     */
    void loadData(boolean refresh) {
        if (refresh) {
            maxId = 0;
        }
        GroupModel.getInstance().getGroupData(getActivity(), maxId, new GroupDataCallback(this, refresh));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Swallows the exception raised when the receiver was never registered, for example if
            // onCreateView never ran.
            getActivity().unregisterReceiver(publishReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GroupFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
    }
}
