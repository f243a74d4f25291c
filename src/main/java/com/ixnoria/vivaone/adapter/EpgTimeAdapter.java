/*
 * Shows a row of eight day tabs: "Today", then labels from TimeUtils.getTime for the next seven
 * days, with the selected tab drawn on a blue rounded background. Tapping a tab moves the
 * selection, passes the listener that day's timestamp with responseEpg false, and redraws all
 * tabs. reset moves the selection without calling the listener.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class EpgTimeAdapter extends RecyclerView.Adapter<EpgTimeAdapter.EpgTimeHolder> {
    private Context mContext;
    private List<String> mList;
    private ItemClickerListener itemClickerListener;
    /**
     * Index of the selected tab, with 0 being Today.
     */
    private int pos = 0;

    public EpgTimeAdapter(Context context,  ItemClickerListener itemClickerListener) {
        this.mContext = context;
        this.itemClickerListener = itemClickerListener;
        mList = new ArrayList<>();
        mList.add("Today");
        // Days 1 to 7 follow Today, so the list always has 8 entries.
        for (int i = 1; i <= 7; i++) {
            mList.add(TimeUtils.getTime(i));
        }
    }

    /**
     * Highlights the given tab without calling the listener, so no new date is reported.
     */
    public void reset(int selectedPosition) {
        pos = selectedPosition;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public EpgTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpgTimeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_epg_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpgTimeHolder holder, int position) {
        holder.mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                // 与今天相差多少天的时间戳
                long time = TimeUtils.getTodayTime() + (position * 24 * 60 * 60 * 1000);
                itemClickerListener.itemClicker(time, false);
                notifyDataSetChanged();
            }
        });
        if (pos == position) {
            holder.mTvTime.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_radius_bg));
            holder.mTvTime.setPadding(
                    ScreenUtils.dip2px(mContext, 6),
                    0,
                    ScreenUtils.dip2px(mContext, 6),
                    0
            );
        } else {
            // A recycled holder may still carry the selected styling, so unselected tabs clear
            // both the background and the padding.
            holder.mTvTime.setBackground(null);
            holder.mTvTime.setPadding(
                    0,
                    0,
                    0,
                    0
            );
        }
        holder.mTvTime.setText(mList.get(position));
    }

    public interface ItemClickerListener {
        void itemClicker(long date, boolean responseEpg);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class EpgTimeHolder extends RecyclerView.ViewHolder {
        private TextView mTvTime;

        public EpgTimeHolder(@NonNull View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
