/*
 * Draws up to five entries of a string list centred on the selected index, and maps vertical drags
 * to changes of that index. onTouchEvent records the start on down, recomputes the index on every
 * move and up, and notifies the listener only on up. onDraw uses the same index and the same row
 * height, so what is drawn matches what a drag selects.
 */
package com.soldelor.miaodashi.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示五项，中间一项高亮为选中项，上下拖动选择，松手时回调选中的文字。
 * 持有setData传入的列表本身，列表内容改变后重绘即可显示新内容。
 */
public class HighLightWheelView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private static final int VISIBLE_ITEMS = 5;

    private List<String> data = new ArrayList<String>();
    private int selected;
    private OnSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private float downY;
    private int downIndex;

    public HighLightWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data;
        invalidate();
    }

    /**
     * 选中某一项，不回调监听
     */
    public void setSelected(int index) {
        selected = index;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps an index inside the list; with an empty list, size minus one is -1 and the result is
     * 0.
     */
    private int clamp(int index) {
        return Math.max(0, Math.min(index, data.size() - 1));
    }

    private float itemHeight() {
        // Each row is a fifth of the view height, so a 500 px view uses 100 px rows; before
        // layout, when the height is 0, twice the text size is used.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : textSize * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = clamp(selected);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging up raises the index: with 100 px rows, moving the finger up 240 px adds
                // round(2.4) = 2 to the index held at touch down.
                selected = clamp(downIndex + Math.round((downY - event.getY()) / itemHeight()));
                invalidate();
                // Fires only when the finger lifts on an entry other than the one selected at
                // touch down, and never for an empty list.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && selected != downIndex
                        && listener != null && !data.isEmpty()) {
                    listener.onSelect(data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int current = clamp(selected);
        float itemHeight = itemHeight();
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = current + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            boolean center = i == 0;
            paint.setColor(center ? 0xFFFF8A00 : 0xFF999999);
            paint.setTextSize(center ? textSize * 1.25f : textSize);
            // Subtracting half of descent plus ascent puts the text's vertical centre, not its
            // baseline, on the row line.
            float y = getHeight() / 2f + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(index), getWidth() / 2f, y, paint);
        }
    }
}
