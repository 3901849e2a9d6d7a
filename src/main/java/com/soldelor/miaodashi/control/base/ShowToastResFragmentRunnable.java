/*
 * Shows the string resource resId as a short Toast. The fragment's activity is looked up only when
 * run executes.
 */
package com.soldelor.miaodashi.control.base;

import android.widget.Toast;

/**
 * 显示一个信息(资源ID)到Toast。
 */
class ShowToastResFragmentRunnable implements Runnable {
	final BaseFragment fragment;
	final int resId;

	ShowToastResFragmentRunnable(BaseFragment fragment, int resId) {
		this.fragment = fragment;
		this.resId = resId;
	}

	@Override
	public void run() {
		Toast.makeText(fragment.getActivity(), resId, Toast.LENGTH_SHORT).show();
	}
}
