/*
 * Looks up a drawable by resource name in the app's own package and loads it.
 */
package com.elvano.fengkong.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    /**
     * The app's drawable resource of that name.
     */
    public static Drawable getDrawable(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and getDrawable with 0 then throws
        // Resources.NotFoundException.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return context.getDrawable(id);
    }
}
