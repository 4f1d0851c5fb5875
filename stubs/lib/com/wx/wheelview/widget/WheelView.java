/*
 * Replacement for WheelView (com.wx.wheelview) written from this app's calls: a vertical list
 * showing wheelSize rows with the selected item in the middle row. Scrolling snaps the row that
 * stops in the middle into the selection; with setWheelClickable(true) a tap selects a row.
 * getSelectionItem() is the selected item (the first one until the user chooses).
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {

    /** Holo draws a line above and below the middle row. */
    public enum Skin {
        None, Holo
    }

    /** Text colours and size of the rows; -1 keeps the default. */
    public static class WheelViewStyle {
        public int textColor = -1;
        public int selectedTextColor = -1;
        /** In sp. */
        public int selectedTextSize = -1;
        public int holoBorderColor = -1;
    }

    private static final int TEXT_SIZE_SP = 16;

    private final int mItemHeight;
    private final Paint mBorderPaint = new Paint();
    private final Rows mRows = new Rows();
    private ArrayWheelAdapter<T> mWheelAdapter;
    private List<T> mData = new ArrayList<>();
    private int mSelection;
    private int mWheelSize = 3;
    private boolean mWheelClickable;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                context.getResources().getDisplayMetrics());
        mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDivider(null);
        setDividerHeight(0);
        setSelector(android.R.color.transparent);
        super.setAdapter(mRows);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - padding();
                if (mWheelClickable && index >= 0 && index < mData.size()) {
                    select(index);
                }
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        mWheelAdapter.setData(mData);
        mRows.notifyDataSetChanged();
    }

    /** The items; the first one becomes the selection. */
    public void setWheelData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mWheelAdapter == null) {
            mWheelAdapter = new ArrayWheelAdapter<>(getContext());
        }
        mWheelAdapter.setData(mData);
        select(0);
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        mRows.notifyDataSetChanged();
    }

    /** Number of rows shown (odd; the middle one is the selection). */
    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        mRows.notifyDataSetChanged();
        setSelectionFromTop(mSelection, 0);
        requestLayout();
    }

    /** Whether a tap on a row selects it. */
    public void setWheelClickable(boolean clickable) {
        mWheelClickable = clickable;
    }

    public T getSelectionItem() {
        if (mData.isEmpty()) {
            return null;
        }
        return mData.get(Math.min(mSelection, mData.size() - 1));
    }

    private int padding() {
        return mWheelSize / 2;
    }

    private void select(int index) {
        mSelection = Math.max(0, Math.min(index, mData.size() - 1));
        mRows.notifyDataSetChanged();
        // with the blank rows above the items, item i is in the middle when list row i is on top
        setSelectionFromTop(mSelection, 0);
    }

    /** Selects the item that stopped nearest to the middle row. */
    private void snap() {
        View first = getChildAt(0);
        if (first == null || mData.isEmpty()) {
            return;
        }
        int top = getFirstVisiblePosition();
        if (-first.getTop() > first.getHeight() / 2) {
            top++;
        }
        select(top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSkin == Skin.Holo) {
            mBorderPaint.setColor(mStyle.holoBorderColor != -1 ? mStyle.holoBorderColor : Color.LTGRAY);
            float top = mItemHeight * padding();
            canvas.drawLine(0, top, getWidth(), top, mBorderPaint);
            canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mBorderPaint);
        }
    }

    /** The items with blank rows above and below, so the first and last can reach the middle. */
    private class Rows extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.isEmpty() ? 0 : mData.size() + 2 * padding();
        }

        @Override
        public Object getItem(int position) {
            int index = position - padding();
            return index >= 0 && index < mData.size() ? mData.get(index) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - padding();
            return index >= 0 && index < mData.size() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = position - padding();
            View view;
            if (index < 0 || index >= mData.size()) {
                view = convertView != null ? convertView : new View(getContext());
            } else {
                view = mWheelAdapter.getView(index, convertView, parent);
                if (view instanceof TextView) {
                    TextView text = (TextView) view;
                    boolean selected = index == mSelection;
                    int color = selected
                            ? (mStyle.selectedTextColor != -1 ? mStyle.selectedTextColor : Color.BLACK)
                            : (mStyle.textColor != -1 ? mStyle.textColor : Color.GRAY);
                    text.setTextColor(color);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            selected && mStyle.selectedTextSize != -1 ? mStyle.selectedTextSize : TEXT_SIZE_SP);
                }
            }
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            return view;
        }
    }
}
