/*
 * Replacement for Fresco's SimpleDraweeView (its image pipeline needs native code that does not
 * load under Robolectric): an ImageView that shows res://package/id images itself and hands
 * network and file images on to Universal-Image-Loader. As in Fresco, an empty Uri shows the
 * placeholder (the layout's src), also in place of an earlier image.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends ImageView {

    private final Drawable placeholder;

    public SimpleDraweeView(Context context) {
        super(context);
        placeholder = null;
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = getDrawable();
    }

    @Override
    public void setImageURI(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if ("res".equals(scheme)) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            ImageLoader.getInstance().displayImage(uri.toString(), this);
        } else if (uri != null && !uri.toString().isEmpty()) {
            super.setImageURI(uri);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(this);
            setImageDrawable(placeholder);
        }
    }
}
