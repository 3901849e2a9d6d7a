/*
 * Posted with a delay by BaseActivity.dismissLoadingDialog(); hides that activity's
 * loadingPopupWindow if it is showing but keeps the object, which ShowLoadingRunnable then reuses.
 */
package com.soldelor.miaodashi.control.base;

class DismissLoadingRunnable implements Runnable {
    final BaseActivity activity;

    DismissLoadingRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.loadingPopupWindow != null
                && activity.loadingPopupWindow.isShowing()) {
            activity.loadingPopupWindow.dismiss();
        }
    }
}
