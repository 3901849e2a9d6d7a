package com.soldelor.miaodashi.control.base;

import android.content.Context;

final class DismissLoadingContextRunnable implements Runnable {
    final Context context;

    DismissLoadingContextRunnable(Context context) {
        this.context = context;
    }

    public void run() {
        // Closes whatever popup the static field holds, unless context is null.
        if (BaseActivity.loadingPopup != null
                && BaseActivity.loadingPopup.isShowing() && context != null) {
            BaseActivity.loadingPopup.dismiss();
        }
    }
}
