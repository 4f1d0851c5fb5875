/*
 * Draws a gauge ring: a grey track arc, a primary-coloured arc over it for the progress, and an
 * optional centred text. The constructor sets both arcs to 8 dp stroked lines with round caps.
 * setProgress and setText only store their values and call invalidate. onDraw fits the largest
 * circle into the padded area, pulled in by half the stroke width so the stroke is not cut at the
 * edges, then draws the track, the progress arc and the text.
 */
package com.welvorix.worker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.welvorix.worker.R;

/**
 * A gauge ring: a grey 270 degree arc open at the bottom, filled clockwise to the progress (out
 * of 100), with a text in its middle.
 */
public class SportProgressView extends View {

    private static final int MAX = 100;
    /**
     * Canvas angles run clockwise from three o'clock. 135 is the lower left, and a 270 sweep ends
     * at 45, the lower right, leaving a 90 degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mProgress;
    private String mText;

    public SportProgressView(Context context) {
        this(context, null);
    }

    public SportProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = dp(8);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.gray_line));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
    }

    /**
     * Sets the filled part of the ring, 0 to 100 (values outside are clamped), and redraws.
     */
    public void setProgress(int progress) {
        // Clamps to the range 0 to 100, so 120 becomes 100.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /**
     * Sets the text drawn in the middle of the ring.
     */
    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float half = mTrackPaint.getStrokeWidth() / 2f;
        // With content 200 by 160 and a 24 px stroke, the radius is 80 minus 12, which is 68.
        float radius = Math.min(contentWidth, contentHeight) / 2f - half;
        // A view too small for the stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        if (mProgress > 0) {
            // The sweep is proportional to progress: 50 gives 135 degrees, ending straight up at
            // 270.
            canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE * mProgress / MAX, false, mProgressPaint);
        }
        // Null or empty text is skipped.
        if (!TextUtils.isEmpty(mText)) {
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // The ascent is negative and the descent positive, so subtracting their mean puts the
            // middle of the glyphs on cy. For example, ascent -22 and descent 6 give a baseline of
            // cy plus 8.
            float baseline = cy - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(mText, cx, baseline, mTextPaint);
        }
    }

    /**
     * Converts dp to pixels for this display's density.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
