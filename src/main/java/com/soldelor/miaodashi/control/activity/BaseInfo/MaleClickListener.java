/*
 * Click handler for the gender popup's male option: writes "男" into the activity's gender text
 * view, then dismisses the popup it was built with.
 */
package com.soldelor.miaodashi.control.activity.BaseInfo;

import android.view.View;

import com.soldelor.miaodashi.control.dialog.GenderPopup;

/**
 *
 * WriteBaseInfo 选取男性
 */
class MaleClickListener implements View.OnClickListener {
    final WriteBaseInfoActivity activity;
    final GenderPopup             dialog;

    MaleClickListener( WriteBaseInfoActivity activity, GenderPopup dialog ) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick( View view ) {
        // The text is set before dismissing, so the choice is visible once the popup closes.
        activity.genderText.setText( "男" );
        dialog.dismiss();
    }
}
