/*
 * Centered dialog from dialog_update_version that shows version text and update notes, with a
 * submit button the caller handles and a cancel button that closes the dialog. Its views are found
 * in onCreate, which runs on the first show, so the fields and getters are null before then.
 */
package com.soldelor.miaodashi.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.soldelor.miaodashi.R;

/**
 * 更新版本对话框
 */
public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    public TextView tv_submit;
    public TextView tv_vertion_code;
    public TextView tv_update_content;

    private Context mContext;

    public UpdateVersionDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_version);
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Window wdw = this.getWindow();
        wdw.setGravity(Gravity.CENTER);
        wdw.setWindowAnimations(R.style.anim_dialog_bottom);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_vertion_code = (TextView) findViewById(R.id.tv_vertion_code);
        tv_update_content = (TextView) findViewById(R.id.tv_update_content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view has this class as its listener, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public TextView getTv_submit() {
        return tv_submit;
    }

    public TextView getTv_vertion_code() {
        return tv_vertion_code;
    }

    public TextView getTv_update_content() {
        return tv_update_content;
    }


}
