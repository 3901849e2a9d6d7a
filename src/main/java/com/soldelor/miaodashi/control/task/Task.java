package com.soldelor.miaodashi.control.task;

/**
 * @description Task Interface For Multi-Task using
 * 
 */
public interface Task {
    /**
     * execute task
     */
    public void execute();
    /**
     * call when task nums changed
     * @param size
     */
    public void onTaskNumChanged(int size);
}
