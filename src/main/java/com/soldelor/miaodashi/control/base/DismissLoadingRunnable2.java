package com.soldelor.miaodashi.control.base;

/**
 * 隐藏加载正在加载数据标志（空话等候中）。
 */
class DismissLoadingRunnable2 implements Runnable {
	final BaseFragment fragment;

	DismissLoadingRunnable2(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Dismisses only when the popup exists, is showing, and the activity is not already
		// finishing.
		if (fragment.loadingPopupWindow != null
				&& fragment.loadingPopupWindow.isShowing()
				 && !fragment.activity.isFinishing()) {
			fragment.loadingPopupWindow.dismiss();
		}
	}
}
