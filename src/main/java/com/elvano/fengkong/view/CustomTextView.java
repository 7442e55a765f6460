/*
 * A TextView subclass that only adds the single-argument constructor.
 */
package com.elvano.fengkong.view;

import android.content.Context;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }
}
