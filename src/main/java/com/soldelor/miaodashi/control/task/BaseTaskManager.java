/*
 * Small thread pool built on ThreadGroup. addTask queues a Task and either wakes a parked worker
 * or starts a new TaskThread while fewer than maxThreads exist. Worker threads take work with
 * nextTask, park in waitThread and ask isThreadFinish whether to exit. The queue and all counters
 * are guarded by the manager's own monitor.
 */
package com.soldelor.miaodashi.control.task;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 任务管理器基类：任务排队，由TaskThread线程取出执行。
 * 线程数多于最少线程数时，线程执行完一个任务就结束，排队的任务交给新线程。
 */
public class BaseTaskManager extends ThreadGroup {

	/** 等待执行的任务 */
	protected List<Task> taskList = new ArrayList<Task>();

	private final int minThreads;
	private final int maxThreads;
	/**
	 * threadCount is the number of live workers. threadIndex only grows and numbers each new
	 * thread.
	 */
	private int threadCount = 0;
	private int threadIndex = 0;
	/**
	 * Counts threads parked in waitThread. addTask wakes one of them instead of starting a thread.
	 */
	private int waitingCount = 0;

	public BaseTaskManager(int minThreads, int maxThreads) {
		super("TaskManager");
		this.minThreads = minThreads;
		this.maxThreads = maxThreads;
	}

	/**
	 * 添加任务：有等待的线程时唤醒它，否则线程数未满时新开线程
	 */
	public synchronized void addTask(Task task) {
		taskList.add(task);
		// Every queued task, including the one just added, is told the new queue size.
		notifyTaskNum();
		if (waitingCount > 0) {
			notify();
		} else if (threadCount < maxThreads) {
			startThread();
		}
	}

	private void startThread() {
		threadCount++;
		new TaskThread(this, threadIndex++).start();
	}

	private void notifyTaskNum() {
		for (Task task : taskList) {
			task.onTaskNumChanged(taskList.size());
		}
	}

	/**
	 * 取出下一个任务，没有任务时抛出NullPointerException
	 */
	public synchronized Task nextTask() {
		if (taskList.isEmpty()) {
			// An empty queue is reported by exception, so callers must check first or catch it.
			throw new NullPointerException("no task");
		}
		Task task = taskList.remove(0);
		notifyTaskNum();
		return task;
	}

	/**
	 * 线程等待新任务
	 */
	public synchronized void waitThread() {
		waitingCount++;
		try {
			wait();
		} catch (InterruptedException e) {
			// Restores the interrupt flag. The finally block still lowers waitingCount.
			Thread.currentThread().interrupt();
		} finally {
			waitingCount--;
		}
	}

	/**
	 * 任务开始和结束：线程数已由线程自己的增减记录，这里无需再计数
	 */
	public void taskStart() {
	}

	public void taskFinish() {
	}

	/**
	 * 线程是否结束：多于最少线程数时结束，还有排队的任务时另开一个线程执行
	 */
	public synchronized boolean isThreadFinish() {
		// With min 2 and 3 live threads, a finishing thread drops the count to 2 and exits. If
		// tasks remain, startThread raises the count back to 3 for them.
		if (threadCount > minThreads) {
			threadCount--;
			if (!taskList.isEmpty()) {
				startThread();
			}
			return true;
		}
		return false;
	}
}
