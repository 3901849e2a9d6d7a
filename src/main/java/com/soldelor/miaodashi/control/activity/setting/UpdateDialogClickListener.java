/*
 * Click handler for a button in an UpdateVersionDialog. It hands the context, handler and version
 * bean fixed at construction to SettingActivity.getLastestApk, then dismisses the dialog.
 */
package com.soldelor.miaodashi.control.activity.setting;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.soldelor.miaodashi.control.dialog.UpdateVersionDialog;
import com.soldelor.miaodashi.model.JavaBean.UserBean.VersionUpdateBean;

final class UpdateDialogClickListener implements View.OnClickListener {
    final VersionUpdateBean bean;
    final UpdateVersionDialog dialog;
    final Handler handler;
    final Context context;

    UpdateDialogClickListener(Context context, Handler handler, VersionUpdateBean bean, UpdateVersionDialog dialog) {
        this.context = context;
        this.handler = handler;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.getLastestApk(context, handler, bean);
        dialog.dismiss();
    }
}
