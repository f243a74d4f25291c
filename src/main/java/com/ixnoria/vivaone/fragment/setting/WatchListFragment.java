/*
 * Shows the user's watch list as a three-column poster grid, filled by WatchListPresenter through
 * the IWatchListView callback onGetWatchListSuccess. initData requests the list the first time,
 * and onSupportVisible requests it again on later showings once isInit is set. Each result
 * replaces the grid contents and toggles the empty message. Tapping a poster opens its detail
 * page.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.SearchResultAdapter;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.presenter.WatchListPresenter;
import com.ixnoria.vivaone.view.IWatchListView;

import java.util.List;

/**
 * My List: the titles the user added, as a poster grid. A title opens its detail page; the list is
 * loaded again each time the screen shows, so titles removed on a detail page drop out.
 */
public class WatchListFragment extends BaseFragment<WatchListPresenter> implements IWatchListView {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_watch_list)
    RecyclerView mRvWatchList;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private SearchResultAdapter mAdapter;
    /**
     * Stays false until initData has started the first request. Until then, onSupportVisible does
     * not send a request of its own.
     */
    private boolean isInit;

    public static WatchListFragment newInstance() {
        return new WatchListFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_watch_list;
    }

    @Override
    protected WatchListPresenter initPresenter() {
        // The presenter gets this fragment as its view, so results come back through
        // onGetWatchListSuccess.
        return new WatchListPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.my_watch_list);
        mAdapter = new SearchResultAdapter(R.layout.item_search_result);
        // Three posters per row.
        mRvWatchList.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvWatchList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        isInit = true;
        mPresenter.getWatchList();
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item opens its own detail page, using this fragment for navigation
                // and "My_List" as the source label.
                mAdapter.getItem(position).jumpToDetailPage(WatchListFragment.this, "My_List");
            }
        });
    }

    /**
     * The first load runs in initData, after the enter animation; later returns reload here.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isInit) {
            mPresenter.getWatchList();
        }
    }

    @Override
    public void onGetWatchListSuccess(List<ContentBean> data) {
        // setNewData replaces the whole list rather than appending, so each reload drops removed
        // titles. An empty result shows the empty text instead of a blank grid.
        mAdapter.setNewData(data);
        mTvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isNeedBottomBar() {
        return false;
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
