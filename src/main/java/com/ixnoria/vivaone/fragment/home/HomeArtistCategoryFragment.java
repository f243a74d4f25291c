/*
 * Shows a three-column grid of search results for one person string and opens a detail page when
 * an item is tapped. initView reads the person back from the arguments, sets the title and builds
 * the grid and its adapter. initEvent then attaches a listener to that adapter, so it needs
 * initView to have run first. initData sends a search, keeps only items whose isOneContent is true
 * and hands them to the adapter. An item without a series title opens directly; one with a series
 * title first fetches series detail to copy a ticket product id onto it, and each request shows
 * the loading indicator until it completes or fails.
 */
package com.ixnoria.vivaone.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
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
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.SearchListModel;
import com.ixnoria.vivaone.model.SeriesDetailModel;
import com.ixnoria.vivaone.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的分类搜索展示
 */
public class HomeArtistCategoryFragment extends BaseFragment {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_result)
    RecyclerView mRvResult;

    /**
     * Key for the person string in the arguments Bundle, which Android keeps when it recreates the
     * fragment; a plain instance field is not kept.
     */
    private static final String ARG_PEOPLE = "people";

    private SearchResultAdapter mSearchResultAdapter;
    /**
     * Written by build and overwritten from the arguments in initView. It serves as both the title
     * text and the search term.
     */
    private String mPeople;

    /**
     * The person string is stored on the instance and in the fragment arguments. It is
     * used both as the title text and as the search term.
     */
    public static HomeArtistCategoryFragment build(String person) {
        HomeArtistCategoryFragment fragment = new HomeArtistCategoryFragment();
        fragment.mPeople = person;
        Bundle args = new Bundle();
        args.putString(ARG_PEOPLE, person);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // The arguments take precedence over the field, so a fragment rebuilt through its
        // no-argument constructor still gets its person.
        if (getArguments() != null) {
            mPeople = getArguments().getString(ARG_PEOPLE);
        }
        // For example, the person "Ana" gives a two-line title, "Shows with" then "Ana".
        mTvTitle.setText("Shows with\n" + mPeople);
        initRecycleView();
    }

    @Override
    protected void initData() {
        getArtistCategory();
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Needs mSearchResultAdapter, which initRecycleView creates, so this fails if initView has
        // not run yet.
        mSearchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds the filtered list from getArtistCategory, so position indexes
                // only the kept items.
                ContentBean item = (ContentBean) adapter.getData().get(position);
                // A null series title sends the item straight to its detail page; any non-null
                // title, even an empty one, goes through the series lookup first.
                if (item.getSeriesTitle() == null) {
                    item.jumpToDetailPage(HomeArtistCategoryFragment.this, "Search_Category");
                } else {
                    getSeriesData(item);
                }
            }
        });
    }

    /**
     * Shows the loader, then fetches series detail by the item's series title, and opens the
     * detail page only after the ticket product id is set.
     */
    private void getSeriesData(ContentBean contentBean) {
        setLoadingVisibility(true);
        SeriesDetailModel seriesDetailModel = new SeriesDetailModel();
        String seriesTitle = contentBean.getSeriesTitle();
        subscribeNetworkTask(seriesDetailModel.getDetail(seriesTitle, 100), new DefaultObserver<DetailSeriesBean>() {
            @Override
            public void onSuccess(DetailSeriesBean resp) {
                // Only the first result's ticket product id is used. A null, result-less or empty
                // response opens nothing, and the loader is still hidden in onComplete.
                if (resp != null && resp.getResults() != null && resp.getResults().size() != 0) {
                    // Writes into the adapter's own item object, so the id stays on it after this
                    // call.
                    contentBean.setTicketProductId(resp.getResults().get(0).getTicketProductId());
                    contentBean.jumpToDetailPage(HomeArtistCategoryFragment.this, "Search_Category");
                }
            }

            @Override
            public void onComplete() {
                // Hidden on both completion and error so the loader never stays visible after the
                // request ends.
                HomeArtistCategoryFragment.this.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                HomeArtistCategoryFragment.this.setLoadingVisibility(false);
            }
        });
    }

    private void initRecycleView() {
        // Three columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(Context c,
                                                                  AttributeSet attrs) {
                RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
                ScreenUtils.getScreenWidth((Activity) mContext);
                return lp;
            }
        };
        mRvResult.setLayoutManager(layoutManager);
        mRvResult.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 30 dp below every cell, converted to pixels for this device; the left,
                // right and top offsets are left as passed in.
                outRect.bottom = ScreenUtils.dip2px(mContext, 30);
            }
        });
        // initEvent later attaches the click listener to this adapter.
        mSearchResultAdapter = new SearchResultAdapter(R.layout.item_search_result);
        mRvResult.setAdapter(mSearchResultAdapter);

    }

    /**
     * Shows the loader, searches with the person string as the only non-null argument, and fills
     * the grid from the reply.
     */
    private void getArtistCategory() {
        setLoadingVisibility(true);
        SearchListModel searchListModel = new SearchListModel();
        subscribeNetworkTask(searchListModel.searchQuery(null, mPeople), new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp resp) {

                // A null response or null result list leaves the grid's current data unchanged.
                if (resp != null && resp.getResults() != null) {
                    List<ContentBean> mList = new ArrayList<>();
                    // Filters by isOneContent and keeps the order: results [A kept, B dropped, C
                    // kept] become [A, C].
                    for (int i = 0; i < resp.getResults().size(); i++) {
                        ContentBean contentBean = resp.getResults().get(i);
                        if (contentBean.isOneContent()) {
                            mList.add(resp.getResults().get(i));
                        }
                    }
                    // Replaces any list the adapter held before; an empty filtered list clears the
                    // grid.
                    mSearchResultAdapter.setNewData(mList);
                }
            }

            @Override
            public void onComplete() {
                HomeArtistCategoryFragment.this.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                HomeArtistCategoryFragment.this.setLoadingVisibility(false);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_category;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter; both requests go through subscribeNetworkTask instead.
        return null;
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
