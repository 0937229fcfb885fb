/*
 * Button-named text view with no behavior of its own: each of its three constructors only forwards
 * its arguments to AppCompatTextView, so it looks and acts like one.
 */
package com.elvitro.works.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomizeBtnView extends AppCompatTextView {
    public CustomizeBtnView(Context context) {
        super(context);
    }

    public CustomizeBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
