/*
 * Sizes and spaces horizontal carousel cards so that one card sits centred with a strip of each
 * neighbour visible. onCreateViewHolder makes each item as wide as the parent minus both side
 * strips. onBindViewHolder then gives only the first and last items a wide outer margin, which
 * lets the edge cards scroll to the centre. Both methods recompute the strip width from the screen
 * orientation before using it.
 */
package com.ixnoria.vivaone.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.utils.ScreenUtils;

public class AdapterMeasureHelper {

    private int mPagePadding = 0; //卡片的padding, 卡片之间的宽度
    /**
     * In dp, like mPagePadding; each create and bind sets it to 60 in portrait and 250 in
     * landscape.
     */
    private int mShowLeftCardWidth = 60; //左边卡片显示的宽度

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        if (ScreenUtils.isScreenOriatationPortrait(MyApplication.sContext)){
            mShowLeftCardWidth = 60;
        }else {
            mShowLeftCardWidth = 250;
        }
        // The cast assumes the item is attached under a RecyclerView; parent.getWidth() is in
        // pixels. Example: parent 1080 px at density 3, padding 0, portrait: 2 * (0 + 60) = 120 dp
        // = 360 px, so the card is 720 px wide.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = parent.getWidth() - ScreenUtils.dip2px(itemView.getContext(), 2 * (mPagePadding + mShowLeftCardWidth));
        itemView.setLayoutParams(layoutParams);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        if (ScreenUtils.isScreenOriatationPortrait(MyApplication.sContext)){
            mShowLeftCardWidth = 60;
        }else {
            mShowLeftCardWidth = 250;
        }
        int padding = ScreenUtils.dip2px(itemView.getContext(), mPagePadding);
        itemView.setPadding(padding, 0, padding, 0);
        int leftMarginX = 0;
        int rightMarginX = 0;

        Context context=itemView.getContext();
        // The first item's left margin equals the side strip plus padding, so at scroll offset 0
        // it sits centred. With the example above that is 0 + 180 px; inner items get 15 dp, which
        // is 45 px.
        if (position == 0) {
            leftMarginX = padding + ScreenUtils.dip2px(context, mShowLeftCardWidth);
        } else {
            leftMarginX=ScreenUtils.dip2px(context,15);
        }
        // Checked separately from position 0, so a list of one item gets the wide margin on both
        // sides.
        if (position == itemCount - 1) {
            rightMarginX = padding + ScreenUtils.dip2px(itemView.getContext(), mShowLeftCardWidth);
        } else {
            rightMarginX=ScreenUtils.dip2px(itemView.getContext(),15);
        }
        setViewMargin(itemView, leftMarginX, 0, rightMarginX, 0);
    }

    private void setViewMargin(View itemView, int leftDistance, int topDistance, int rightDistance, int bottomDistance) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Layout params are replaced only when a margin actually differs, so rebinding an
        // unchanged item does not request a new layout.
        if (layoutParams.leftMargin != leftDistance
                || layoutParams.topMargin != topDistance
                || layoutParams.rightMargin != rightDistance
                || layoutParams.bottomMargin != bottomDistance) {
            layoutParams.setMargins(leftDistance, topDistance, rightDistance, bottomDistance);
            itemView.setLayoutParams(layoutParams);
        }
    }

    public void setPagePadding(int padding) {
        mPagePadding = padding;
    }

    public void setShowLeftCardWidth(int width) {
        mShowLeftCardWidth = width;
    }
}
