/*
 * Keeps a selected thumbnail in mSelectedPosition and marks it with view_line. A main-thread
 * Handler runs mAutoNextTask every AUTO_NEXT_DELAY, moving the selection on and wrapping at the
 * end. The timer follows the RecyclerView's window attachment: the attach listener starts it
 * through setRefresh and stops it on detach, and detaching the adapter stops it too. Auto moves
 * and taps both go through select(), which redraws the two affected rows and reports the new item
 * to the listener.
 */
package com.ixnoria.vivaone.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.listener.OnHomeContentClickListener;
import com.ixnoria.vivaone.utils.GlideUtils;

/**
 * The thumbnails under the home banner. The selected one is marked, and the selection moves on by
 * itself every few seconds while the list is attached to a window: that move is reported to the
 * listener with a null view, a tap with the tapped view.
 */
public class HomeBannerAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    /**
     * Five seconds between automatic moves.
     */
    private static final long AUTO_NEXT_DELAY = 5000L;

    private OnHomeContentClickListener mOnHomeContentClickListener;
    private boolean isBadge;
    private int mSelectedPosition;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoNextTask = new Runnable() {
        @Override
        public void run() {
            // With one item or none the selection stays put, but the task still reschedules
            // itself. With 3 items, selection 2 moves to (2 + 1) % 3 = 0.
            if (getData().size() > 1) {
                select((mSelectedPosition + 1) % getData().size(), null);
            }
            // The task reschedules itself, so only removeCallbacks in setRefresh or on detach
            // stops it.
            mHandler.postDelayed(this, AUTO_NEXT_DELAY);
        }
    };
    /**
     * Tracks whether the RecyclerView is in a window; setRefresh only posts the timer while this
     * is true.
     */
    private boolean isAttached;
    private final View.OnAttachStateChangeListener mAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            isAttached = true;
            // setRefresh also clamps a selection left out of range by data that changed while
            // detached.
            setRefresh();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            isAttached = false;
            mHandler.removeCallbacks(mAutoNextTask);
        }
    };

    public HomeBannerAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnHomeContentClickListener(OnHomeContentClickListener onHomeContentClickListener) {
        mOnHomeContentClickListener = onHomeContentClickListener;
    }

    /**
     * Whether the thumbnails show the NEW and FREE badges.
     */
    public void setBadge(boolean badge) {
        isBadge = badge;
    }

    /**
     * Called after new data: keeps the selection when it is still in the list (else the first
     * item) and starts the automatic move again from now.
     */
    public void setRefresh() {
        // Clamps a selection past the end; for example, selection 4 with 3 items resets to 0. An
        // empty list also leaves 0.
        if (mSelectedPosition >= getData().size()) {
            mSelectedPosition = 0;
        }
        // Always cancels before posting, so new data delays the next move by a full
        // AUTO_NEXT_DELAY and never queues a second task.
        mHandler.removeCallbacks(mAutoNextTask);
        if (isAttached) {
            mHandler.postDelayed(mAutoNextTask, AUTO_NEXT_DELAY);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean bean) {
        ImageView ivMediaBg = holder.getView(R.id.iv_media_bg);
        if (!TextUtils.isEmpty(bean.getImagePortrait480())) {
            GlideUtils.loadImage(ivMediaBg, R.mipmap.glide_default_bg_portrait, bean.getImagePortrait480(), new CenterCrop());
        } else {
            GlideUtils.loadImage(ivMediaBg, 0, R.mipmap.glide_default_bg_portrait);
        }
        // The marker shows only on the row at mSelectedPosition; select() rebinds the old and new
        // rows so it moves.
        holder.setVisible(R.id.view_line, holder.getAdapterPosition() == mSelectedPosition);
        holder.setGone(R.id.tv_flag, isBadge && bean.isNewX());
        holder.setGone(R.id.tv_flag_free, isBadge && bean.isFree());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps pass the tapped view, unlike automatic moves, which pass null.
                select(holder.getAdapterPosition(), view);
            }
        });
    }

    private void select(int position, View view) {
        // Ignores NO_POSITION (-1) from a holder no longer in the adapter, and positions outside
        // the data.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        int previous = mSelectedPosition;
        mSelectedPosition = position;
        // Only the two affected rows rebind instead of the whole list.
        notifyItemChanged(previous);
        notifyItemChanged(position);
        if (mOnHomeContentClickListener != null) {
            // The listener is called even when the same position is selected again.
            mOnHomeContentClickListener.onHomeContentClick(getData().get(position), view, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(mAttachListener);
        // If the RecyclerView is already in a window, its attach event has already fired and won't
        // come again, so the listener is called directly.
        if (recyclerView.isAttachedToWindow()) {
            mAttachListener.onViewAttachedToWindow(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(mAttachListener);
        // Stops the timer even when the RecyclerView stays in its window.
        mAttachListener.onViewDetachedFromWindow(recyclerView);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added or removed.
        return position;
    }
}
