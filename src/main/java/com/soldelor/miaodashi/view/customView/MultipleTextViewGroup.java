/*
 * Lays out TextView tags in rows that wrap at the group's width, with 8 dp gaps between tags and
 * between rows, and reports clicks by position. setTextViews creates the tags. onMeasure and
 * onLayout then walk the children with the same row-breaking rule, so the measured height matches
 * the positions laid out.
 */
package com.soldelor.miaodashi.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签组：一组文字标签从左到右排列，一行放不下时换行，点击标签回调其位置
 */
public class MultipleTextViewGroup extends ViewGroup {

    public interface OnMultipleTVItemClickListener {
        void onMultipleTVItemClick(View view, int position);
    }

    private OnMultipleTVItemClickListener listener;
    private final int spacing;

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Tags are appended after any views already in the group, and positions count from 0 within
     * each call.
     */
    public void setTextViews(List<String> texts) {
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(texts.get(i));
            tag.setTextColor(0xFF333333);
            tag.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            tag.setBackgroundColor(0xFFEEEEEE);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMultipleTVItemClick(v, position);
                    }
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // Wraps only when the row already holds a tag, so a tag wider than the row sits alone
            // instead of leaving an empty row. With width 300 and 16 px spacing, two 120 px tags
            // end at x = 272, so a third would reach 392 and starts a new row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The width always takes the full spec size; the height is the last row's top plus its
        // tallest child, limited by the spec.
        setMeasuredDimension(maxWidth, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Must break rows exactly as onMeasure does, or children would be placed outside the
            // measured height.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
