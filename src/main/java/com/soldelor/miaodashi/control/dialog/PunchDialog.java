/*
 * Dialog that shows dialog_punch with a list view, centered vertically, sliding in with the bottom
 * animation and cancelled by a tap outside. The list is looked up in onCreate, so getLv_punch
 * returns null until the dialog has been shown for the first time.
 */
package com.soldelor.miaodashi.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ListView;

import com.soldelor.miaodashi.R;

/**
 * 打卡日志Dialog
 */
public class PunchDialog extends Dialog {

    private ListView lv_punch;

    private Context mContext;

    public PunchDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_punch);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Window wdw = this.getWindow();
        wdw.setGravity(Gravity.CENTER_VERTICAL);
        wdw.setWindowAnimations(R.style.anim_dialog_bottom);
        lv_punch = (ListView) findViewById(R.id.lv_punch);
    }

    public ListView getLv_punch() {
        return lv_punch;
    }

}
