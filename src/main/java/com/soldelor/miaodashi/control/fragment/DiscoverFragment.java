/*
 * Shows a pull-to-refresh list of discover images that is loaded by page number. onCreateView
 * inflates the layout once and caches it in rootView. On that first pass it wires the adapter and
 * the refresh and last-item listeners (each handed this fragment), then shows the loading popup
 * and requests page 0. loadData sends the current page and the user id to DiscoverModel, with a
 * callback that also carries the refresh flag. DiscoverAdapter.setData then either replaces or
 * appends rows, and onResume and onPause bracket the page for Umeng analytics.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.base.BaseFragment;
import com.soldelor.miaodashi.model.JavaBean.DiscoverBean.DiscoverListBean;
import com.soldelor.miaodashi.model.api.DiscoverModel;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment {
    PullToRefreshListView listView;
    DiscoverAdapter adapter;
    /**
     * Page index sent with each request. It starts at 0 and is reset to 0 by every refreshing
     * load. page and hasMore have package access, so same-package classes can read and update
     * them.
     */
    int page = 0;
    boolean hasMore = true;
    private View rootView;

    public static DiscoverFragment newInstance() {
        DiscoverFragment frg = new DiscoverFragment();
        Bundle bundle = new Bundle();
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard makes setup and the first load run once per fragment instance. Later calls,
        // such as when the view is recreated, return the cached view without reloading.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_discover, null);
            initViews();
            initList();
            showLoadingPopup();
            loadData(true);
        }
        return rootView;
    }

    private void initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pt_discover);
    }

    private void initList() {
        adapter = new DiscoverAdapter(getActivity());
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new DiscoverRefreshListener(this));
        listView.setOnLastItemVisibleListener(new DiscoverLoadMoreListener(this));
    }

    /**
     * A refresh restarts from page 0. A load-more request reuses whatever page currently holds,
     * because this method never increments it.
     */
    void loadData(boolean refresh) {
        if (refresh) {
            page = 0;
        }
        DiscoverModel.getInstance().getDiscoverList(getActivity(), page, BaseApplication.getInstance().getUserId(), new DiscoverListCallback(this, refresh));
    }

    class DiscoverAdapter extends BaseAdapter {
        private List<DiscoverListBean.Result.DiscoverListItem> items = new ArrayList<DiscoverListBean.Result.DiscoverListItem>();
        private LayoutInflater inflater;
        Context context;

        public DiscoverAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * When refresh is true the rows are cleared first, so an empty refresh result empties the
         * list; when it is false the rows are appended. list must not be null, because
         * ArrayList.addAll throws NullPointerException on null.
         */
        public void setData(List<DiscoverListBean.Result.DiscoverListItem> list, boolean refresh) {
            if (refresh) {
                items.clear();
            }
            items.addAll(list);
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
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DiscoverViewHolder holder;
            // A recycled row carries its holder in the tag, so findViewById runs only when a new
            // row is inflated.
            if (view == null) {
                holder = new DiscoverViewHolder();
                view = inflater.inflate(R.layout.item_discover_list, null);
                holder.photoView = (SimpleDraweeView) view.findViewById(R.id.siv_img);
                holder.thumbView = (ImageView) view.findViewById(R.id.iv_img);
                view.setTag(holder);
            } else {
                holder = (DiscoverViewHolder) view.getTag();
            }
            DiscoverListBean.Result.DiscoverListItem item = items.get(i);
            holder.photoView.setAdjustViewBounds(true);
            Uri uri = Uri.parse(item.getImg());
            holder.photoView.setImageURI(uri);
            // A new listener is bound on every call, so a recycled row opens the item now at
            // position i rather than the one it showed before.
            holder.photoView.setOnClickListener(new DiscoverItemClickListener(this, item));
            return view;
        }

        class DiscoverViewHolder {
            SimpleDraweeView photoView;
            ImageView thumbView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must stay paired under the same page name for
        // Umeng to time the visit.
        MobclickAgent.onPageStart("DiscoverFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DiscoverFragment");
    }
}
