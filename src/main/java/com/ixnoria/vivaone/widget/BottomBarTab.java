/*
 * Builds one bottom navigation tab from an icon and a title string resource, using its own layout
 * for the live TV title. That tab starts hidden. Selection state drives the icon's selected state
 * and the title colour. Position 0 selects itself when its position is assigned, and a red dot can
 * be shown or hidden.
 */
package com.ixnoria.vivaone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.vivaone.R;

public class BottomBarTab extends FrameLayout {
    private Context mContext;
    private ImageView mImg;
    private TextView mTv;
    private View mRedDot;

    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;

    public BottomBarTab(Context context, int imgId, int titleId) {
        this(context, null, imgId, titleId);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int imgId, int titleId) {
        this(context, attrs, 0, imgId, titleId);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int imgId, int titleId) {
        super(context, attrs, defStyleAttr);
        // The title resource id is stored as the view tag, so callers can tell tabs apart by tag.
        setTag(titleId);
        init(context, imgId, titleId);
    }

    private void init(Context context, int imgId, int titleId) {
        mContext = context;

        // Resolves the theme's borderless selectable background, which supplies the touch feedback
        // drawable; the array is recycled once the drawable is read.
        TypedArray ta = context.obtainStyledAttributes(new int[]{
                R.attr.selectableItemBackgroundBorderless
        });
        setBackgroundDrawable(ta.getDrawable(0));
        ta.recycle();

        View view;
        // The title id picks the layout, but both layouts must contain the image, text and red dot
        // ids looked up below.
        if (titleId == R.string.live_tv) {
            view = LayoutInflater.from(context).inflate(R.layout.live_item_main_viewpager, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_main_viewpager, null);
        }
        mImg = (ImageView) view.findViewById(R.id.iv_item_main_viewpager);
        mImg.setImageResource(imgId);

        mTv = (TextView) view.findViewById(R.id.tv_item_main_viewpager);
        mTv.setText(titleId);

        mRedDot = view.findViewById(R.id.red_dot);

        addView(view);

        // The text is compared with the resolved live TV string, so this tab is GONE after
        // construction until the caller makes it visible.
        if (mTv.getText().equals(getResources().getString(R.string.live_tv))) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setRedDotVisibility(boolean visibility) {
        mRedDot.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        mImg.setSelected(isSelected);
        // The live TV tab turns yellow when selected, and the other tabs turn blue; both turn
        // white when not selected.
        if (mTv.getText().equals(getResources().getString(R.string.live_tv))) {
            mTv.setTextColor(getResources().getColor(isSelected ? R.color.colorYellow9 : R.color.colorWhite));
        }else {
            mTv.setTextColor(getResources().getColor(isSelected ? R.color.colorBlue10 : R.color.colorWhite));
        }
    }

    public void setTabPosition(int position) {
        mTabPosition = position;

        // Only position 0 is selected here; other positions keep their current state.
        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }
}
