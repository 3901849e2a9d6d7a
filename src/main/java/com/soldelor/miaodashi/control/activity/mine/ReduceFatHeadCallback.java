/*
 * Fills the header of ReduceFatFileActivity's fat file from a server reply by writing straight
 * into the activity's views and fields. It acts only when both the HTTP status and the body's own
 * code are 200. It parses the body into ReduceFatHeadBean and updates three areas in turn: the
 * new-record entry, the latest record with its photos and measurements, and the four change rows.
 * An area whose data is absent is either hidden or left as it was. The other listener callbacks do
 * nothing, so this request shows no dialog and touches no refresh state.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.model.JavaBean.UserBean.ReduceFatHeadBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

class ReduceFatHeadCallback implements HttpUtils.LoadingListener{
    /**
     * The activity whose package-visible views and state fields this callback writes into on
     * success.
     */
    final ReduceFatFileActivity activity;
    ReduceFatHeadCallback(ReduceFatFileActivity activity){this.activity = activity;}
    @Override
    public void onLoadingNoNetWork() {

    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingSuccess(int httpCode, JSONObject res) {
        // Any other status, or a null body, leaves the screen unchanged.
        if(httpCode == 200 && res != null) {
            LogUtils.d("---> reduceFatHead res  " + res);
            // The body carries its own code, and only 200 there counts as success, so an HTTP 200
            // reply with an error code updates nothing.
            if(res.has("code") && res.optInt("code") == 200 ) {
                // The whole body, turned into text, is mapped onto ReduceFatHeadBean, and every
                // later step reads from its result object.
                ReduceFatHeadBean bean = JsonUtils.parseJsonToBean(res + "", ReduceFatHeadBean.class);
                // A newRecord value of exactly 1 shows the edit layout and sets newRecordDate and
                // dateText from the result date. Any other value hides the layout.
                if (bean.getResult().getNewRecord() == 1) {
                    activity.editFatLayout.setVisibility(View.VISIBLE);
                    activity.newRecordDate = bean.getResult().getDate();
                    activity.dateText.setText(activity.newRecordDate);
                }else{
                    // Hiding the layout does not reset dateText or newRecordDate, which keep the
                    // values from the last reply that had a new record.
                    activity.editFatLayout.setVisibility(View.GONE);
                }
                // With no record, only newFatLayout is hidden; currentRecordId, editable, the
                // photos and the measurement texts keep whatever an earlier reply put there.
                if(bean.getResult().getRecord() == null){
                    activity.newFatLayout.setVisibility(View.GONE);
                }else{
                    activity.newFatLayout.setVisibility(View.VISIBLE);
                    // currentRecordId keeps the id of the shown record for later use by the activity.
                    activity.currentRecordId = bean.getResult().getRecord().getId();
                    // The front and side photos load asynchronously through the shared ImageLoader
                    // instance into facePhoto and profilePhoto.
                    ImageLoader.getInstance().displayImage(bean.getResult().getRecord().getFrontImgUrl(), activity.facePhoto);
                    ImageLoader.getInstance().displayImage(bean.getResult().getRecord().getSideImgUrl(), activity.profilePhoto);
                    // Only an editable value of 1 shows the edit icon.
                    activity.editable = bean.getResult().getEditable();
                    if(activity.editable == 1) {
                        activity.editImage.setVisibility(View.VISIBLE);
                    }else{
                        activity.editImage.setVisibility(View.GONE);
                    }
                    if(bean.getResult().getRecord() != null){
                        // The record's date is kept on the activity as well as shown in
                        // editDateText.
                        activity.currentRecordDate = bean.getResult().getRecord().getDate();
                        activity.editDateText.setText(activity.currentRecordDate);
                        DecimalFormat decimalFormat1 = new DecimalFormat("0.00");
                        LogUtils.d("--->weight " + bean.getResult().getRecord().getWeight());
                        activity.weightText.setText(bean.getResult().getRecord().getWeight());
                        activity.waistlineText.setText(bean.getResult().getRecord().getWaist());
                        activity.hiplineText.setText(bean.getResult().getRecord().getHipline());
                        activity.thighlineText.setText(bean.getResult().getRecord().getThigh());
                    }
                }
                // A missing change object leaves all four change rows, with their icons, colours
                // and texts, as the previous reply set them.
                if(bean.getResult().getChange() != null){
                    // The sign of each change picks one of three looks. A positive value gets the
                    // up icon and colour and 上升 (rise) with the amount. A negative value gets the
                    // down icon and colour and 下降 (fall), and Math.abs strips the minus, so a
                    // change of -2 reads as a fall of 2. Zero gets the same icon and colour and 持平
                    // (level), with no number.
                    if(bean.getResult().getChange().getWeightChange() > 0){
                        activity.changeIcon1.setImageResource(R.mipmap.icon_file_up);
                        activity.change1Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_up_text));
                        activity.change1Text.setText("上升" + bean.getResult().getChange().getWeightChange() + "kg");
                    }else if(bean.getResult().getChange().getWeightChange() < 0){
                        activity.changeIcon1.setImageResource(R.mipmap.icon_file_down);
                        activity.change1Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_down_text));
                        activity.change1Text.setText("下降" + Math.abs(bean.getResult().getChange().getWeightChange()) + "kg");
                    }else{
                        activity.changeIcon1.setImageResource(R.mipmap.icon_file_same);
                        activity.change1Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_same_text));
                        activity.change1Text.setText("持平");
                    }
                    // Waist, hipline and thigh follow the weight rule exactly, using cm instead of
                    // kg and writing to changeIcon2 through changeIcon4 and change2Text through
                    // change4Text.
                    if(bean.getResult().getChange().getWaistChange() > 0){
                        activity.changeIcon2.setImageResource(R.mipmap.icon_file_up);
                        activity.change2Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_up_text));
                        activity.change2Text.setText("上升" + bean.getResult().getChange().getWaistChange() + "cm");
                    }else if(bean.getResult().getChange().getWaistChange() < 0){
                        activity.changeIcon2.setImageResource(R.mipmap.icon_file_down);
                        activity.change2Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_down_text));
                        activity.change2Text.setText("下降" + Math.abs(bean.getResult().getChange().getWaistChange()) + "cm");
                    }else{
                        activity.changeIcon2.setImageResource(R.mipmap.icon_file_same);
                        activity.change2Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_same_text));
                        activity.change2Text.setText("持平");
                    }
                    if(bean.getResult().getChange().getHiplineChange() > 0){
                        activity.changeIcon3.setImageResource(R.mipmap.icon_file_up);
                        activity.change3Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_up_text));
                        activity.change3Text.setText("上升" + bean.getResult().getChange().getHiplineChange() + "cm");
                    }else if(bean.getResult().getChange().getHiplineChange() < 0){
                        activity.changeIcon3.setImageResource(R.mipmap.icon_file_down);
                        activity.change3Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_down_text));
                        activity.change3Text.setText("下降" + Math.abs(bean.getResult().getChange().getHiplineChange()) + "cm");
                    }else{
                        activity.changeIcon3.setImageResource(R.mipmap.icon_file_same);
                        activity.change3Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_same_text));
                        activity.change3Text.setText("持平");
                    }
                    if(bean.getResult().getChange().getThighChange() > 0){
                        activity.changeIcon4.setImageResource(R.mipmap.icon_file_up);
                        activity.change4Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_up_text));
                        activity.change4Text.setText("上升" + bean.getResult().getChange().getThighChange() + "cm");
                    }else if(bean.getResult().getChange().getThighChange() < 0){
                        activity.changeIcon4.setImageResource(R.mipmap.icon_file_down);
                        activity.change4Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_down_text));
                        activity.change4Text.setText("下降" + Math.abs(bean.getResult().getChange().getThighChange()) + "cm");
                    }else{
                        activity.changeIcon4.setImageResource(R.mipmap.icon_file_same);
                        activity.change4Text.setTextColor(activity.getResources().getColor(R.color.reduce_fat_file_same_text));
                        activity.change4Text.setText("持平");
                    }
                }
            }
        }
    }

    /**
     * Failure and finish are left empty, so a failed header request changes nothing on screen.
     */
    @Override
    public void onLoadingFailure(int httpCode, Throwable error, JSONObject res) {

    }

    @Override
    public void onLoadingFinish() {

    }
}
