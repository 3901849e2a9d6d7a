/*
 * Vertically centered dialog built from dialog_shake, whose buttons depend on the layout type
 * given at construction. It only looks up the views and sets their visibility; the caller attaches
 * click handling through the getters or public fields, which stay null until onCreate runs on the
 * first show. A tap outside does not cancel it.
 */
package com.soldelor.miaodashi.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelor.miaodashi.R;

public class ShakeDialog extends Dialog {

    public TextView tv_shake_content;
    public ImageView ib_dialog_shake_close;
    public Button btn_shake_share;
    public Button btn_shake_record;
    public Button btn_shake_record_one;
    private Context mContext;
    private int type;

    public ShakeDialog(Context context, int layoutType) {
        super(context, R.style.custom_dialog);
        mContext = context;
        type = layoutType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shake);
        // This must follow setContentView, since findViewById searches the content that has just
        // been set.
        initViews();
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Window wdw = this.getWindow();
        wdw.setGravity(Gravity.CENTER_VERTICAL);
        wdw.setWindowAnimations(R.style.anim_dialog_bottom);
    }

    private void initViews() {
        tv_shake_content = (TextView) findViewById(R.id.tv_shake_content);
        ib_dialog_shake_close = (ImageView) findViewById(R.id.dialog_shake_close);
        btn_shake_share = (Button) findViewById(R.id.btn_shake_share);
        btn_shake_record = (Button) findViewById(R.id.btn_shake_record);
        btn_shake_record_one = (Button) findViewById(R.id.btn_shake_record_one);
        // Type 0 shows only the single record button; any other value, e.g. 1, shows the record
        // and share buttons instead. INVISIBLE keeps the hidden buttons' space in the layout,
        // unlike GONE.
        if (type == 0) {
            btn_shake_record_one.setVisibility(View.VISIBLE);
            btn_shake_record.setVisibility(View.INVISIBLE);
            btn_shake_share.setVisibility(View.INVISIBLE);
        } else {
            btn_shake_record_one.setVisibility(View.INVISIBLE);
            btn_shake_record.setVisibility(View.VISIBLE);
            btn_shake_share.setVisibility(View.VISIBLE);
        }
    }

    public TextView getTv_shake_content() {
        return tv_shake_content;
    }

    public ImageView getDialog_shake_close() {
        return ib_dialog_shake_close;
    }

    public Button getBtn_shake_share() {
        return btn_shake_share;
    }

    public Button getBtn_shake_record() {
        return btn_shake_record;
    }

    public Button getBtn_shake_record_one() {
        return btn_shake_record_one;
    }
}
