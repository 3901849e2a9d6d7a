/*
 * Holds three process-wide task managers, each created on its first request and returned on every
 * later one. The parser manager allows up to 20 threads, the image manager up to 3 and the
 * download manager 1.
 */
package com.soldelor.miaodashi.control.task;

/**
 * @description 多任务管理器
 * 
 */
public class TaskManager {

    private volatile static BaseTaskManager parserTaskManager = null;
    private volatile static BaseTaskManager imageTaskManager = null;
    private volatile static DownloadTaskManager downloadTaskManager = null;

    /**
     * 创建一个任务管理器,数量最多保持为20个线程运行
     */
    public static BaseTaskManager createParserTaskManager() {
        // Checked without a lock, unlike the download manager below.
        if (parserTaskManager == null) {
            parserTaskManager = new BaseTaskManager(0, 20);
        }
        return parserTaskManager;
    }

    /**
     * 创建一个任务管理器,数量最多保持为3个线程运行
     */
    public static BaseTaskManager createImageTaskManager() {
        if (imageTaskManager == null) {
            imageTaskManager = new BaseTaskManager(0, 3);
        }

        return imageTaskManager;
    }

    /**
     * 创建一个Download任务管理器,数量最多保持为1个线程运行
     */
    public static DownloadTaskManager createDownloadTaskManager() {
        if (downloadTaskManager == null) {
            synchronized (TaskManager.class) {
                // Checked again inside the lock, because another thread may have created the
                // manager while this one waited. volatile makes the new instance visible to the
                // unlocked check above.
                if (downloadTaskManager == null) {
                    downloadTaskManager = new DownloadTaskManager(0, 1);
                }
            }
        }
        return downloadTaskManager;
    }
}
