/*
 * Shows message as a short Toast. The fragment's activity is looked up only when run executes, not
 * when the runnable is built.
 */
package com.soldelor.miaodashi.control.base;

import android.widget.Toast;

/**
 * 显示一个信息到Toast。
 */
class ShowToastFragmentRunnable implements Runnable {
	final BaseFragment fragment;
	final String message;

	ShowToastFragmentRunnable(BaseFragment fragment,String message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}
