/*
 * Lists the account's signed-in devices in a RecyclerView. setData swaps the list and redraws
 * every row. Each row shows the device name and either a this-device label or the parsed last
 * update time. The remove button, shown only for other devices, reports its row's current position
 * to the OnItemClick given at construction.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.utils.TimeUtils;

import java.util.List;

/**
 * Devices signed in to the account. Each row has a remove button reported by position, except the
 * device in use (the server marks it), which cannot remove itself.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceHolder> {

    private final Context mContext;
    private final OnItemClick mOnItemClick;
    /**
     * Null until setData runs; getItemCount reports zero meanwhile.
     */
    private List<LoginBean> mList;

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public DeviceAdapter(Context context, OnItemClick onItemClick) {
        mContext = context;
        mOnItemClick = onItemClick;
    }

    /**
     * token is the caller's sign-in for the list; the rows need only the devices themselves.
     */
    public void setData(List<LoginBean> list, String token) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater.from(mContext).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        LoginBean device = mList.get(position);
        holder.mTvDeviceName.setText(device.getDeviceName());
        // The current device shows a label instead of a time; a device with an empty update time
        // gets blank text, so a recycled row does not keep the old text.
        boolean isCurrent = device.isCurrentDevice();
        if (isCurrent) {
            holder.mTvTime.setText(R.string.this_device);
        } else if (!TextUtils.isEmpty(device.getUpdatedAt())) {
            holder.mTvTime.setText(TimeUtils.parseDate(device.getUpdatedAt()));
        } else {
            holder.mTvTime.setText("");
        }
        // Hidden for the current device, so it cannot be removed from this list.
        holder.mTvRemove.setVisibility(isCurrent ? View.GONE : View.VISIBLE);
        holder.mTvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    // The position is read at click time, so it stays right after rows shift;
                    // during a pending layout it can be RecyclerView.NO_POSITION (-1).
                    mOnItemClick.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {

        TextView mTvDeviceName;
        TextView mTvTime;
        TextView mTvRemove;

        DeviceHolder(View view) {
            super(view);
            mTvDeviceName = view.findViewById(R.id.tv_device_name);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvRemove = view.findViewById(R.id.tv_remove);
        }
    }
}
