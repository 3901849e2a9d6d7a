/*
 * Builds and shows the shared loading popup for the static
 * BaseActivity.showLoadingDialog(Context), which posts this runnable to the layout root of the
 * activity that the context must be. It wraps the freshly inflated popupView, starts its frame
 * animation and centers the popup over contentView's window. DismissLoadingContextRunnable later
 * closes whatever this runnable stored in BaseActivity.loadingPopup.
 */
package com.soldelor.miaodashi.control.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.soldelor.miaodashi.R;

final class ShowLoadingContextRunnable implements Runnable {
    final Context context;
    final View popupView;
    final View contentView;

    ShowLoadingContextRunnable(Context context, View popupView, View contentView) {
        this.context = context;
        this.popupView = popupView;
        this.contentView = contentView;
    }

    public void run() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A new popup is built on every run and stored in the static BaseActivity.loadingPopup,
        // which all activities share; one still showing is closed first, as nothing else could.
        if (BaseActivity.loadingPopup != null && BaseActivity.loadingPopup.isShowing()) {
            BaseActivity.loadingPopup.dismiss();
        }
        BaseActivity.loadingPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout must contain an ImageView with id infoOperating, and ani_loading must be an
        // animation drawable, or the cast on the next lines fails.
        ImageView imageView = (ImageView) popupView.findViewById(R.id.infoOperating);
        imageView.setImageResource(R.drawable.ani_loading);
        AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
        ad.start();
        // Offsets of 0, 0 with CENTER place the popup in the middle of the window that contentView
        // belongs to.
        BaseActivity.loadingPopup.showAtLocation(contentView, Gravity.CENTER, 0,
                0);
    }
}
