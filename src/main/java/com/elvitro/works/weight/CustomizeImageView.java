/*
 * Image view that behaves as an AppCompatImageView: each of the three constructors passes its
 * arguments to the superclass and then calls init with the same context, so any setup placed in
 * init runs for every creation path.
 */
package com.elvitro.works.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomizeImageView extends AppCompatImageView {
    public CustomizeImageView(Context context) {
        super(context);
        init(context);
    }

    public CustomizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }
}
