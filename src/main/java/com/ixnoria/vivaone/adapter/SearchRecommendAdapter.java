/*
 * Keeps a replaceable list of layout rows and inflates item_search_recommend for each one, showing
 * the row name. A tap passes the whole row to an optional listener. setData swaps the list and
 * redraws every row. The listener field is read when the tap happens, so it can be set before or
 * after binding.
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
import com.ixnoria.vivaone.bean.HomeLayoutListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended categories of the search page, one row per layout row name. A tap hands the
 * row to the listener, which opens that category.
 */
public class SearchRecommendAdapter extends RecyclerView.Adapter<SearchRecommendAdapter.RecommendViewHolder> {

    private final Context mContext;
    /**
     * Never null: it starts empty and setData swaps null for a fresh list, so getItemCount needs
     * no check.
     */
    private List<HomeLayoutListResp.HomeLayoutBean> mList = new ArrayList<>();
    private OnRecommendClickListener mOnRecommendClickListener;

    public SearchRecommendAdapter(Context context) {
        mContext = context;
    }

    public List<HomeLayoutListResp.HomeLayoutBean> getData() {
        // Returns the live list, not a copy; a caller that changes it must notify the adapter for
        // the change to show.
        return mList;
    }

    /**
     * Replaces the rows; null leaves an empty list, so the page asks again on its next visit.
     */
    public void setData(List<HomeLayoutListResp.HomeLayoutBean> list) {
        // A non-null list is kept by reference, so later changes the caller makes to it change
        // these rows.
        mList = list == null ? new ArrayList<>() : list;
        // Redraws every row, with no per-item change animation.
        notifyDataSetChanged();
    }

    public void setOnRecommendClickListener(OnRecommendClickListener listener) {
        mOnRecommendClickListener = listener;
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        HomeLayoutListResp.HomeLayoutBean item = mList.get(position);
        holder.mTvName.setText(item.getName());
        // Captures the item of this bind; a rebind installs a new listener for the new item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after the rows were bound still receives
                // taps.
                if (mOnRecommendClickListener != null) {
                    mOnRecommendClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;

        RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnRecommendClickListener {
        void onItemClick(HomeLayoutListResp.HomeLayoutBean item);
    }
}
