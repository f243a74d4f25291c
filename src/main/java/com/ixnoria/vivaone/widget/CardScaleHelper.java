/*
 * Tracks a horizontal card carousel by adding up scroll deltas into one pixel offset, then turns
 * that into the current card index. The index drives a position callback, the card snap helper
 * flag and a vertical scale on the current card and its two neighbours. Page width is measured in
 * a posted runnable once the list has a width. Set padding, strip width, scale and start position
 * before attachToRecyclerView so that runnable uses them.
 */
package com.ixnoria.vivaone.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.utils.ScreenUtils;

public class CardScaleHelper {
    private RecyclerView mRecyclerView;
    /**
     * Sum of all horizontal dx since attaching or since resetData; it is never read back from the
     * layout manager.
     */
    private int mCurrentItemOffset; //当前ItemOffset
    private float mScale = 1; //两边视图scale
    private int mPagePadding = 0; //卡片的padding, 卡片之间的宽度
    public int mShowLeftCardWidth = 60; //左边卡片显示大小
    private int mCardWidth; //卡片宽度
    /**
     * Equal to the card width, which makes one page of scroll exactly one card; it is 0 until
     * initWidth's runnable runs.
     */
    private int mOnePageWidth; //滑动一页的距离
    private int mCardGalleryWidth;
    private int mCurrentItemPos; //当前Item的位置

    private CardLinearSnapHelper mLinearSnapHelper = new CardLinearSnapHelper();

    private Context mContext;

    private CurrentItemPosListener currentItemPosListener;

    public interface CurrentItemPosListener {
        void currentItemPos(int oldPos, int newPos);
    }

    public CardScaleHelper(CurrentItemPosListener currentItemPosListener) {
        this.currentItemPosListener = currentItemPosListener;
    }

    public void resetData() {
        mCurrentItemOffset = 0;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At rest, snapping is switched off only when the offset is exactly at the first
                // card (0) or the last card's page offset. Any other rest point, and any active
                // scroll, lets the snap helper align a card.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mLinearSnapHelper.mNoNeedToScroll =
                            mCurrentItemOffset == 0
                                    || mCurrentItemOffset == getDestItemOffset(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    mLinearSnapHelper.mNoNeedToScroll = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Vertical-only scrolls are ignored, so the offset, index and scales change only
                // on horizontal movement.
                if (dx != 0) {
                    mCurrentItemOffset += dx;
                    computeCurrentItemPos();
                    onScrolledChangedCallback();
                }
            }
        });
        initWidth();
        mLinearSnapHelper.attachToRecyclerView(recyclerView);
    }

    private void initWidth() {
        // Posted so getWidth() returns the laid-out width rather than 0. It then scrolls to the
        // stored position and applies the initial scales.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (ScreenUtils.isScreenOriatationPortrait(MyApplication.sContext)){
                    mShowLeftCardWidth = 60;
                }else {
                    mShowLeftCardWidth = 250;
                }
                mCardGalleryWidth = mRecyclerView.getWidth();
                // Same formula as AdapterMeasureHelper's item width, so one page matches one card:
                // 1080 px at density 3 with a 60 dp strip gives 720 px.
                mCardWidth = mCardGalleryWidth - ScreenUtils.dip2px(mContext, 2 * (mPagePadding + mShowLeftCardWidth));
                mOnePageWidth = mCardWidth;
                mRecyclerView.smoothScrollToPosition(mCurrentItemPos);
                onScrolledChangedCallback();
            }
        });
    }

    public void setCurrentItemPos(int currentItemPos) {
        this.mCurrentItemPos = currentItemPos;
    }

    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }

    private int getDestItemOffset(int destPos) {
        return mOnePageWidth * destPos;
    }

    private void computeCurrentItemPos() {
        int oldPos = mCurrentItemPos;
        // Integer division floors the offset to a page: offset 1500 with page 720 gives index 2.
        // It needs mOnePageWidth to be nonzero.
        mCurrentItemPos = mCurrentItemOffset / mOnePageWidth;
        // The listener fires only when the index actually changes, with the old and new index.
        if (currentItemPosListener != null && oldPos != mCurrentItemPos) {
            currentItemPosListener.currentItemPos(oldPos, mCurrentItemPos);
        }
    }

    private void onScrolledChangedCallback() {
        // Fraction of a page scrolled past the current card's start. Example: offset 1080, page
        // 720, index 1 gives |1080 - 720| / 720 = 0.5.
        float offsetRate = (float) (Math.abs(mCurrentItemOffset - (mCurrentItemPos) * mOnePageWidth) * 1.0 / mOnePageWidth);
        offsetRate = Math.max(offsetRate, 0.0001f);

        View leftView = null;
        View rightView = null;
        View currentView = null;
        if (mCurrentItemPos > 0) {
            leftView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos - 1);
        }
        currentView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos);
        if (mCurrentItemPos < mRecyclerView.getAdapter().getItemCount() - 1) {
            rightView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos + 1);
        }

        if (leftView != null) {
            // With mScale 0.9 and rate 0.5, the neighbours get 0.9 + 0.1 * 0.5 = 0.95. At rate
            // near 0 they stay near 0.9 while the current card stays near 1.
            leftView.setScaleY(mScale + (1 - mScale) * offsetRate);
        }
        if (currentView != null) {
            currentView.setScaleY((mScale - 1) * offsetRate + 1);
        }
        if (rightView != null) {
            rightView.setScaleY(mScale + (1 - mScale) * offsetRate);
        }
    }

    public void setScale(float scale) {
        this.mScale = scale;
    }

    public void setPagePadding(int padding) {
        this.mPagePadding = padding;
    }

    public void setShowLeftCardWidth(int width) {
        this.mShowLeftCardWidth = width;
    }
}
