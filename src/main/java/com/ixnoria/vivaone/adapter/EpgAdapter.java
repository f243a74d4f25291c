/*
 * Feeds a RecyclerView with a day's programme list: one row per programme, plus one trailing
 * footer row when the list is not empty. The row at index pos gets a highlight colour and, once
 * its start time has passed, a progress bar showing elapsed airtime. That highlight is blue only
 * while the stored date equals today's time. setData swaps both the list and the date and rebinds
 * every row, and a tap on a row's detail icon hands that row's programme to the listener.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.LiveProgramBean;
import com.ixnoria.vivaone.utils.TimeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class EpgAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<LiveProgramBean.ResultsBean> mList;
    private EpgItemClickerListener itemClickerListener;
    /**
     * Index of the row that gets the highlight and progress bar; it starts at 0 and no member of
     * this class changes it.
     */
    private int pos = 0;
    /**
     * Day the list belongs to, compared with TimeUtils.getTodayTime() when binding; the
     * constructor assumes today until setData supplies a request date.
     */
    private long date = 0;


    public EpgAdapter(Context context, List<LiveProgramBean.ResultsBean> list, EpgItemClickerListener itemClickerListener) {
        this.mContext = context;
        this.itemClickerListener = itemClickerListener;
        date = TimeUtils.getTodayTime();
        mList = list;
    }

    public void setData(List<LiveProgramBean.ResultsBean> list, long requestDate) {
        this.mList = list;
        this.date = requestDate;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a programme row and type 1 is the footer, matching getItemViewType.
        if (viewType == 0) {
            return new EpgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_epg, parent, false));
        } else {
            return new EpgEmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_epg_empty_view, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EpgViewHolder) {
            EpgViewHolder epgViewHolder = (EpgViewHolder) holder;
            // Only the row at pos is highlighted; every other row gets the plain background and no
            // progress bar, which also clears state left on recycled holders.
            if (pos == position) {
                long endTime = TimeUtils.parseUTCToTimeMill(mList.get(position).getEndTime());
                long startTime = TimeUtils.parseUTCToTimeMill(mList.get(position).getStartTime());
                long total = endTime - startTime;
                // Time elapsed since the programme started, measured against the device clock; a
                // negative value means it has not started yet.
                long current = System.currentTimeMillis() - startTime;

                if (date == TimeUtils.getTodayTime()) {
                    epgViewHolder.mLayout.setBackground(mContext.getResources().getDrawable(R.color.colorBlue13));
                } else {
                    epgViewHolder.mLayout.setBackground(mContext.getResources().getDrawable(R.color.colorBlack26));
                }

                // A programme that has not started hides the bar instead of showing an empty one.
                if (current >= 0) {
                    BigDecimal current1 = new BigDecimal(current);
                    BigDecimal total1 = new BigDecimal(total);
                    // Elapsed share rounded to two decimals. For example, 30 of 60 minutes gives
                    // 0.50, which gives progress 50 out of 100. A share of 1.00 or more is full.
                    BigDecimal progress = current1.divide(total1, 2, RoundingMode.HALF_UP);
                    int i = Math.min(100, progress.movePointRight(2).intValue());
                    epgViewHolder.mProgressBar.setProgress(i);
                    epgViewHolder.mProgressBar.setMax(100);
                    epgViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    epgViewHolder.mProgressBar.setVisibility(View.GONE);
                }
            } else {
                epgViewHolder.mLayout.setBackground(mContext.getResources().getDrawable(R.color.colorBlack26));
                epgViewHolder.mProgressBar.setVisibility(View.GONE);
            }

            // Without content, the detail icon is hidden and title and time are cleared.
            if (mList.get(position).getContent() != null) {
                if (mList.get(position).getContent().isMediaExists()) {
                    epgViewHolder.mIvToDetail.setVisibility(View.VISIBLE);
                } else {
                    epgViewHolder.mIvToDetail.setVisibility(View.GONE);
                }

                // When a series title is present the row shows the episode title; otherwise it
                // shows the content's own title.
                if (mList.get(position).getContent().getSeriesTitle() != null) {
                    epgViewHolder.mTvTitle.setText(mList.get(position).getContent().getEpisodeTitle());
                } else {
                    epgViewHolder.mTvTitle.setText(mList.get(position).getContent().getTitle());
                }
                epgViewHolder.mTvTime.setText(TimeUtils.getTime(mList.get(position)));
            } else {
                epgViewHolder.mIvToDetail.setVisibility(View.GONE);
                epgViewHolder.mTvTitle.setText("");
                epgViewHolder.mTvTime.setText("");
            }

            // The listener is attached even when the detail icon is hidden, and it reads mList at
            // the bound position when tapped, so the item reported is whatever sits there in the
            // current list.
            epgViewHolder.mIvToDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickerListener.itemClicker(mList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, footer included; otherwise one extra row is added,
        // e.g. 5 programmes give 6 rows, with index 5 as the footer.
        return mList.size() == 0 ? mList.size() : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last programme, which can only be the added footer row, get type 1.
        if (position < mList.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    public class EpgViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle, mTvTime;
        private ImageView mIvToDetail;
        private ConstraintLayout mLayout;
        private ProgressBar mProgressBar;

        public EpgViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mIvToDetail = itemView.findViewById(R.id.img_to_detail);
            mLayout = itemView.findViewById(R.id.cl_layout);
            mProgressBar = itemView.findViewById(R.id.ib_progress);
        }
    }

    /**
     * Footer row with no bound data; onBindViewHolder leaves it untouched.
     */
    public class EpgEmptyViewHolder extends RecyclerView.ViewHolder {

        public EpgEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Receives the programme whose detail icon was tapped.
     */
    public interface EpgItemClickerListener {
        void itemClicker(LiveProgramBean.ResultsBean epgContent);
    }

}
