/*
 * Converts dp to whole pixels using the display density.
 */
package com.elvano.fengkong.util;

import android.content.Context;

public class LayoutUtils {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
