/*
 * Backs a RecyclerView of image URLs. setData fills the list, onCreateViewHolder builds a fixed
 * square SimpleDraweeView for each holder, and onBindViewHolder loads the URL. It also wires a
 * click that reports the holder's current adapter position to the optional listener.
 */
package com.soldelor.miaodashi.control.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向图片列表，点击图片回调其位置
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Each entry is parsed as a Uri when its item is bound.
     */
    private List<String> images = new ArrayList<String>();
    private Context context;
    private OnItemClickLitener listener;

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    /**
     * isClear true replaces the list and false appends; notifyDataSetChanged rebinds every item
     * either way.
     */
    public void setData(List<String> list, boolean isClear) {
        if (isClear) {
            images.clear();
        }
        images.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        // Converts 120 dp to pixels: at density 2.0 this is 240 px and at 1.5 it is 180 px. The
        // cast drops any fraction.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        // RecyclerView.LayoutParams are used because the view is a direct child of the
        // RecyclerView.
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(image);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        holder.image.setImageURI(Uri.parse(images.get(position)));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset, and it is read at click time, so one set after
                // binding still receives clicks.
                if (listener != null) {
                    // getAdapterPosition gives the item's current index after inserts or removals,
                    // not the position from bind time; it can be RecyclerView.NO_POSITION while a
                    // layout change is pending.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;

        ImageViewHolder(SimpleDraweeView image) {
            super(image);
            this.image = image;
        }
    }
}
