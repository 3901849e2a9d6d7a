/*
 * Centered dialog for editing the user name: it inflates dialog_modify_user_name, closes itself on
 * cancel and leaves the submit button and the text field to the caller. The views are looked up in
 * onCreate, which runs on the first show, so the getters and public fields return null before
 * that.
 */
package com.soldelor.miaodashi.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.soldelor.miaodashi.R;

/**
 * 用户名修改对话框
 */
public class ModifyNameDialog extends Dialog implements View.OnClickListener {

    public TextView tv_submit;
    public EditText et_userName;

    private Context mContext;

    public ModifyNameDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_user_name);
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Window wdw = this.getWindow();
        wdw.setGravity(Gravity.CENTER);
        wdw.setWindowAnimations(R.style.anim_dialog_bottom);
        et_userName = (EditText) findViewById(R.id.et_userName);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // Only cancel gets this class as its listener; submit handling is left to the caller.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public TextView getTv_submit() {
        return tv_submit;
    }

    public EditText getEt_userName() {
        return et_userName;
    }

}
