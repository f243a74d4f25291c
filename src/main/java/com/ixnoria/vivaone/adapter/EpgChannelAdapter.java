/*
 * Adapter that reports no items and creates no usable holders.
 */
package com.ixnoria.vivaone.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EpgChannelAdapter extends RecyclerView.Adapter<EpgAdapter.EpgViewHolder> {
    @NonNull
    @Override
    public EpgAdapter.EpgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull EpgAdapter.EpgViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero, the RecyclerView never asks for a row, so onCreateViewHolder and
        // onBindViewHolder are not reached.
        return 0;
    }
}
