/*
 * Button whose touch handling animates a shrink on press and whose clicks go to one optional
 * OnViewClickListener. onTouchEvent runs the scale animation first and then lets the button handle
 * the event as usual, so click detection is unchanged. The package-private scaleOnPress is shared
 * with ScaleImage.
 */
package com.elvitro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shrinks slightly while pressed. Clicks go to the OnViewClickListener.
 */
public class ScaleButton extends AppCompatButton {

    private OnViewClickListener onViewClickListener;

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so a click with no listener set does nothing. A later
        // setOnClickListener call would replace this routing.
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
        scaleOnPress(this, event);
        return super.onTouchEvent(event);
    }

    /**
     * Shrinks the view while it is pressed and restores it on release (ScaleImage uses it too).
     */
    static void scaleOnPress(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Down shrinks the view to 90% over 100 ms. Up or cancel restores it to 100%, so a
            // gesture taken over by a parent still returns to full size.
            view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onClick(View view);
    }
}
