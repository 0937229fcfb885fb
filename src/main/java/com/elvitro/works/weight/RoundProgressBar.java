/*
 * Draws a circular progress ring, with an optional percent label in the centre. onDraw paints a
 * faint full circle and then an arc whose sweep is mProgress/mMax of 360 degrees. In STROKE style
 * that arc is a ring, and in FILL style it is a pie wedge. setProgress caps the value at mMax,
 * asks for a redraw and tells an OnProgressListener either the current value or that the maximum
 * was reached.
 */
package com.elvitro.works.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {

    private Paint mPaint;
    private int mRoundColor;
    private int mRoundProgressColor;
    private int mTextColor = 0xFFFF0000;
    private float mTextSize = 16;
    /**
     * The stroke width in pixels; the ring is inset by half of it so the stroke stays inside the
     * view.
     */
    private float mRoundWidth = 35;
    private float mProgress = 50;
    private int mMax = 100;
    private OnProgressListener mListener;
    private boolean mTextIsDisplayable = false;
    /**
     * Picks between a ring (STROKE) and a filled wedge (FILL) in onDraw.
     */
    private int mStyle = STROKE;
    private static final int STROKE = 0;
    private static final int FILL = 1;

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundProgressBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mRoundColor = Color.parseColor("#80F44336");
        mRoundProgressColor = Color.parseColor("#F44336");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizing uses only the width, so the view is expected to be square. For a 200-pixel width
        // with a 35-pixel stroke, centre is 100 and the radius is (int) 82.5, which is 82.
        int centre = getWidth() / 2;
        int radius = (int) (centre - mRoundWidth / 2);
        mPaint.setColor(mRoundColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, mPaint);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.setTypeface(Typeface.DEFAULT);
        // With progress 50 and max 100, percent is (int) 50.0, which is 50.
        int percent = (int) ((mProgress / (float) mMax) * 100);
        // The text is centred using the width of this fixed sample string rather than the width of
        // the percent text itself.
        float textWidth = mPaint.measureText("PVideo");


        // 中间的进度百分比，先转换成float在进行除法运算，不然都为0

        if (mTextIsDisplayable && percent != 0 && mStyle == STROKE) {
            canvas.drawText("   " + percent + "%", centre - textWidth / 2, centre + mTextSize / 2, mPaint);
        }

        // The stroke width is restored after text drawing set it to 0, so the progress arc has the
        // same thickness as the background ring.
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(mRoundProgressColor);

        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);

        switch (mStyle) {
            case STROKE:
                mPaint.setStyle(Paint.Style.STROKE);
                // The arc starts at angle 0, the three o'clock position, and runs clockwise;
                // progress 50 of 100 sweeps 180 degrees.
                canvas.drawArc(oval, 0, 360 * mProgress / mMax, false, mPaint);
                break;
            case FILL:
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // A zero-progress wedge is skipped so no empty pie slice is drawn.
                if (mProgress != 0)
                    canvas.drawArc(oval, 0, 360 * mProgress / mMax, true, mPaint);
                break;
        }

    }

    public synchronized int getMax() {
        return mMax;
    }

    /**
     * Zero is accepted; only negative values throw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("Max not less than 0");
        }
        this.mMax = max;
    }

    public synchronized float getProgress() {
        return mProgress;
    }

    /**
     * A value over mMax is lowered to mMax, so 150 with max 100 is stored as 100 and reported
     * through onFinished(true). postInvalidate makes the call usable from any thread.
     */
    public synchronized void setProgress(float progress) {
        if (progress > mMax) {
            progress = mMax;
        }
        if (progress <= mMax) {
            mProgress = progress;
            postInvalidate();
            if (progress == mMax) {
                if (mListener != null)
                    mListener.onFinished(true);
            } else {
                if (mListener != null)
                    mListener.onCurrentPercent(mMax, (int) progress);
            }
        }
    }

    public void setOnProgressLister(OnProgressListener lister) {
        this.mListener = lister;
    }

    /**
     * The new width is used at the next redraw; no redraw is requested here.
     */
    public void setRoundWidth(float width) {
        this.mRoundWidth = width;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }

    public interface OnProgressListener {

        void onCurrentPercent(int maxProgress, int currentProgress);

        void onFinished(boolean result);
    }
}
