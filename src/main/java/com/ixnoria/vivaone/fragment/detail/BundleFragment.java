/*
 * Shows one bundle by id together with its My List state. BundlePresenter makes the requests and
 * answers through responBundleData, onGetWatchListSuccess and onHandleMyListSuccess. The bundle id
 * is read from the arguments each time it is needed. The My List button's selected flag is the one
 * piece of shared state: the watch list sets it, the server's answer to a change flips it, and it
 * decides what the next click asks for.
 */
package com.ixnoria.vivaone.fragment.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.BundleBean;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.presenter.BundlePresenter;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.IBundleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bundle page: the bundle's picture, title and description, its titles in a grid (each opens
 * its own detail page) and the My List button. A bundle the server doesn't have shows the
 * not-available dialog.
 */
public class BundleFragment extends BaseFragment<BundlePresenter> implements IBundleView, View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.iv_bundle)
    ImageView mIvBundle;
    @BindView(R.id.tv_bundle_title)
    TextView mTvTitle;
    @BindView(R.id.tv_bundle_description)
    TextView mTvDescription;
    @BindView(R.id.btn_add_watchlist)
    ImageButton mIbAddList;
    @BindView(R.id.rv_bundle_content)
    RecyclerView mRvContent;

    /**
     * Grid adapter for the bundle's titles; it stays empty until the bundle arrives.
     */
    private BaseQuickAdapter<ContentBean, BaseViewHolder> mAdapter;

    /**
     * The bundle page plays nothing and its titles set their own click label, so of the launch
     * values only the bundle id is kept.
     */
    public static BundleFragment newInstance(String bundleId, String action, String from, String utm_source, String utm_medium, String utm_campaign, String utm_term, String utm_content) {
        BundleFragment fragment = new BundleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_id", bundleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bundle;
    }

    @Override
    protected BundlePresenter initPresenter() {
        return new BundlePresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // Without a stored session token the button starts hidden; a watch-list answer shows it
        // again.
        mIbAddList.setVisibility(TextUtils.isEmpty((String) SPUtils.get("session_token", "")) ? View.GONE : View.VISIBLE);
        mAdapter = new BaseQuickAdapter<ContentBean, BaseViewHolder>(R.layout.item_bundle_content) {
            @Override
            protected void convert(BaseViewHolder helper, ContentBean item) {
                // A title without its own name shows its series name.
                helper.setText(R.id.tv_content_title, item.getTitle() != null ? item.getTitle() : item.getSeriesName());
                GlideUtils.loadImage(helper.getView(R.id.iv_content), R.mipmap.glide_default_bg_portrait, item.getImagePortrait(), new BitmapTransformation[]{new CenterCrop()});
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContentBean contentBean = mAdapter.getItem(position);
                if (contentBean != null) {
                    // The click label carries the grid position; for example, the fourth title
                    // gives "Bundle_3".
                    contentBean.jumpToDetailPage(BundleFragment.this, "Bundle_" + position);
                }
            }
        });
        // Three titles per row.
        mRvContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The bundle and the watch list are requested separately, and each answer updates only its
        // own views.
        mPresenter.getBundle(getArguments().getString("bundle_id"));
        mPresenter.getMyList();
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mIbAddList.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btn_add_watchlist:
                // Selected means the bundle is in my list, so the click removes it.
                mPresenter.changeMyList(getArguments().getString("bundle_id"), !mIbAddList.isSelected());
                break;
        }
    }

    @Override
    public void responBundleData(BundleBean.ResultsBean data) {
        // A bundle the server doesn't have stops here, leaving the title, picture and grid empty.
        if (data == null) {
            showAvailableDialog();
            return;
        }
        mTvTitle.setText(data.getTitle());
        mTvDescription.setText(data.getDescription());
        GlideUtils.loadImage(mIvBundle, R.mipmap.glide_default_bg_landscape, data.getImageLandscape480(), new BitmapTransformation[]{new CenterCrop()});
        // setNewData replaces whatever list the adapter held.
        mAdapter.setNewData(data.getContents());
    }

    @Override
    public void onHandleMyListSuccess(MyListResp myListResp) {
        // Any status other than "active", including null, shows the button as not selected.
        mIbAddList.setSelected("active".equals(myListResp.getStatus()));
        // Lets the home and list screens refresh their My List state.
        EventBus.getDefault().post(myListResp);
    }

    @Override
    public void onGetWatchListSuccess(List<ContentBean> mData) {
        // Shown even when initView hid it for lack of a session token.
        mIbAddList.setVisibility(View.VISIBLE);
        // Looks for this bundle id as a "Bundle" entry in the returned list.
        mIbAddList.setSelected(new WatchListModel().isAddToMyList(mData, "Bundle", getArguments().getString("bundle_id")));
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
