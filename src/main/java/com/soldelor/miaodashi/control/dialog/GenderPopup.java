/*
 * Gender choice popup that inflates popup_choose_gender and exposes its woman and man text views,
 * so that the caller can attach click handling and show it.
 */
package com.soldelor.miaodashi.control.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldelor.miaodashi.R;

/**
 * 性别选择弹框
 */
public class GenderPopup extends PopupWindow {

    public TextView tv_woman, tv_man;
    private Context context;

    public GenderPopup(final Context mContext, View parent) {
        super(mContext);
        View mMenuView = View.inflate(mContext, R.layout.popup_choose_gender, null);
        this.context = mContext;
        setContentView(mMenuView);
        tv_woman = (TextView) mMenuView.findViewById(R.id.tv_woman);
        tv_man = (TextView) mMenuView.findViewById(R.id.tv_man);

        // Color 0 is fully transparent; giving the popup a background, together with making it
        // focusable and outside-touchable, lets a tap outside or the back key dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        // 设置可获取焦点
        this.setFocusable(true);
        // 设置外部可点击
        this.setOutsideTouchable(true);
    }

    public TextView getTv_man() {
        return tv_man;
    }

    public TextView getTv_woman() {
        return tv_woman;
    }
}
