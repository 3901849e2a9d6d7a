/*
 * Replacement for Fresco's SimpleDraweeView (its image pipeline needs native code that does not
 * load under Robolectric): an ImageView that shows res://package/id images itself and hands
 * network and file images on to Universal-Image-Loader. As in Fresco, an empty Uri leaves the
 * placeholder (the layout's src) in place.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        }
    }
}
