/*
 * Draws a horizontal bar inside the view's padding: a grey rounded track across the whole width,
 * then a rounded fill in the primary colour from the left edge. The fill's width is the progress
 * out of 100. setProgress clamps the value, sets the fill colour again from the given Context, and
 * calls invalidate so that onDraw runs with the new value. Both shapes reuse one RectF.
 */
package com.welvorix.worker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.welvorix.worker.R;

/**
 * A flat rounded bar filled from the left to its progress, out of 100.
 */
public class ProgressBarView extends View {

    private static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.gray_line));
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Sets the filled part, 0 to 100 (values outside are clamped), and redraws.
     */
    public void setProgress(Context context, int progress) {
        // Clamps to the range 0 to 100, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A zero or negative content width or height, for example before layout, draws nothing.
        if (right <= left || bottom <= top) {
            return;
        }
        // Half the height as the corner radius makes both ends full semicircles.
        float radius = (bottom - top) / 2f;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        if (mProgress > 0) {
            // The fill length is proportional to progress. Width 200 at 25 gives end 50. With
            // height 20 (radius 10), progress 5 gives end 10, which is widened to 20.
            float end = left + (right - left) * mProgress / MAX;
            // Keeps a very small value a full round dot rather than a sliver.
            mRect.set(left, top, Math.max(end, left + 2 * radius), bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
