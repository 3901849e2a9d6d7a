/*
 * Shows the user's fat-loss records: a list header holds the current record's figures, change
 * indicators and two photos, and the list below holds past records loaded page by page. onCreate
 * wires the views, the adapter and its pull-to-refresh and scroll-to-end listeners, and registers
 * a receiver. It then requests the header and the first page, whose replies go to
 * ReduceFatHeadCallback and ReduceFatListCallback. A save in EditFatFileActivity broadcasts
 * SAVE_FILE_SUCCESS, which SaveSuccessReceiver turns into a header reload. Paging state and edit
 * targets are package-visible fields that the helper classes read.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.JavaBean.UserBean.ReduceFatListBean;
import com.soldelor.miaodashi.model.api.UserModel;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.ImageLoaderUtil;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReduceFatFileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Field initialisers run before onCreate, so context is already this activity when the views
     * and the adapter are built.
     */
    private Context context = this;
    PullToRefreshListView refreshList;

    TextView dateText;
    TextView weightText;
    TextView waistlineText;
    TextView hiplineText;
    TextView thighlineText;
    TextView change1Text;
    TextView change2Text;
    TextView change3Text;
    TextView change4Text;
    TextView editDateText;

    ImageView changeIcon1;
    ImageView changeIcon2;
    ImageView changeIcon3;
    ImageView changeIcon4;
    ImageView facePhoto;
    ImageView profilePhoto;

    ReduceFatAdapter adapter;
    RelativeLayout editFatLayout;
    LinearLayout newFatLayout;
    ImageView editImage;
    private View headerView;

    /**
     * The current record's date is passed to the edit screen for editing. The new date is used
     * when creating a record.
     */
    String currentRecordDate;
    String newRecordDate;
    /**
     * This is the page number sent to reduceFatList; loadList(false) sends it unchanged.
     */
    int currentPage = 0;
    int editable = 0;
    /**
     * ReduceFatLastItemListener reads this flag: while it is true, reaching the list end requests
     * another page, and when it is false the listener only ends the refresh indicator.
     */
    boolean hasMore = true;
    /**
     * This id is sent with the edit action, while the new-record action always sends 0 instead.
     */
    int currentRecordId = 0;

    /**
     * context must be an Activity, because it is cast for the slide transition applied right after
     * startActivity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ReduceFatFileActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduce_fat_file);
        // initList uses the refreshList set by initViews, so this order matters.
        initViews();
        initList();
        registerSaveReceiver();
        showLoadingDialog();
        // The header and the list are requested independently, and neither waits for the other.
        loadHeader();
        loadList(true);
    }

    private void initViews() {
        refreshList = (PullToRefreshListView) findViewById(R.id.pt_reduce_fat_file);
        headerView = View.inflate(context, R.layout.header_reduce_fat_file, null);
        // The header is added as a non-selectable list header, so it scrolls together with the
        // records.
        refreshList.getRefreshableView().addHeaderView(headerView, null, false);

        // Only the back button lives in the activity layout, and every other view below is looked
        // up in the inflated header.
        findViewById(R.id.iv_back).setOnClickListener(this);
        editFatLayout = (RelativeLayout) headerView.findViewById(R.id.rl_edit_fat_file);
        newFatLayout = (LinearLayout) headerView.findViewById(R.id.ll_new_fat_file);
        editFatLayout.setOnClickListener(this);
        editImage = (ImageView) headerView.findViewById(R.id.iv_edit);
        editImage.setOnClickListener(this);

        dateText = (TextView) headerView.findViewById(R.id.tv_date);
        editDateText = (TextView) headerView.findViewById(R.id.tv_edit_date);
        weightText = (TextView) headerView.findViewById(R.id.tv_weight);
        waistlineText = (TextView) headerView.findViewById(R.id.tv_waistline);
        hiplineText = (TextView) headerView.findViewById(R.id.tv_hipline);
        thighlineText = (TextView) headerView.findViewById(R.id.tv_thighline);

        change1Text = (TextView) headerView.findViewById(R.id.tv_change_1);
        change2Text = (TextView) headerView.findViewById(R.id.tv_change_2);
        change3Text = (TextView) headerView.findViewById(R.id.tv_change_3);
        change4Text = (TextView) headerView.findViewById(R.id.tv_change_4);
        changeIcon1 = (ImageView) headerView.findViewById(R.id.iv_change_icon_1);
        changeIcon2 = (ImageView) headerView.findViewById(R.id.iv_change_icon_2);
        changeIcon3 = (ImageView) headerView.findViewById(R.id.iv_change_icon_3);
        changeIcon4 = (ImageView) headerView.findViewById(R.id.iv_change_icon_4);

        facePhoto = (ImageView) headerView.findViewById(R.id.iv_face_photo);
        profilePhoto = (ImageView) headerView.findViewById(R.id.iv_profile_photo);
    }

    private void initList() {
        adapter = new ReduceFatAdapter(context);
        refreshList.getRefreshableView().setAdapter(adapter);
        refreshList.setOnRefreshListener(new ReduceFatRefreshListener(this));
        refreshList.setOnLastItemVisibleListener(new ReduceFatLastItemListener(this));
    }

    private void registerSaveReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.SAVE_FILE_SUCCESS);
        try {
            // Unregistering first guards against double registration; Android throws when the
            // receiver is not registered, and the empty catch ignores that.
            unregisterReceiver(saveSuccessReceiver);
        } catch (Exception e) {
        }
        // saveSuccessReceiver is built by its field initialiser, so it already exists when
        // onCreate reaches this call.
        registerReceiver(saveSuccessReceiver, intentFilter);
    }

    /**
     * 保存成功刷新头信息
     */
    private BroadcastReceiver saveSuccessReceiver = new SaveSuccessReceiver(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //新建减脂档案
            case R.id.rl_edit_fat_file:
                AnalyticsEvents.onEvent(context, "add_new_fat_file");
                // A new record opens with newRecordDate and id 0, while the edit icon below opens
                // the current record with its own date and id.
                EditFatFileActivity.launch(context, newRecordDate, 0);
                break;
            //编辑当前档案
            case R.id.iv_edit:
                AnalyticsEvents.onEvent(context, "edit_fat_file");
                EditFatFileActivity.launch(context, currentRecordDate, currentRecordId);
                break;
            default:
                break;
        }
    }

    /**
     * This method is package-visible and is called again by SaveSuccessReceiver after each save,
     * which refreshes only the header and not the list.
     */
    final void loadHeader() {
        UserModel.getInstance().reduceFatHead(context, BaseApplication.getInstance().getUserId(),
                new ReduceFatHeadCallback(this));
    }

    /**
     * Holds the loaded record rows in arrival order; later pages are appended and a clearing load
     * replaces them.
     */
    class ReduceFatAdapter extends BaseAdapter {
        private List<ReduceFatListBean.ResultEntity.ReduceFatItem> items = new ArrayList<ReduceFatListBean.ResultEntity.ReduceFatItem>();
        private LayoutInflater inflater;

        public ReduceFatAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * When clear is true the old rows are dropped first; otherwise the page is appended after
         * them. In both cases the list is redrawn once.
         */
        public void setData(List<ReduceFatListBean.ResultEntity.ReduceFatItem> items, boolean clear) {
            if (clear) {
                this.items.clear();
            }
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
            // Rows have no stable id, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled, so a new view and holder are built only when none is passed in;
            // otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_reduce_fat_file, null);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
                holder.weightText = (TextView) convertView.findViewById(R.id.tv_weight);
                holder.waistlineText = (TextView) convertView.findViewById(R.id.tv_waistline);
                holder.hiplineText = (TextView) convertView.findViewById(R.id.tv_hipline);
                holder.thighlineText = (TextView) convertView.findViewById(R.id.tv_thighline);
                holder.facePhoto = (ImageView) convertView.findViewById(R.id.iv_face_photo);
                holder.profilePhoto = (ImageView) convertView.findViewById(R.id.iv_profile_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReduceFatListBean.ResultEntity.ReduceFatItem item = items.get(position);

            holder.dateText.setText(item.getDate());
            // Measurements show one decimal: 70 becomes "70.0", and 65.25 becomes "65.2" because
            // DecimalFormat rounds half to even by default.
            DecimalFormat df = new DecimalFormat("0.0");
            holder.weightText.setText(df.format(item.getWeight()));
            holder.waistlineText.setText(df.format(item.getWaist()));
            holder.hiplineText.setText(df.format(item.getHipline()));
            holder.thighlineText.setText(df.format(item.getThigh()));

            // The front and side photos load from the item's URLs into the recycled image views.
            ImageLoaderUtil.displayImage(ImageLoaderUtil.FilePrefix.HTTP, item.getFrontImgUrl(), holder.facePhoto);
            ImageLoaderUtil.displayImage(ImageLoaderUtil.FilePrefix.HTTP, item.getSideImgUrl(), holder.profilePhoto);

            return convertView;
        }

        class ViewHolder {
            TextView dateText;
            TextView weightText;
            TextView waistlineText;
            TextView hiplineText;
            TextView thighlineText;
            ImageView facePhoto;
            ImageView profilePhoto;
        }
    }

    /**
     * 减脂档案列表数据请求
     */
    void loadList(boolean clear) {
        // A clearing load always restarts from page 0.
        if (clear) {
            currentPage = 0;
        }

        // The clear flag travels with the request inside ReduceFatListCallback.
        UserModel.getInstance().reduceFatList(context, BaseApplication.getInstance().getUserId(), currentPage,
                new ReduceFatListCallback(this, clear));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is the same guarded unregister as in registerSaveReceiver, so a receiver that was
        // never registered does not crash teardown.
        try {
            unregisterReceiver(saveSuccessReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end tracking are paired across onResume and onPause, so each visible
        // period is recorded as one page view.
        MobclickAgent.onPageStart("ReduceFatFileActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReduceFatFileActivity");
        MobclickAgent.onPause(this);
    }

}
