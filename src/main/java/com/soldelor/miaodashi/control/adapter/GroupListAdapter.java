/*
 * Feeds a ListView of group feed items, drawing each row in one of three layouts inside a single
 * inflated view. Type 7 gets a habit layout, a missing or empty image URL gets a text-only layout,
 * and any other item gets an image layout. An advice block below appears only when the item has a
 * comment. Rows are reused through GroupViewHolder, so each branch sets the visibility of all
 * three layouts, not only the one it shows. Items arrive through setData, which either replaces or
 * extends the list.
 */
package com.soldelor.miaodashi.control.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.model.JavaBean.GroupBean.GroupBean;
import com.soldelor.miaodashi.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组界面ListView适配器
 */
public class GroupListAdapter extends BaseAdapter {

    /** 数据列表的Item */
    private List<GroupBean.ResultEntity.GroupItem> items = new ArrayList<>();

    /**
     * Created once from the constructor's context and used for every row.
     */
    private LayoutInflater inflater;

    public GroupListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据列表
     * @param isClear 是否清空之前的任务列表，true代表清空，false代表不清空。一般用于区别是初始化任务列表还是分页加载更多后的任务列表的设置。
     */
    public void setData(List<GroupBean.ResultEntity.GroupItem> list, boolean isClear) {
        // True replaces the list and false appends a page; passing the same page twice shows it
        // twice.
        if(isClear){
            items.clear();
        }
        // Element references are copied into this adapter's own list, so later changes to the
        // caller's list do not show until setData runs again. A null list throws
        // NullPointerException here.
        items.addAll(list);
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
        // The row position doubles as the id, so ids do not stay stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if(convertView == null){
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_group_lv, null);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_contentView);
            holder.userImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_user_img);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
            holder.adviserImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_adviser_img);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.adviserName = (TextView) convertView.findViewById(R.id.tv_adviser_name);
            holder.adviserContent = (TextView) convertView.findViewById(R.id.tv_adviser_content);
            holder.habitType = (TextView) convertView.findViewById(R.id.tv_habit_type);
            holder.habit = (TextView) convertView.findViewById(R.id.tv_habit);
            holder.noImgType = (TextView) convertView.findViewById(R.id.tv_no_img_type);
            holder.noImgContent = (TextView) convertView.findViewById(R.id.tv_no_img_content);
            holder.habitContent = (TextView) convertView.findViewById(R.id.tv_habit_content);
            holder.habitView = (RelativeLayout) convertView.findViewById(R.id.rl_habitView);
            holder.noImgView = (RelativeLayout) convertView.findViewById(R.id.rl_no_img_view);
            holder.adviserView = (LinearLayout) convertView.findViewById(R.id.ll_adviserView);
            // The holder is kept in the tag; the else branch relies on every reused view having
            // been built here.
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // position indexes items directly, and getCount reports items.size(), so only valid
        // positions arrive.
        GroupBean.ResultEntity.GroupItem groupItem = items.get(position);
        Uri uri = Uri.parse(groupItem.getUserFace());
        holder.userImage.setImageURI(uri);
        holder.userName.setText(groupItem.getNickname());
        holder.time.setText(DateUtils.timeStringFormat(groupItem.getRecordTime()));
        //判断如果是习惯打卡
        if(groupItem.getType()==7){
            // Habit rows hide the other two layouts because a reused view may still show them from
            // an earlier item.
            holder.contentLayout.setVisibility(View.GONE);
            holder.noImgView.setVisibility(View.GONE);
            holder.habitView.setVisibility(View.VISIBLE);
            // The title is HTML and is turned into styled text. The content line below is hidden
            // when null or empty so no blank line is left.
            Spanned charSequence = Html.fromHtml(groupItem.getTitle());
            LogUtils.d("--->charSequence "+charSequence);
            holder.habit.setText(charSequence);
            if (groupItem.getContent() == null
                    || groupItem.getContent().equals("")){
                holder.habitContent.setVisibility(View.GONE);
            } else {
                holder.habitContent.setVisibility(View.VISIBLE);
                holder.habitContent.setText(groupItem.getContent());
            }
        }  else if(groupItem.getType()!=7
                && (groupItem.getImgUrl()==null
                || groupItem.getImgUrl().equals(""))){
            //如果是显示不带图片的视图
            holder.noImgView.setVisibility(View.VISIBLE);
            // Reached for items that are not habits and have a null or empty image URL; for
            // example, type 1 with no image shows the label 早餐 and its text here.
            holder.contentLayout.setVisibility(View.GONE);
            holder.habitView.setVisibility(View.GONE);
            // Type 0 and the punch types 1 to 6 have labels. Any other type matches no case and
            // keeps whatever label the reused view last held.
            switch (groupItem.getType()) {
                case 0:
                    holder.noImgType.setText("新鲜事");
                    break;
                case AppConfig.PUNCH_TYPE_BREAKFAST:
                    holder.noImgType.setText("早餐");
                    break;
                case AppConfig.PUNCH_TYPE_BREAKFAST_ADD:
                    holder.noImgType.setText("上午加餐");
                    break;
                case AppConfig.PUNCH_TYPE_LUNCH:
                    holder.noImgType.setText("午餐");
                    break;
                case AppConfig.PUNCH_TYPE_LUNCH_ADD:
                    holder.noImgType.setText("下午加餐");
                    break;
                case AppConfig.PUNCH_TYPE_DINNER:
                    holder.noImgType.setText("晚餐");
                    break;
                case AppConfig.PUNCH_TYPE_SPORT:
                    holder.noImgType.setText("运动");
                    break;
            }
            holder.noImgContent.setText(groupItem.getContent());
        } else {

            // Image rows use the same type-to-label mapping as above, but write to the image
            // layout's own type view.
            holder.noImgView.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.habitView.setVisibility(View.GONE);

            switch (groupItem.getType()) {
                case 0:
                    holder.type.setText("新鲜事");
                    break;
                case AppConfig.PUNCH_TYPE_BREAKFAST:
                    holder.type.setText("早餐");
                    break;
                case AppConfig.PUNCH_TYPE_BREAKFAST_ADD:
                    holder.type.setText("上午加餐");
                    break;
                case AppConfig.PUNCH_TYPE_LUNCH:
                    holder.type.setText("午餐");
                    break;
                case AppConfig.PUNCH_TYPE_LUNCH_ADD:
                    holder.type.setText("下午加餐");
                    break;
                case AppConfig.PUNCH_TYPE_DINNER:
                    holder.type.setText("晚餐");
                    break;
                case AppConfig.PUNCH_TYPE_SPORT:
                    holder.type.setText("运动");
                    break;
            }
            // The image URL is non-empty here, since the branch above caught null and empty
            // values.
            Uri uriImg = Uri.parse(groupItem.getImgUrl());
            holder.image.setImageURI(uriImg);
            holder.content.setText(groupItem.getContent());
        }
        // The advice block follows the comment: it is shown and filled when present and hidden
        // when null, so a reused row never keeps old advice.
        if(groupItem.getComment() != null){
            holder.adviserView.setVisibility(View.VISIBLE);
            Uri adviserUri = Uri.parse(groupItem.getComment().getUserFace());
            holder.adviserImage.setImageURI(adviserUri);
            holder.adviserContent.setText(groupItem.getComment().getContent());
            holder.adviserName.setText(groupItem.getComment().getNickname());
        } else {
            holder.adviserView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the child views of one row so findViewById runs only when a row is first inflated.
     */
    class GroupViewHolder {
        RelativeLayout contentLayout;

        SimpleDraweeView userImage;		   //群组列表用户头像
        SimpleDraweeView image;			   //打卡的图片
        SimpleDraweeView adviserImage;     //建议心语的图片

        TextView userName;                 //群组列表 用户名
        TextView time;			           //群组列表 日期
        TextView type;		               //群组列表 选项类型
        TextView content;                  //群组列表 内容
        TextView adviserName;			   //建议心语用户名
        TextView adviserContent;		   //建议心语内容
        TextView habitType;                //习惯类型打卡的类型
        TextView habit;                    //习惯内容
        TextView noImgType;                //无图条目的类型
        TextView noImgContent;             //无图条目的内容
        TextView habitContent;             //习惯具体内容

        RelativeLayout habitView;           //习惯的视图
        RelativeLayout noImgView;           //无图条目的视图

        LinearLayout adviserView;           //建议心语
    }
}
