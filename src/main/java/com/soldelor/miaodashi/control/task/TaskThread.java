/*
 * Worker thread in a BaseTaskManager's thread group that takes tasks from it in a loop.
 * IllegalStateException from nextTask ends the thread, and NullPointerException makes it call
 * waitThread and try again. Each task runs between taskStart and taskFinish, and isThreadFinish is
 * checked after every task.
 */
package com.soldelor.miaodashi.control.task;

/**
 * @description 线程类,此为线程的实现,具体线程为轮循执行任务
 * 
 */
public class TaskThread extends Thread {

	private Task task;
	private BaseTaskManager manager;

	/**
	 * 构造方法，此线程添加到组中
	 * 
	 * @param group
	 *            ThreadGroup实例
	 * @param index
	 *            线程索引号
	 */
	public TaskThread(BaseTaskManager group, int index) {
		super(group, "" + index);
		manager = group;
	}

	@Override
	public void run() {
		while (true) {
			/**
			 * 得到一个任务对象
			 */
			try {
				task = manager.nextTask();
			} catch (IllegalStateException e) {
				break;
			} catch (NullPointerException e) {
                manager.waitThread();
				continue;
			}
			/**
			 * 执行这个任务
			 */
			manager.taskStart();
			task.execute();
			manager.taskFinish();
			/**
			 * 如果管理器要求线程结束，则退出
			 */
			if(manager.isThreadFinish()){
				break;
			}
		}
	}
}
