/*
 * Replacement for Fresco (its image pipeline needs native code that does not load under
 * Robolectric).
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    /**
     * Nothing to set up: the SimpleDraweeView replacement hands its images to
     * Universal-Image-Loader, which the application initialises.
     */
    public static void initialize(Context context) {
    }
}
