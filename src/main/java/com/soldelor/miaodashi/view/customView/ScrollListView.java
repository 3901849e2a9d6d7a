/*
 * Adds no behavior to ListView and has only the constructor used when inflating from layout XML.
 */
package com.soldelor.miaodashi.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView中的ListView
 */
public class ScrollListView extends ListView {

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
