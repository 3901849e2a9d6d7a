/*
 * A pager adapter that shows each carousel entry as an image and hands taps to
 * BannerClickListener. With infinite loop on, it reports Integer.MAX_VALUE pages and maps each
 * page back to an entry by modulo; with it off, pages map one to one.
 */
package com.soldelor.miaodashi.control.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.HomeBean;

import java.util.List;

public class BannerAdapter extends RecyclingPagerAdapter {
    private List<? extends HomeBean.ResultEntity.CarouselsEntity> carousels;

    Context context;

    /**
     * This size is taken once in the constructor and is used only for the loop modulo.
     */
    private int size;
    private boolean infiniteLoop;

    public BannerAdapter(Context context,List<? extends HomeBean.ResultEntity.CarouselsEntity> carousels) {
        this.context = context;
        this.carousels=carousels;
        this.size=carousels.size();
        infiniteLoop=false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return infiniteLoop ? Integer.MAX_VALUE : carousels.size();
    }

    /**
     * get real position
     */
    private int toRealPosition(int position) {

        // With 3 entries, page 7 maps to entry 1. A size of 0 with looping on throws
        // ArithmeticException.
        return infiniteLoop ? (position % size) : position;

    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A recycled view carries its holder in its tag; a new view is built in code rather than
        // inflated.
        if (view ==null) {
            holder =new ViewHolder();
            SimpleDraweeView imageView=new SimpleDraweeView(context);
            view=imageView;
            holder.image=imageView;
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        holder.image.setAdjustViewBounds(true);

        HomeBean.ResultEntity.CarouselsEntity entity=carousels.get(toRealPosition(position));
        Uri uri=Uri.parse(entity.getImgUrl());
        holder.image.setImageURI(uri);
        // A new listener is set on each bind, so a recycled view always opens the entry it now
        // shows.
        view.setOnClickListener(new BannerClickListener(this, entity));

        return view;
    }


    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    /**
     * It returns this so it can be chained after the constructor, and it does not notify the pager
     * that the count changed.
     */
    public BannerAdapter setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        return this;
    }

    private static class ViewHolder {

        SimpleDraweeView image;
    }

}
