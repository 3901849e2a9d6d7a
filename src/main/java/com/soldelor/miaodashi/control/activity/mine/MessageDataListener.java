/*
 * Handles the message-list HTTP reply for MessageActivity. A successful page goes to the adapter,
 * and the activity's paging state is updated for the next request. Finish and failure both stop
 * the pull-to-refresh indicator and close the loading dialog.
 */
package com.soldelor.miaodashi.control.activity.mine;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.UserBean.MessageBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class MessageDataListener implements HttpUtils.LoadingListener {

    final MessageActivity activity;
    final boolean clearFirst;

    MessageDataListener(MessageActivity activity, boolean clearFirst) {
        this.activity = activity;
        this.clearFirst = clearFirst;
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onLoadingSuccess(int code, JSONObject res) {
        if (code == 200 && res != null) {
            LogUtils.d("---> getMessageData res  " + res);
            // The HTTP status and the body's own code must both be 200; otherwise the reply is
            // ignored and the list stays as it was.
            if (res.has("code")) {
                if (res.optInt("code") == 200) {
                    MessageBean bean = JsonUtils.parseJsonToBean(res + "",
                            MessageBean.class);
                    activity.adapter.setData(bean.getResult().getList(), clearFirst);
                    // next == 1 means another page exists. In that case refreshing is set to true
                    // and pageIndex becomes the id of this page's last item, so a page ending in
                    // id 57 sets pageIndex to 57. Any other value sets refreshing to false, and
                    // MessageLastItemListener then stops paging.
                    if (bean.getResult().getNext() == 1) {
                        activity.refreshing = true;
                        activity.pageIndex = bean.getResult().getList().get(bean
                                .getResult().getList().size() - 1).getId();
                        LogUtils.d("--->maxId " + activity.pageIndex);
                    } else {
                        activity.refreshing = false;
                    }
                }
            }
        }
    }

    @Override
    public void onLoadingFinish() {
        activity.refreshListView.onRefreshComplete();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onLoadingFailure(int code, Throwable e, JSONObject res) {
        activity.refreshListView.onRefreshComplete();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onLoadingNoNetWork() {

    }
}
