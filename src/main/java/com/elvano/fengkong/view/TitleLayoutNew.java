/*
 * Builds a title bar as a RelativeLayout holding one white, centred text view, created once in the
 * constructor; callers can then change only that view's text and whether it is shown.
 */
package com.elvano.fengkong.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.fengkong.util.LayoutConstant;

/**
 * A title bar with its text centred.
 */
public class TitleLayoutNew extends RelativeLayout {

    private final TextView mTitleText;

    public TitleLayoutNew(Context context) {
        super(context);
        mTitleText = new CustomTextView(context);
        mTitleText.setTextColor(Color.WHITE);
        mTitleText.setTextSize(LayoutConstant.Size.SEVENTEEN_FONT_SIZE);
        mTitleText.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT plus CENTER_IN_PARENT keeps the text centred both ways in the bar, whatever
        // the title's length.
        params.addRule(CENTER_IN_PARENT, TRUE);
        addView(mTitleText, params);
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    public void setTitleTextVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden title also gives up its layout space.
        mTitleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
