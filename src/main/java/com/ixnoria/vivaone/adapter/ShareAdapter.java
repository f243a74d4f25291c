/*
 * Shows a fixed set of rows taken from the TARGETS string resources, one row per entry. A tap
 * passes the clicked view and the row's current adapter position to an optional listener.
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

/**
 * Share targets of the share dialog: position 0 is Facebook, 1 is copy link. A tap hands the
 * position to the listener.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    /**
     * The array order defines the positions the listener receives: index 0 is share_facebook and 1
     * is share_copy_link. Inserting or reordering entries changes what each position means to the
     * listener.
     */
    private static final int[] TARGETS = {R.string.share_facebook, R.string.share_copy_link};

    private final Context mContext;
    private final OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ShareAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShareViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        holder.mTvName.setText(TARGETS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time. It can be RecyclerView.NO_POSITION (-1)
                    // if the row is no longer bound, and it is passed to the listener unchanged.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is fixed by the array and does not depend on any data.
        return TARGETS.length;
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;

        ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_share_name);
        }
    }
}
