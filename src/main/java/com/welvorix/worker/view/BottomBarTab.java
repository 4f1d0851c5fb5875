package com.welvorix.worker.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvorix.worker.R;

/**
 * One tab of the {@link BottomBar}: its title, coloured when selected, and a red unread count
 * at the top right that hides at 0.
 */
public class BottomBarTab extends FrameLayout {

    private final TextView mTvTitle;
    private final TextView mTvUnreadCount;
    private int mUnreadCount = 0;

    public BottomBarTab(Context context, String title) {
        super(context);
        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mTvUnreadCount = new TextView(context);
        mTvUnreadCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTvUnreadCount.setTextColor(ContextCompat.getColor(context, R.color.white));
        mTvUnreadCount.setGravity(Gravity.CENTER);
        int size = dp(16);
        mTvUnreadCount.setMinWidth(size);
        mTvUnreadCount.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(ContextCompat.getColor(context, R.color.red_text));
        badge.setCornerRadius(size / 2f);
        mTvUnreadCount.setBackground(badge);
        mTvUnreadCount.setVisibility(View.GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // Sits over the right end of the title.
        badgeParams.leftMargin = dp(30);
        badgeParams.topMargin = dp(4);
        addView(mTvUnreadCount, badgeParams);

        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.colorPrimary : R.color.gray_text));
    }

    /**
     * Shows count on the red badge ("99+" above 99); 0 or less hides the badge.
     */
    public void setUnreadCount(int num) {
        mUnreadCount = Math.max(num, 0);
        if (mUnreadCount == 0) {
            mTvUnreadCount.setText("");
            mTvUnreadCount.setVisibility(View.GONE);
        } else {
            mTvUnreadCount.setText(mUnreadCount > 99 ? "99+" : String.valueOf(mUnreadCount));
            mTvUnreadCount.setVisibility(View.VISIBLE);
        }
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
