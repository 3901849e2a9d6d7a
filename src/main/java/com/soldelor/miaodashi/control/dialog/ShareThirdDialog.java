/*
 * Share dialog from dialog_share_third that spans the bottom edge of the screen, with four share
 * entries and a cancel text. No click listeners are set here, not even for cancel, so the caller
 * wires every action; the views are found in onCreate and are null before the first show.
 */
package com.soldelor.miaodashi.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelor.miaodashi.R;

/**
 * 第三方分享对话框
 */
public class ShareThirdDialog extends Dialog {

    public LinearLayout ll_weixin;
    public LinearLayout ll_weixinCircle;
    public LinearLayout ll_QQ;
    public LinearLayout ll_qqCircle;
    public TextView tv_cancel;

    private Context mContext;

    public ShareThirdDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_share_third);
        // Full width and content height, combined with the bottom gravity below, make the dialog
        // stretch across the bottom edge of the screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Window wdw = this.getWindow();
        wdw.setGravity(Gravity.BOTTOM);
        wdw.setWindowAnimations(R.style.anim_dialog_bottom);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_weixinCircle = (LinearLayout) findViewById(R.id.ll_weixinCircle);
        ll_QQ = (LinearLayout) findViewById(R.id.ll_QQ);
        ll_qqCircle = (LinearLayout) findViewById(R.id.ll_qqCircle);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    public LinearLayout getLl_QQ() {
        return ll_QQ;
    }

    public LinearLayout getLl_weixin() {
        return ll_weixin;
    }

    public LinearLayout getLl_weixinCircle() {
        return ll_weixinCircle;
    }

    public LinearLayout getLl_qqCircle() {
        return ll_qqCircle;
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }

}
