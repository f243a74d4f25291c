/*
 * A picker made of two parts: a header TextView that shows the current choice, and a hidden column
 * of item TextViews below it. Tapping the header shows or hides the column. setItemsData rebuilds
 * the column and picks a choice without calling the listener. Tapping an item hides the column,
 * and only a different item updates the header and reaches the listener. The header text and
 * mTextData always change together, in select.
 */
package com.ixnoria.vivaone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * A drop-down picker of texts (the plan durations): a header shows the chosen text, a tap on it
 * opens the list below, and picking another item closes the list and tells the listener.
 */
public class DropDownListView extends LinearLayout {

    private TextView mTvSelected;
    private LinearLayout mLlItems;
    /**
     * The current choice. Taps on items are compared with it so that repeats are skipped.
     */
    private String mTextData;
    private DataListener mListener;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvSelected = createItem(context);
        mTvSelected.setBackgroundResource(R.drawable.login_shape_edit);
        mTvSelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        mTvSelected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the header flips the list between shown and gone.
                mLlItems.setVisibility(mLlItems.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        addView(mTvSelected);
        mLlItems = new LinearLayout(context);
        mLlItems.setOrientation(VERTICAL);
        mLlItems.setBackgroundResource(R.color.colorGray18);
        // The list starts closed until the header is tapped.
        mLlItems.setVisibility(GONE);
        addView(mLlItems);
    }

    private TextView createItem(Context context) {
        TextView textView = new TextView(context);
        int padding = ScreenUtils.dip2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return textView;
    }

    /**
     * Fills the list; the item equal to selected is chosen, else the first one. The listener is not
     * told of this choice.
     */
    public void setItemsData(ArrayList<String> items, String selected) {
        // Clears the old items first, so that repeated calls replace the list rather than add to
        // it.
        mLlItems.removeAllViews();
        for (final String item : items) {
            TextView textView = createItem(getContext());
            textView.setText(item);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLlItems.setVisibility(GONE);
                    // Tapping the item that is already chosen only closes the list and does not
                    // call the listener.
                    if (!item.equals(mTextData)) {
                        select(item);
                        if (mListener != null) {
                            mListener.responData(item);
                        }
                    }
                }
            });
            mLlItems.addView(textView);
        }
        // Example: with items "1 month" and "3 months" and selected "6 months", the choice falls
        // back to "1 month". An empty list sets null, which clears the header.
        select(items.contains(selected) ? selected : items.isEmpty() ? null : items.get(0));
    }

    private void select(String text) {
        // Sets the field and the header together and never calls the listener. Only the item click
        // handler above does that.
        mTextData = text;
        mTvSelected.setText(text);
    }

    /**
     * The chosen text; null before any items are set.
     */
    public String getTextData() {
        return mTextData;
    }

    public void setChangeListener(DataListener listener) {
        mListener = listener;
    }

    public interface DataListener {
        void responData(String text);
    }
}
