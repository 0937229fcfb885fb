/*
 * Text view with no behavior beyond AppCompatTextView; its three constructors only pass their
 * arguments to the superclass, covering creation in code and XML inflation with or without a
 * default style attribute.
 */
package com.elvitro.works.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomizeTextView extends AppCompatTextView {
    public CustomizeTextView(Context context) {
        super(context);
    }

    public CustomizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
