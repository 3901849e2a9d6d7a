/*
 * Builds the body tab: a pull-to-refresh list with an auto-scrolling banner in its header and one
 * indicator dot per banner. Each row is a column showing a title, a description and a group of tag
 * texts. onCreateView inflates and injects the layout once, installs the header and
 * BodyColumnAdapter, then asks DataRepository for the user's body data through a BodyDataCallback
 * bound to this fragment. showBanner rebuilds the dots and pager from carousel entries, and
 * BannerPageListener keeps the checked dot in step with the page. getView records each shown
 * column item in columnItemsMap, keyed by title.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.adapter.BannerAdapter;
import com.soldelor.miaodashi.control.adapter.ImageListAdapter;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.base.BaseFragment;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.BodyBean;
import com.soldelor.miaodashi.model.JavaBean.TestBean;
import com.soldelor.miaodashi.model.api.ApiService;
import com.soldelor.miaodashi.model.api.DataRepository;
import com.soldelor.miaodashi.utils.DisplayUtils;
import com.soldelor.miaodashi.utils.RetrofitClient;
import com.soldelor.miaodashi.view.customView.MultipleTextViewGroup;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BodyFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private RadioGroup bannerDotGroup;
    @ViewInject(R.id.rv_video)
    private RecyclerView videoRecyclerView;

    private ImageListAdapter videoAdapter;
    private AutoScrollViewPager bannerPager;
    /**
     * Set by showBanner and used as the divisor in BannerPageListener, so it must be nonzero
     * before any page is selected.
     */
    private int bannerCount;

    private TagAdapter tagAdapter;
    private View headerView;

    @ViewInject(R.id.pt_lv)
    PullToRefreshListView refreshListView;
    BodyColumnAdapter columnAdapter;

    /**
     * Filled in getView from each displayed column. Because the key is the item title, two items
     * with the same title keep only the one bound last.
     */
    Map<String, BodyBean.ResultEntity.ColumnsEntity.ColumnItemEntity> columnItemsMap = new HashMap<>();//栏目所有单项集合

    public static BodyFragment newInstance() {
        BodyFragment fragment = new BodyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view re-creation, so inflation, injection, header setup and the data
        // request happen once per fragment instance; later calls return the same view.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_body_1, null);
            // Injection fills the @ViewInject fields refreshListView and videoRecyclerView, which
            // initHeader and initVideoList use, so it must run first.
            ViewUtils.inject(this, rootView);
            initHeader();
            loadBodyData();
            showLoadingPopup();
        }
        return rootView;
    }

    private void initHeader() {
        headerView = View.inflate(getActivity(), R.layout.header_body_fragmen_banner, null);
        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.banner_view);
        bannerDotGroup = (RadioGroup) headerView.findViewById(R.id.rg_banner_dot);
        // Passing false makes the header unselectable. It is added before setAdapter, which older
        // ListView versions require, and it sits ahead of the adapter's rows in the wrapped list.
        refreshListView.getRefreshableView().addHeaderView(headerView, null, false);
        columnAdapter = new BodyColumnAdapter(getActivity());
        refreshListView.getRefreshableView().setAdapter(columnAdapter);
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        refreshListView.setOnItemClickListener(new ItemClickListener(this));
    }

    private void initVideoList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        videoRecyclerView.setLayoutManager(manager);
        // Orientation set after attaching the manager still takes effect, so the list scrolls
        // sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoAdapter = new ImageListAdapter(getActivity());
        // Item clicks go to a VideoPlayCallback holding this fragment.
        videoAdapter.setOnItemClickLitener(new VideoPlayCallback(this));
        videoRecyclerView.setAdapter(videoAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    private void loadVideoUrls() {
        // A fixed list of seven image addresses, mostly one repeated, is handed to setData with
        // true.
        List<String> urlItems = new ArrayList<>();
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        urlItems.add("http://static.example/image/2016/07/3827979308126718.big.jpg?0.6");
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        videoAdapter.setData(urlItems, true);
    }

    /**
     * metod:加载身体信息
     */
    final void loadBodyData() {
        // Uses the stored user id from BaseApplication; the reply goes to a BodyDataCallback bound
        // to this fragment.
        DataRepository.getInstance().getBodyData(getActivity(), BaseApplication.getInstance().getUserId(), new BodyDataCallback(this));
    }

    /**
     * metod:show广告轮播数据
     *
     * @param carouselsEntities
     */
    void showBanner(List<BodyBean.ResultEntity.CarouselsEntity> carouselsEntities) {
        // The dots are rebuilt from scratch on each call, so a new list always leaves exactly one
        // dot per banner.
        bannerCount = carouselsEntities.size();
        bannerDotGroup.removeAllViews();
        //动态创建与bannerCount相等RadioButton,方法addView()
        for (int i = 0; i < bannerCount; i++) {
            // Each dot is disabled and unfocusable so taps cannot change it. The transparent
            // button drawable hides the radio circle, leaving only the selector background. Each
            // dot is 6 dp square with 4 dp margins on every side.
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setEnabled(false);
            radioButton.setFocusable(false);
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setBackgroundResource(R.drawable.selector_banner_dot);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtils.dp2Px(getActivity(), 6), DisplayUtils.dp2Px(getActivity(), 6));
            params.setMargins(DisplayUtils.dp2Px(getActivity(), 4), DisplayUtils.dp2Px(getActivity(), 4), DisplayUtils.dp2Px(getActivity(), 4), DisplayUtils.dp2Px(getActivity(), 4));
            radioButton.setLayoutParams(params);
            bannerDotGroup.addView(radioButton);
            // Only the first dot starts checked, matching the pager's first page.
            radioButton.setChecked(i == 0);
        }
        // 设置适配器
        BannerAdapter adapter = new BannerAdapter(getActivity(), carouselsEntities);
        // With looping on, page positions can run past the banner count, which is why
        // BannerPageListener reduces them with a modulo.
        bannerPager.setAdapter(adapter.setInfiniteLoop(true));
        // 设置图片滚动监听
        bannerPager.setOnPageChangeListener(new BannerPageListener());
        // 设置图片滚动的时间，开始滚动
        bannerPager.setInterval(3000);
        // The interval is 3000 ms, so the banner advances every three seconds.
        bannerPager.startAutoScroll();
    }

    class BodyColumnAdapter extends BaseAdapter {
        private List<BodyBean.ResultEntity.ColumnsEntity> columnsItems = new ArrayList<>();
        private LayoutInflater inflater;

        public BodyColumnAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<BodyBean.ResultEntity.ColumnsEntity> dietColumns, boolean pullDown) {
            //pullDown - 是否为 下拉
            if (pullDown)
                this.columnsItems.clear();
            // pullDown true clears the rows first, so a refresh replaces them; false appends to
            // them. An empty list with true empties the view.
            this.columnsItems.addAll(dietColumns);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return columnsItems.size();
        }

        @Override
        public Object getItem(int position) {
            return columnsItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever rows are cleared or reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColumnViewHolder holder;
            // Rows are recycled through the holder stored as the view tag, so everything shown is
            // reset on every bind below.
            if (convertView == null) {
                holder = new ColumnViewHolder();
                convertView = inflater.inflate(R.layout.item_body_fragment_1, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.clickView = (TextView) convertView.findViewById(R.id.tv_click);
                holder.tagGroup = (MultipleTextViewGroup) convertView.findViewById(R.id.mul_tab);
                convertView.setTag(holder);
            } else {
                holder = (ColumnViewHolder) convertView.getTag();
            }
            BodyBean.ResultEntity.ColumnsEntity columnsEntity = columnsItems.get(position);
            holder.titleView.setText(columnsEntity.getTitle());
            holder.clickView.setText(columnsEntity.getDescr());

            for (int i = 0; i < columnsItems.size(); i++) {
                List<String> items = new ArrayList<>();

                //取列表所有单项 显示title 以为每条单项唯一id
                for (int j = 0; j < columnsEntity.getList().size(); j++) {
                    // Collects the titles of this column's items for the tag group, and registers
                    // each item in columnItemsMap under its title.
                    items.add(columnsEntity.getList().get(j).getTitle());
                    columnItemsMap.put(columnsEntity.getList().get(j).getTitle(), columnsEntity.getList().get(j));
                }

                //更新列表 栏目内容
                holder.tagGroup.removeAllViews();
                // Clearing before setTextViews stops a recycled row from keeping the tags of the
                // column it showed before.
                holder.tagGroup.setTextViews(items);
                // The listener carries this row's holder, so clicks are resolved against the row
                // being bound.
                holder.tagGroup.setOnMultipleTVItemClickListener(new MultipleTextClickListener(this, holder));
            }

            // The description's listener is rebuilt on every bind with the current column, so a
            // recycled row never acts on an older column.
            holder.clickView.setOnClickListener(new ColumnClickListener(this, columnsEntity));

            return convertView;
        }

        class ColumnViewHolder {
            TextView titleView;//栏目名称
            TextView clickView;//栏目描述
            MultipleTextViewGroup tagGroup;
        }
    }

    class TagAdapter extends BaseAdapter {
        private List<String> mFilterTabs = new ArrayList<>();
        private LayoutInflater mInflater;

        public TagAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * isClear true replaces the tabs, while false appends to them.
         */
        public void setData(List<String> data, boolean isClear) {
            if (isClear)
                mFilterTabs.clear();
            mFilterTabs.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mFilterTabs.size();
        }

        @Override
        public Object getItem(int position) {
            return mFilterTabs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagViewHolder holder = null;
            if (convertView == null) {
                holder = new TagViewHolder();
                convertView = mInflater.inflate(R.layout.item_diet_gridview, null);
                holder.dietView = (TextView) convertView.findViewById(R.id.tv_diet);
                convertView.setTag(holder);
            } else {
                holder = (TagViewHolder) convertView.getTag();
            }

            // Each cell shows the tab string at its own position in mFilterTabs.
            String data = mFilterTabs.get(position);
            holder.dietView.setText(data);

            return convertView;
        }

        class TagViewHolder {
            TextView dietView;
        }
    }

    /**
     * banner滚动监听  改变底部小圆点状态
     */
    public class BannerPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions grow without bound under the looping adapter, so they are folded onto the
            // dots. For example, with three banners, position 7 gives 7 % 3 = 1, the second dot.
            // The instanceof check skips any index with no dot.
            int newPosition = position % bannerCount;
            if (bannerDotGroup.getChildAt(newPosition) instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) bannerDotGroup.getChildAt(newPosition);
                radioButton.setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void submitTestInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", "13800000000");
        map.put("code", 1234);
        JSONObject jsonObject = new JSONObject(map);
        // The body is a TestBean built from fixed values, sent through ApiService.info via
        // RetrofitClient. The reply is handled asynchronously by a SubmitCallback bound to this
        // fragment.
        RetrofitClient.getInstance(getActivity()).create(ApiService.class).info(1071, new TestBean("hha", "1", "1990", "160", "50", "2,1")).enqueue(new SubmitCallback(this));
    }
}
