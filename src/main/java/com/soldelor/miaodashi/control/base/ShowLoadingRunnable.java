/*
 * Shows the activity's own loading popup for BaseActivity.showLoadingDialog(), which posts this
 * runnable to the layout root. The popup is built and its animation started only on the first run,
 * while loadingPopupWindow is null; later runs reuse it and simply show it again, so the popupView
 * passed to those runs goes unused.
 */
package com.soldelor.miaodashi.control.base;

import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.soldelor.miaodashi.R;

class ShowLoadingRunnable implements Runnable {
    final BaseActivity activity;
    final View popupView;
    final View contentView;

    ShowLoadingRunnable(BaseActivity activity, View popupView, View contentView) {
        this.activity = activity;
        this.popupView = popupView;
        this.contentView = contentView;
    }

    public void run() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (activity.loadingPopupWindow == null) {
            activity.loadingPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageView = (ImageView) popupView.findViewById(R.id.infoOperating);
            imageView.setImageResource(R.drawable.ani_loading);
            AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
            ad.start();
        }
        // Centers the popup over contentView's window; the popup keeps the view it was first built
        // with.
        activity.loadingPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0,
                0);
    }
}
