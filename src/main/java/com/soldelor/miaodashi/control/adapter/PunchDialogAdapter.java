/*
 * Lists punch entries in the punch dialog, one row per entry with an icon, a label and a status
 * button. An entry whose value is 0 gets an active 打卡 button wired to PunchClickListener, which
 * opens the matching punch screen and dismisses the dialog held here. Any other value shows 已打卡
 * with a do-nothing listener. The context and dialog fields are package-private so those listeners
 * can read them.
 */
package com.soldelor.miaodashi.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.dialog.PunchDialog;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.PunchDialogBean;

import java.util.List;

/**
 * 打卡dialog adapter
 */
public class PunchDialogAdapter extends BaseAdapter {

    /**
     * Set once in the constructor and read by PunchClickListener to close the dialog after a
     * launch.
     */
    PunchDialog dialog;

    /**数据列表*/
    private List<PunchDialogBean.ResultEntity> entries;

    /**
     * Package-private so the click listeners can start activities with it.
     */
    Context context;

    private LayoutInflater inflater;

    public PunchDialogAdapter(Context context, List<PunchDialogBean.ResultEntity> entries, PunchDialog dialog) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dialog = dialog;
        // The caller's list is kept, not copied, so setData's clear and addAll change that list as
        // well.
        this.entries = entries;
    }

    /**
     * 设置数据列表
     * @param isClear 是否清空之前的数据列表，true代表清空，false代表不清空。一般用于区别是初始化数据列表还是分页加载更多后的数据列表的设置。
     */
    public void setData(List<PunchDialogBean.ResultEntity> list, boolean isClear) {
        if(isClear){
            entries.clear();
        }
        entries.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PunchViewHolder holder;
        // A new row is inflated only when none is handed back for reuse; otherwise its holder
        // comes from the tag.
        if(convertView == null ) {
            holder = new PunchViewHolder();
            convertView = inflater.inflate(R.layout.item_punch_dialog, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_punch_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_punch_name);
            holder.punchType = (TextView) convertView.findViewById(R.id.tv_punch_type);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (PunchViewHolder) convertView.getTag();
        }

        PunchDialogBean.ResultEntity entry = entries.get(position);

        holder.name.setText(entry.getLabel());

        // A value of zero shows the active 打卡 button; any other value, for example 1, shows 已打卡.
        if (entry.getValue() == 0) {
            holder.punchType.setText("打卡");
            holder.punchType.setTextColor(context.getResources().getColor(R.color.title_color));
            holder.punchType.setBackgroundResource(R.drawable.shape_punch_bg);
            // The listener is bound to this entry, so the button opens the screen for the entry
            // now shown.
            holder.punchType.setOnClickListener(new PunchClickListener(this, entry));
        } else {
            holder.punchType.setText("已打卡");
            holder.punchType.setTextColor(context.getResources().getColor(R.color.habit_punch_text_checked));
            holder.punchType.setBackgroundResource(R.drawable.shape_have_punch_bg);
            // A reused row keeps its old listener unless it is replaced, so punched rows get a
            // no-op one instead of the launching listener.
            holder.punchType.setOnClickListener(new EmptyClickListener(this));
        }

        // Icons cover types 1 to 7, and type 7, the habit entry, has no constant in AppConfig. Any
        // other type keeps the icon the reused row last showed.
        switch (entry.getType()) {
            case AppConfig.PUNCH_TYPE_BREAKFAST:
                holder.icon.setImageResource(R.mipmap.icon_breakfast_punch);
                break;
            case AppConfig.PUNCH_TYPE_BREAKFAST_ADD:
                holder.icon.setImageResource(R.mipmap.icon_breakfast_add_punch);
                break;
            case AppConfig.PUNCH_TYPE_LUNCH:
                holder.icon.setImageResource(R.mipmap.icon_lunch_punch);
                break;
            case AppConfig.PUNCH_TYPE_LUNCH_ADD:
                holder.icon.setImageResource(R.mipmap.icon_lunch_add_punch);
                break;
            case AppConfig.PUNCH_TYPE_DINNER:
                holder.icon.setImageResource(R.mipmap.icon_dinner_punch);
                break;
            case AppConfig.PUNCH_TYPE_SPORT:
                holder.icon.setImageResource(R.mipmap.icon_sport_punch);
                break;
            case 7:
                holder.icon.setImageResource(R.mipmap.icon_habit_punch);
                break;
        }

        // The last row hides its divider and every other row shows it again, since a reused row
        // may come from the last position.
        if (position == entries.size()-1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches one row's views; it is built once per inflated row and read back from the tag.
     */
    class PunchViewHolder {
        ImageView icon;
        TextView name;
        TextView punchType;
        View divider;

    }

}
