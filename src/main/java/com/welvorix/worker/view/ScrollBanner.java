/*
 * Shows one line of a list at a time using two TextViews stacked in the frame. On each step they
 * swap roles: the shown line slides up out of view and the other slides in from below with the
 * next item. A Runnable that reposts itself drives the steps. mScrolling records that scrolling
 * was asked for, so attaching the view to a window can restart the chain. setList resets the view
 * to the first line, and startScroll and stopScroll start and stop the chain.
 */
package com.welvorix.worker.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvorix.worker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text at a time from a list; while scrolling, every few seconds the line moves up
 * out of view and the next one comes in from below, going round the list.
 */
public class ScrollBanner extends FrameLayout {

    /**
     * Milliseconds between steps. It is longer than DURATION, so each slide finishes before the
     * next one starts.
     */
    private static final long INTERVAL = 3000;
    private static final long DURATION = 500;

    private final List<String> mList = new ArrayList<>();
    private TextView mCurrentView;
    private TextView mNextView;
    private int mPosition;
    private boolean mScrolling;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            // Reposting after each step keeps a chain running until removeCallbacks removes the
            // pending run.
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCurrentView = createLine(context);
        mNextView = createLine(context);
        addView(mCurrentView);
        addView(mNextView);
        // The second line stays hidden until the first step places it below and shows it.
        mNextView.setVisibility(INVISIBLE);
    }

    private TextView createLine(Context context) {
        TextView line = new TextView(context);
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        line.setTextColor(ContextCompat.getColor(context, R.color.black_second));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        line.setPadding(padding, 0, padding, 0);
        return line;
    }

    /**
     * Replaces the lines and shows the first one.
     */
    public void setList(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mPosition = 0;
        // Stops any slide in progress and puts the shown line back at rest, so a new list never
        // starts half moved.
        mCurrentView.animate().cancel();
        mNextView.animate().cancel();
        mCurrentView.setTranslationY(0);
        // An empty or null list shows an empty line.
        mCurrentView.setText(mList.isEmpty() ? "" : mList.get(0));
        mNextView.setVisibility(INVISIBLE);
    }

    /**
     * Starts moving through the lines; nothing moves with fewer than two lines.
     */
    public void startScroll() {
        // Clearing any pending run first stops repeated calls from starting two chains at once.
        stopScroll();
        if (mList.size() < 2) {
            return;
        }
        mScrolling = true;
        postDelayed(mScrollTask, INTERVAL);
    }

    public void stopScroll() {
        mScrolling = false;
        removeCallbacks(mScrollTask);
    }

    private void scrollToNext() {
        if (mList.size() < 2) {
            return;
        }
        // The height is read on each step, so a resize takes effect on the next slide. At height 0
        // the lines swap without visible movement.
        int height = getHeight();
        // The position wraps around the list: with three items it goes 1, 2, 0, 1.
        mPosition = (mPosition + 1) % mList.size();
        final TextView outgoing = mCurrentView;
        final TextView incoming = mNextView;
        incoming.setText(mList.get(mPosition));
        // The incoming line starts one view height below and slides to 0 while the outgoing line
        // slides to minus the height.
        incoming.setTranslationY(height);
        incoming.setVisibility(VISIBLE);
        outgoing.animate().translationY(-height).setDuration(DURATION).start();
        incoming.animate().translationY(0).setDuration(DURATION).start();
        // Swapping the references means the next step moves out the line that is now shown.
        mCurrentView = incoming;
        mNextView = outgoing;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            // Removing before posting keeps one pending run after an attach.
            removeCallbacks(mScrollTask);
            postDelayed(mScrollTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps mScrolling so scrolling goes on when the view is attached again.
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
