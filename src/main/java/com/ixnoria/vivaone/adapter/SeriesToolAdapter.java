/*
 * Shows one label per list entry and draws the label at mSelected as selected. A click stores the
 * clicked adapter position in mSelected, rebinds every row so only that label stays selected, then
 * calls the listener with the index and label. The listener is called without a null check, so one
 * must be passed to the constructor.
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

/**
 * Tab strip of the series detail (About / Episodes / Cast & Crew / New & Extras). The first tab
 * starts selected; a click selects its tab and reports its index and label.
 */
public class SeriesToolAdapter extends RecyclerView.Adapter<SeriesToolAdapter.ToolHolder> {
    private Context mContext;
    private List<String> mList;
    private OnitemClick mOnitemClick;
    /**
     * Starts at 0, so the first label is selected until a click. It is not range-checked: with an
     * empty list nothing is drawn selected.
     */
    private int mSelected;

    public SeriesToolAdapter(Context context, List<String> list, OnitemClick onitemClick) {
        this.mContext = context;
        this.mList = list;
        this.mOnitemClick = onitemClick;
    }

    @NonNull
    @Override
    public ToolHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolHolder(LayoutInflater.from(mContext).inflate(R.layout.item_series_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolHolder holder, int position) {
        holder.mTvTool.setText(mList.get(position));
        holder.mTvTool.setSelected(position == mSelected);
        holder.mTvTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time instead of capturing position, because the holder can be
                // rebound to another row. NO_POSITION means the row is no longer attached, and the
                // click is then ignored.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelected = clicked;
                // Redraws all rows so the previously selected label loses its state. For example,
                // clicking index 2 while 0 is selected redraws both rows.
                notifyDataSetChanged();
                // Runs after the selection is applied, so the listener already sees the new tab
                // drawn as selected.
                mOnitemClick.onItemClick(clicked, mList.get(clicked));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ToolHolder extends RecyclerView.ViewHolder {
        private TextView mTvTool;

        ToolHolder(@NonNull View itemView) {
            super(itemView);
            mTvTool = itemView.findViewById(R.id.tv_tool);
        }
    }

    public interface OnitemClick {
        void onItemClick(int position, String name);
    }
}
