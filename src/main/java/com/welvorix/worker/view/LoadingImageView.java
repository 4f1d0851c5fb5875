package com.welvorix.worker.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * An ImageView that turns round while something loads: startLoading() starts the turning,
 * stopLoading() stops it and puts the image back upright.
 */
public class LoadingImageView extends AppCompatImageView {

    private ObjectAnimator mRotation;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoading() {
        if (mRotation == null) {
            mRotation = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            mRotation.setDuration(1000);
            mRotation.setInterpolator(new LinearInterpolator());
            mRotation.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!mRotation.isStarted()) {
            mRotation.start();
        }
    }

    public void stopLoading() {
        if (mRotation != null) {
            mRotation.cancel();
        }
        setRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // An endless animator would keep this view alive after its page is gone.
        stopLoading();
        super.onDetachedFromWindow();
    }
}
