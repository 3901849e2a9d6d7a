/*
 * Shows a loading popup centred over anchorView and keeps it in the fragment's loadingPopupWindow,
 * where DismissLoadingFragmentRunnable finds it to hide it.
 */
package com.soldelor.miaodashi.control.base;

import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.soldelor.miaodashi.R;

/**
 * 显示加载正在加载数据标志（空话等候中）。
 */
class ShowLoadingFragmentRunnable implements Runnable {
	final BaseFragment fragment;
	final View loadingView;
	final View anchorView;

	ShowLoadingFragmentRunnable(BaseFragment fragment, View loadingView, View anchorView) {
		this.fragment = fragment;
		this.loadingView = loadingView;
		this.anchorView = anchorView;
	}

	@Override
	public void run() {
		DisplayMetrics dm = new DisplayMetrics();
		fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The popup is built, and its animation started, only on the first run. Later runs reuse
		// the stored popup and only show it again.
		if (fragment.loadingPopupWindow == null) {
			fragment.loadingPopupWindow = new PopupWindow(loadingView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// The cast on the next line requires the ani_loading resource to give an
			// AnimationDrawable.
			ImageView infoOperating = (ImageView) loadingView.findViewById(R.id.infoOperating);
			infoOperating.setImageResource(R.drawable.ani_loading);
			((AnimationDrawable) infoOperating.getDrawable()).start();
		}
		fragment.loadingPopupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}
}
