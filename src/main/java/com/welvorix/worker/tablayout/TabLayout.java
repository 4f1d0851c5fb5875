/*
 * Keeps one TextView child per adapter page and paints an indicator from stored scroll state.
 * setupWithViewPager adds page-change and adapter-change listeners to the pager and registers a
 * DataSetObserver on its adapter. Those paths end in populateFromPagerAdapter, which rebuilds or
 * retitles the children, and updateTabColors, which recolours them. onPageScrolled stores the page
 * and offset that dispatchDraw reads to place the line, while onPageSelected alone switches the
 * text colours.
 */
package com.welvorix.worker.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equally wide tabs bound to a ViewPager: one tab per page titled with the page title,
 * the current page's tab in the selected colour with a line under it. Tapping a tab shows its
 * page. The titles follow the pager's adapter, also when the adapter is set later or calls
 * notifyDataSetChanged.
 */
public class TabLayout extends LinearLayout {

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private int mNormalColor = Color.BLACK;
    private int mSelectedColor = Color.RED;
    /**
     * During a swipe this is the page left of the view, not the one that will settle.
     */
    private int mSelectedPosition;
    /**
     * Fraction from 0 to 1 of the way from mSelectedPosition toward the next tab.
     */
    private float mScrollOffset;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Two dp converted to pixels once, so at density 3 it is 6.
     */
    private final int mIndicatorHeight;

    /**
     * Either notification repopulates, so notifyDataSetChanged refreshes both titles and tab
     * count.
     */
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    };

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mSelectedPosition = position;
            mScrollOffset = positionOffset;
            // Only the line moves here. Text colours wait for onPageSelected, so a title changes
            // colour when its page is chosen, not during the drag.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabColors(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            if (viewPager == mViewPager) {
                setPagerAdapter(newAdapter);
            }
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    /**
     * Colours of the tab titles: normalColor for the others, selectedColor (also the line) for
     * the current page.
     */
    public void setTabTextColors(int normalColor, int selectedColor) {
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
        // Uses the pager's current page when bound, otherwise the last stored position, so the new
        // colours show at once.
        updateTabColors(mViewPager != null ? mViewPager.getCurrentItem() : mSelectedPosition);
    }

    /**
     * Binds the tabs to viewPager (null unbinds). May be called again, and before the pager has
     * its adapter.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // Detaches from the previous pager first so it no longer drives this row.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageChangeListener);
            viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
            // A pager with no adapter yet gives null here and leaves no tabs until the adapter
            // listener fires.
            setPagerAdapter(viewPager.getAdapter());
        } else {
            setPagerAdapter(null);
        }
    }

    private void setPagerAdapter(@Nullable PagerAdapter adapter) {
        // Unregisters from the old adapter so its changes stop rebuilding these tabs.
        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mPagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mAdapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        int count = mPagerAdapter != null ? mPagerAdapter.getCount() : 0;
        // Views are recreated only when the page count changes; otherwise the existing tabs are
        // just retitled. Each click listener captures its index, so rebuilding on a count change
        // keeps indexes matched to pages.
        if (getChildCount() != count) {
            removeAllViews();
            for (int i = 0; i < count; i++) {
                // Width 0 with weight 1 splits the row equally, so four tabs in 400 pixels get 100
                // each.
                addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        // Every child must be a TextView from createTab, because any other view breaks this cast
        // and the one in updateTabColors.
        for (int i = 0; i < count; i++) {
            ((TextView) getChildAt(i)).setText(mPagerAdapter.getPageTitle(i));
        }
        // Without a pager the first tab is marked. Resetting the offset puts the line squarely
        // under that tab until the next scroll.
        int current = mViewPager != null ? mViewPager.getCurrentItem() : 0;
        mSelectedPosition = current;
        mScrollOffset = 0f;
        updateTabColors(current);
    }

    private TextView createTab(final int position) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        return tab;
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == selected ? mSelectedColor : mNormalColor);
            // Selected state also lets a state-list colour or background on the tab follow the
            // page.
            tab.setSelected(i == selected);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the line is painted over them.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // Skips the line when there are no tabs or the stored position is out of range, for
        // example after the adapter shrank.
        if (count == 0 || mSelectedPosition < 0 || mSelectedPosition >= count) {
            return;
        }
        // The line is a third of a tab wide, centred under the tab and sliding with the pager.
        View tab = getChildAt(mSelectedPosition);
        float tabWidth = tab.getWidth();
        float center = tab.getLeft() + tabWidth / 2f;
        if (mScrollOffset > 0f && mSelectedPosition + 1 < count) {
            View next = getChildAt(mSelectedPosition + 1);
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            // Slides linearly toward the next tab's centre: with 100-pixel tabs, position 0 and
            // offset 0.5, the centre moves from 50 to 100.
            center += (nextCenter - center) * mScrollOffset;
        }
        // A sixth on each side makes the third-wide line, so in that example it spans about 83.3
        // to 116.7.
        float half = tabWidth / 6f;
        mIndicatorPaint.setColor(mSelectedColor);
        // The line fills the bottom mIndicatorHeight pixels of the layout.
        canvas.drawRect(center - half, getHeight() - mIndicatorHeight, center + half, getHeight(), mIndicatorPaint);
    }
}
