/*
 * Replacement for Fresco (its image pipeline needs native code that does not load under
 * Robolectric): initialisation of the SimpleDraweeView replacement.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }

    public static boolean hasBeenInitialized() {
        return context != null;
    }
}
