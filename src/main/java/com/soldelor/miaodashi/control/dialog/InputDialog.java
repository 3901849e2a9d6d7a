/*
 * A one-line text input dialog that reuses everything from ModifyNameDialog and only replaces the
 * input's hint with the text passed to the constructor.
 */
package com.soldelor.miaodashi.control.dialog;

import android.content.Context;
import android.os.Bundle;

/**
 * 输入一行文字的对话框，提示文字由调用者给出
 */
public class InputDialog extends ModifyNameDialog {

    private final String hint;

    public InputDialog(Context context, String hint) {
        super(context);
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set during onCreate, after the parent has built its views, so the hint replaces the one
        // the parent's layout gave the field.
        et_userName.setHint(hint);
    }
}
