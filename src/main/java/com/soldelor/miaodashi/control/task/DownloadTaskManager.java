/*
 * Controls DownloadTask instances in the inherited taskList, looked up by URL. Each per-path
 * method scans from the end of the list, acts on the first task whose path matches and returns.
 * With duplicate URLs, only the one nearest the end is touched. The calls only set flags on tasks,
 * and a running download reacts between buffers. All methods but waitAllDownload and getTaskCount
 * are synchronized on the manager.
 */
package com.soldelor.miaodashi.control.task;

import android.os.Handler;

/**
 * @description download task manager
 * 
 */
public class DownloadTaskManager extends BaseTaskManager {

	private final String TAG = DownloadTaskManager.class.getSimpleName();
	
	/**
	 * 创建一个DownloadManager
	 * 
	 * @param min
	 *            最少保持线程数
	 * @param max
	 *            最大起动的线程数
	 */
	public DownloadTaskManager(int min, int max) {
		super(min, max);
	}

	/**
	 * 创建一个DownloadManager,创建时起动1个线程用于下载
	 */
	public DownloadTaskManager() {
		// Minimum 0 and maximum 1, the same values TaskManager passes.
		this(0, 1);
	}

	/**
	 * 暂停下载
	 * @param path 下载地址
	 * @param handler 未使用
	 */
	public synchronized void pauseDownload(String path,Handler handler){
		for (int i = taskList.size() - 1; i >= 0; i--) {
			Task task = taskList.get(i);
			if (task instanceof DownloadTask) {
				DownloadTask downloadTask = (DownloadTask) task;
				// A null path is never stored, since the DownloadTask constructor rejects null
				// URLs.
				if(downloadTask.getPath().equals(path)) {
					downloadTask.pause();
					return;
				}
			}
		}
	}
	
	/**
	 * 续间下载
	 * @param path 下载地址
	 * @param handler 未使用
	 */
	public synchronized void resumeDownload(String path,Handler handler){
		for (int i = taskList.size() - 1; i >= 0; i--) {
			Task task = taskList.get(i);
			if (task instanceof DownloadTask) {
				DownloadTask downloadTask = (DownloadTask) task;
				if(downloadTask.getPath().equals(path)) {
					downloadTask.resume();
					return;
				}
			}
		}
	}
	
	/**
	 * 续间所有暂停的下载
	 */
	public synchronized void resumeAllDownload(){
		for (int i = taskList.size() - 1; i >= 0; i--) {
			Task task = taskList.get(i);
			if (task instanceof DownloadTask) {
				DownloadTask downloadTask = (DownloadTask) task;
				if(downloadTask.isPause()) {
					downloadTask.resume();
				}
			}
		}
	}
	
	/**
	 * 删除下载
	 * @param path 下载地址
	 * @param handler 未使用
	 */
	public synchronized void removeDownload(String path,Handler handler){
		for (int i = taskList.size() - 1; i >= 0; i--) {
			Task task = taskList.get(i);
			if (task instanceof DownloadTask) {
				DownloadTask downloadTask = (DownloadTask) task;
				if(downloadTask.getPath().equals(path)) {
					// The task is flagged before it leaves taskList. If it is downloading, its
					// loop deletes the partial file at the next buffer.
					downloadTask.remove();
					taskList.remove(i);
					return;
				}
			}
		}
	}

	/**
	 * 暂停所有下载
	 */
	public synchronized void pauseAllDownload(){
		for (int i = taskList.size() - 1; i >= 0; i--) {
			Task task = taskList.get(i);
			if (task instanceof DownloadTask) {
			    ((DownloadTask) task).pause();
			}
		}
	}

	/**
	 * 停止所有下载
	 */
	public synchronized void stopAllDownload(){
		// stop leaves the partial file in place, while remove deletes it.
		for (int i = taskList.size() - 1; i >= 0; i--) {
			Task task = taskList.get(i);
			if (task instanceof DownloadTask) {
			    ((DownloadTask) task).stop();
			}
		}
	}
	
	/**
	 * Not synchronized. It blocks on each DownloadTask's monitor in turn until some thread calls
	 * notify on that task. An interrupt is printed, and the walk moves on to the next task.
	 */
	public void waitAllDownload(){
		for (int i = taskList.size() - 1; i >= 0; i--) {
			Task task = taskList.get(i);
			if (task instanceof DownloadTask) {
				synchronized (task) {
					try {
					    task.wait();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
			    }
			}
		}
	}
	
	/**
	 * 获得所有任务数
	 * @return 任务数
	 */
	public int getTaskCount() {
		// Counts every task in the list, not only downloads.
		return taskList.size();
	}
}
