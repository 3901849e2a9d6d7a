package com.soldelor.miaodashi.control.activity.setting;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.soldelor.miaodashi.control.dialog.UpdateVersionDialog;
import com.soldelor.miaodashi.model.JavaBean.UserBean.VersionUpdateBean;

/**
 * Confirm button of the update dialog: starts fetching the APK described by bean, then closes the
 * dialog.
 */
final class UpdateDialogClickListener implements View.OnClickListener {
    final VersionUpdateBean bean;
    final UpdateVersionDialog dialog;
    final Handler handler;
    final Context context;

    UpdateDialogClickListener(Context context1, Handler handler1, VersionUpdateBean versionupdatebean, UpdateVersionDialog updateversiondialog) {
        context = context1;
        handler = handler1;
        bean = versionupdatebean;
        dialog = updateversiondialog;
    }

    @Override
    public void onClick(View view) {
        // The download is started before the dialog is dismissed; handler is passed through for
        // its progress.
        SettingActivity.getLastestApk(context, handler, bean);
        dialog.dismiss();
    }
}
