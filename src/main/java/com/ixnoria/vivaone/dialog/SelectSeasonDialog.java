/*
 * build stores a season count, a selected index and a callback. initView then inflates one
 * TextView row per season into ll_season, and each row reports its index and dismisses when
 * tapped. The close text dismisses without calling back.
 */
package com.ixnoria.vivaone.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * Season picker of a series: one row per season, the selected (zero-based) one highlighted, none
 * when it is out of range. A tap hands the row's zero-based index to the listener and closes.
 */
public class SelectSeasonDialog extends BaseDialogFragment {

    @BindView(R.id.ll_season)
    LinearLayout mLlSeason;
    @BindView(R.id.tv_close)
    TextView mTvClose;

    private int mSeasonCount;
    private int mSelected;
    private SeasonItemClick mSeasonItemClick;

    public interface SeasonItemClick {
        void onSeasonItemClick(int position);
    }

    public static SelectSeasonDialog build(int seasonCount, int selected, SeasonItemClick seasonItemClick) {
        SelectSeasonDialog dialog = new SelectSeasonDialog();
        dialog.mSeasonCount = seasonCount;
        dialog.mSelected = selected;
        dialog.mSeasonItemClick = seasonItemClick;
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_select_season;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Rows are labelled one-based but indexed zero-based. With seasonCount 3 and selected 1,
        // the rows read as seasons 1, 2 and 3, the second row is selected, and tapping the third
        // reports 2. A count of 0 or less adds no rows.
        for (int i = 0; i < mSeasonCount; i++) {
            // Inflating against mLlSeason without attaching applies its layout params yet returns
            // the row itself, which the cast needs; addView below adds the row.
            TextView item = (TextView) inflater.inflate(R.layout.item_select_season, mLlSeason, false);
            item.setText(getString(R.string.select_season_item, i + 1));
            item.setSelected(i == mSelected);
            // A fixed copy for the anonymous listener to capture, since the loop counter keeps
            // changing.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSeasonItemClick != null) {
                        mSeasonItemClick.onSeasonItemClick(position);
                    }
                    dismiss();
                }
            });
            mLlSeason.addView(item);
        }
    }

    @Override
    protected void initEvent() {
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
