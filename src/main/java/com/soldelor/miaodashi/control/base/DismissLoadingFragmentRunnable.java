package com.soldelor.miaodashi.control.base;

/**
 * 隐藏加载正在加载数据标志（空话等候中）。
 */
class DismissLoadingFragmentRunnable implements Runnable {
	final BaseFragment fragment;

	DismissLoadingFragmentRunnable(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Dismisses whenever the popup exists and is showing, also while the activity finishes,
		// so that the popup does not outlive it.
		if (fragment.loadingPopupWindow != null
				&& fragment.loadingPopupWindow.isShowing()) {
			fragment.loadingPopupWindow.dismiss();
		}
	}
}
