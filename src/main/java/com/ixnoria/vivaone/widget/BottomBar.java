package com.ixnoria.vivaone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnoria.vivaone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom navigation: a row of BottomBarTab items of equal width. A tab's
 * position is the order it was added in, and taps are reported to OnTabSelectedListener.
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        final int position = mTabs.size();
        tab.setTabPosition(position);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(tab, params);
        mTabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    /**
     * Acts as a tap on that tab: the current tab again is reported as reselected, another tab
     * becomes selected and the previous one unselected.
     */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        mTabs.get(prePosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        if (mListener != null) {
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    /**
     * Hides (true) or shows (false) the Live TV tab, which starts hidden.
     */
    public void setGone(boolean isGone) {
        for (BottomBarTab tab : mTabs) {
            if (Integer.valueOf(R.string.live_tv).equals(tab.getTag())) {
                tab.setVisibility(isGone ? View.GONE : View.VISIBLE);
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
