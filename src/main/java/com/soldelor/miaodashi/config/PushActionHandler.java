/*
 * Turns a pushed JSON message into opening the app. The text is parsed into PushMessage, its type
 * is mapped to a GeTuiActionType, and MainActivity is started as a new task. One shared instance
 * is created lazily under the class lock.
 */
package com.soldelor.miaodashi.config;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.control.activity.MainActivity;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

public class PushActionHandler {

    private static PushActionHandler INSTANCE;

    private PushActionHandler() {
    }

    /**
     * It is synchronized, so calls racing from several threads still get the same single instance.
     */
    public static synchronized PushActionHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PushActionHandler();
        }
        return INSTANCE;
    }

    private GeTuiActionType convertActionType(int type) {
        return GeTuiActionType.valueOf(type);
    }

    /**
     * 处理接收到获取消透传信息后的事件
     */
    public void dealwithAction(String res, Context ctx) {
        // A null context, empty text or JSON that cannot be parsed ends the call before anything
        // is launched.
        if (ctx == null
                || TextUtils.isEmpty(res) ) {
            return;
        }
        LogUtils.d("------>res:"+res);
        PushMessage pushMessage = null;
        try {
            // A parse error is swallowed and leaves pushMessage null, which the check below turns
            // into a silent return.
            pushMessage = JsonUtils.parseJsonToBean(res, PushMessage.class);
        } catch (Exception e) {
        }
        if (pushMessage==null) {
            return ;
        }
        // Types outside 0 to 2 are clamped by GeTuiActionType.valueOf, so 9 becomes
        // TYPE_OTHER_MESSAGE and -3 becomes TYPE_NULL.
        GeTuiActionType type = convertActionType(pushMessage.getType());
        if (!AndroidUtils.isRunning(ctx)) {
            //app进程已经destroy，启动进程，抓出所需进的界面
            MainActivity.launchForNewTask(ctx);
        }
        //统一重新打开App
        MainActivity.launchForNewTask(ctx);
        LogUtils.d("---->type " + type);
        switch (type) {
            case TYPE_SYSTEM_MESSAGE: {
                MainActivity.launchForNewTask(ctx);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The JSON is parsed into this class, which needs a no-argument constructor and setters; code
     * is kept as Object and is never read by this class.
     */
    static class PushMessage{
        /**
         * 推送消息类型
         */
        int type;
        Object code;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getCode() {
            return code;
        }

        public void setCode(Object code) {
            this.code = code;
        }

        public PushMessage() {
        }
    }


}
