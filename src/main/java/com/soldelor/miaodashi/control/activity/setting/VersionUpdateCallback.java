/*
 * Receives the reply to the version check started by VersionUpdateTask and reports back through
 * the task's handler. A reply with HTTP 200 and code 200 is parsed into a VersionUpdateBean and
 * sent as a message whose what is 17, with the bean under the key "body". Failure and finish each
 * post a DismissProgressRunnable that hides the settings screen's progress dialog. With a null
 * handler nothing is posted or sent.
 */
package com.soldelor.miaodashi.control.activity.setting;

import android.os.Message;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.UserBean.VersionUpdateBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class VersionUpdateCallback implements HttpUtils.LoadingListener {
    final VersionUpdateTask task;

    VersionUpdateCallback(VersionUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
        // Failure and finish may both post a dismissal; the runnable checks isShowing, so the
        // second is harmless.
        if (task.handler != null) {
            task.handler.post(new DismissProgressRunnable(this));
        }
    }

    @Override
    public void onLoadingFinish() {
        if (task.handler != null) {
            task.handler.post(new DismissProgressRunnable(this));
        }
    }

    @Override
    public void onLoadingNoNetWork() {
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onLoadingSuccess(int statusCode, JSONObject response) {
        if (statusCode == 200 && response != null) {
            LogUtils.d("--->checkUpdate res " + response);
            if (response.has("code") && response.optInt("code") == 200) {
                VersionUpdateBean versionUpdateBean = JsonUtils.parseJsonToBean(response + "", VersionUpdateBean.class);
                if (task.handler != null) {
                    // obtainMessage binds the message to this handler, so sendToTarget delivers it
                    // there on the handler's thread.
                    Message message = task.handler.obtainMessage();
                    message.what = 17;
                    // The bean travels in the message's data Bundle as a Serializable, so the
                    // receiver reads it back with getSerializable("body").
                    message.getData().putSerializable("body", versionUpdateBean);
                    message.sendToTarget();
                }
            }
        }
    }
}
