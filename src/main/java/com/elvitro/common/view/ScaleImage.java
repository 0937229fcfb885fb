/*
 * Image view that reuses ScaleButton.scaleOnPress for the same shrink on press and routes clicks
 * to its own OnViewClickListener. The animation runs before the normal image-view touch handling,
 * which performs the click.
 */
package com.elvitro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image key that shrinks slightly while pressed. Clicks go to the OnViewClickListener.
 */
public class ScaleImage extends AppCompatImageView {

    private OnViewClickListener onViewClickListener;

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering a click listener also makes the view clickable, which it needs in order to
        // receive the up event that ends the press animation.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ScaleButton.scaleOnPress(this, event);
        return super.onTouchEvent(event);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onClick(View view);
    }
}
