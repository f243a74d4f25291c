/*
 * Shows a row of selectable labels, one per string in the given list, with one label marked
 * selected. The selection is kept as a 0-based index, while the listener and the first constructor
 * use 1-based numbers. Tapping a label selects it, reports its number and redraws every row, so
 * only one label stays selected.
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

import java.util.List;

public class EpisodesAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<String> mList;
    private final OnitemClick onitemClick;
    /**
     * 0-based index of the selected label; the constructor without a selection leaves it at 0, the
     * first label.
     */
    private int isPosition;

    public EpisodesAdapter(Context context, List<String> list, OnitemClick click, int selectTitle) {
        this.mContext = context;
        this.mList = list;
        this.onitemClick = click;
        // selectTitle is 1-based, e.g. 3 marks the label at index 2.
        this.isPosition = (selectTitle - 1);
    }

    public EpisodesAdapter(Context context, List<String> list, OnitemClick click) {
        this.mContext = context;
        this.mList = list;
        this.onitemClick = click;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeriesSeasonToolHolder(LayoutInflater.from(mContext).inflate(R.layout.item_epsiode_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SeriesSeasonToolHolder) {
            SeriesSeasonToolHolder seriesEpisodesHolder = (SeriesSeasonToolHolder) holder;
            seriesEpisodesHolder.mTvTitl.setText(mList.get(position));
            // Cleared first because a recycled holder may still be selected from an earlier row.
            seriesEpisodesHolder.mTvTitl.setSelected(false);
            if (isPosition == position) {
                seriesEpisodesHolder.mTvTitl.setSelected(true);
            }
            seriesEpisodesHolder.mTvTitl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isPosition = position;
                    // Reports a 1-based number, e.g. tapping the first label passes 1.
                    onitemClick.onItemClick((position + 1));
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class SeriesSeasonToolHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitl;

        public SeriesSeasonToolHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitl = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Receives the 1-based number of the tapped label.
     */
    public interface OnitemClick{
        void onItemClick(int i);
    }
}
