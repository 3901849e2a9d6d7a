/*
 * Bottom-anchored dialog with camera, album and cancel entries. Every tap first dismisses the
 * dialog. The camera and album taps are then forwarded to the PhotoPickCallback set through
 * setInterface.
 */
package com.soldelor.miaodashi.control.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.soldelor.miaodashi.R;

/**
 * 选择图片来源对话框：拍照或相册
 */
public class PhotoChoiceDialog extends Dialog implements View.OnClickListener {

    public interface PhotoPickCallback {
        void clickCamera();

        void clickAlbum();
    }

    /**
     * Stays null until setInterface is called; onClick then only dismisses.
     */
    private PhotoPickCallback callback;

    public PhotoChoiceDialog(Activity activity) {
        super(activity, R.style.custom_dialog);
    }

    public void setInterface(PhotoPickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_photo_choice);
        // Full screen width and a height that wraps the content, applied after setContentView so
        // the layout is already in place.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Window wdw = getWindow();
        // Places the window at the bottom edge and uses the anim_dialog_bottom style for showing
        // and hiding.
        wdw.setGravity(Gravity.BOTTOM);
        wdw.setWindowAnimations(R.style.anim_dialog_bottom);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check means every button closes the dialog, even when no
        // callback is set.
        dismiss();
        if (callback == null) {
            return;
        }
        // tv_cancel matches no case, so cancel does nothing beyond the dismiss above.
        switch (v.getId()) {
            case R.id.tv_camera:
                callback.clickCamera();
                break;
            case R.id.tv_album:
                callback.clickAlbum();
                break;
        }
    }
}
