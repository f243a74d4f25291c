/*
 * Hosts a list of share targets: initView gives the RecyclerView a vertical layout and a
 * ShareAdapter carrying the listener from build, and the cancel text dismisses. The fragment
 * itself never sees a pick, as item clicks go straight from the adapter to that listener.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.ShareAdapter;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * Share sheet of a title (Facebook or copy link). A pick goes to the listener, which closes the
 * dialog once the short link is made; cancel closes it at once.
 */
public class ShareDialogFragment extends BaseDialogFragment {

    @BindView(R.id.rv_share)
    RecyclerView mRvShare;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private ShareAdapter.OnItemClickListener mOnItemClickListener;

    public static ShareDialogFragment build(ShareAdapter.OnItemClickListener onItemClickListener) {
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.mOnItemClickListener = onItemClickListener;
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_share;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // A RecyclerView lays out no items without a layout manager, so this must be set for the
        // list to appear.
        mRvShare.setLayoutManager(new LinearLayoutManager(mContext));
        // The listener is handed over unchanged, so what a null listener does is up to
        // ShareAdapter.
        mRvShare.setAdapter(new ShareAdapter(mContext, mOnItemClickListener));
    }

    @Override
    protected void initEvent() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
