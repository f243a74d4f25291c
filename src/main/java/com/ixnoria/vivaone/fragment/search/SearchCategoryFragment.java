/*
 * Shows a grid of content for one search category: build stores a normalized title and an id,
 * initView sets the title and builds the grid, initData loads the list, and initEvent wires back
 * navigation and item taps. The title both labels the screen and picks the data source. Item taps
 * either open a detail page directly or first fetch series data to attach ticket product ids. The
 * column count follows screen orientation at setup and again on configuration changes.
 */
package com.ixnoria.vivaone.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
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
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.SeriesDetailModel;
import com.ixnoria.vivaone.utils.ScreenUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryFragment extends BaseFragment {


    private static final String TAG = "SearchCategoryFragment";

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_result)
    RecyclerView mRvResult;

    /**
     * Display title set by build; getSearchCategory also compares it with SERIES to choose which
     * request to make.
     */
    private String mTitle;

    /**
     * Category id for the movie list request when the title is not SERIES; an empty or null id
     * means nothing is loaded.
     */
    private String mSearchId;
    /**
     * Created in initRecycleView, so it stays null until initView has run.
     */
    private SearchResultAdapter mSearchResultAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_category;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(mTitle);
        initRecycleView();
    }

    @Override
    protected void initData() {
        getSearchCategory();
    }

    @Override
    protected void initEvent() {

        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Relies on initView having created the adapter before this runs, otherwise this call
        // fails on null.
        mSearchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContentBean contentBean = (ContentBean) adapter.getData().get(position);
                // Items without a series title open their detail page at once; series items go
                // through getSeriesData so their ticket product ids are filled in before the jump.
                if (contentBean.getSeriesTitle() == null) {
                    contentBean.jumpToDetailPage(SearchCategoryFragment.this, "Search_Category");
                    return;
                }
                getSeriesData(contentBean);
            }
        });
    }

    private void getSeriesData(ContentBean contentBean) {
        // The loading indicator stays visible until the observer reports completion or an error.
        setLoadingVisibility(true);
        Observable<DetailSeriesBean> contentListRespObservable = new SeriesDetailModel().getDetail(contentBean.getSeriesTitle(), 100);

        subscribeNetworkTask(contentListRespObservable, new DefaultObserver<DetailSeriesBean>() {
            @Override
            public void onSuccess(DetailSeriesBean detailSeriesBean) {
                // Only the first result's ticket ids are copied; a null or empty result list means
                // no navigation happens and only the loading indicator is cleared.
                if (detailSeriesBean != null && detailSeriesBean.getResults() != null && detailSeriesBean.getResults().size() != 0) {
                    List<String> ticketProductId = detailSeriesBean.getResults().get(0).getTicketProductId();

                    contentBean.setTicketProductId(ticketProductId);
                    contentBean.jumpToDetailPage(SearchCategoryFragment.this, "Search_Category");
                }
            }

            @Override
            public void onComplete() {
                setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable t) {
                setLoadingVisibility(false);
            }
        });
    }

    private void initRecycleView() {

        // Three columns in portrait and four otherwise; onConfigurationChanged applies the same
        // counts when the orientation changes later.
        int spanCount = 0;
        if (ScreenUtils.isScreenOriatationPortrait(SearchCategoryFragment.this.getContext())) {
            spanCount = 3;
        } else {
            spanCount = 4;
        }

        mRvResult.setLayoutManager(new GridLayoutManager(mContext, spanCount) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
                RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
                int screenWidth = ScreenUtils.getScreenWidth((Activity) mContext);
                return lp;
            }
        });


        mRvResult.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 30 dp gap below every grid cell, converted to pixels for the current
                // screen density.
                rect.bottom = ScreenUtils.dip2px(mContext, 30.0F);
            }
        });

        mSearchResultAdapter = new SearchResultAdapter(R.layout.item_search_result);
        mRvResult.setAdapter(mSearchResultAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The view field is null when views are not bound, and then nothing is adjusted.
        if (mRvResult != null) {
            GridLayoutManager layoutMgr = (GridLayoutManager) mRvResult.getLayoutManager();
            if (layoutMgr == null) {
                return;
            }
            // An undefined orientation leaves the current span count as it is.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutMgr.setSpanCount(4);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutMgr.setSpanCount(3);
            }
            if (mSearchResultAdapter != null) {
                // Rebinds every item so the cells are laid out again for the new column count.
                mSearchResultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }


    /**
     * title must be non-null because its length is read right away.
     */
    public static SearchCategoryFragment build(String title, String searchId) {
        final SearchCategoryFragment fragment = new SearchCategoryFragment();
        // Titles longer than one character are capitalized, e.g. "SERIES" becomes "Series";
        // one-character or empty titles are kept unchanged. The SERIES test in getSearchCategory
        // ignores case, so this change does not alter which source is picked.
        if (title.length() > 1) {
            fragment.mTitle = title.substring(0, 1).toUpperCase() + title.substring(1, title.length()).toLowerCase();
        } else {
            fragment.mTitle = title;
        }
        fragment.mSearchId = searchId;
        return fragment;
    }

    private void getSearchCategory() {
        Observable<ContentListResp> contentListRespObservable = null;
        // SERIES in any case loads the home TV series list and ignores mSearchId; otherwise a
        // non-empty id requests the movie list for that id with 100 as the second argument. With
        // neither, the method returns before the loading indicator is shown.
        if ("SERIES".equalsIgnoreCase(mTitle)) {
            contentListRespObservable = new HomeListModel().getHomeTvSeries();
        } else if (!TextUtils.isEmpty(mSearchId)){
            contentListRespObservable = new HomeListModel().getSearchMovieList(mSearchId, 100);
        } else {
            return;
        }


        setLoadingVisibility(true);

        subscribeNetworkTask(contentListRespObservable, new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp contentListResp) {
                if (contentListResp != null && contentListResp.getResults() != null) {
                    List<ContentBean> list = new ArrayList<>();
                    for (ContentBean contentBean : contentListResp.getResults()) {

                        // Only entries for which isOneContent is true are kept.
                        if (contentBean.isOneContent()){
                            list.add(contentBean);
                        }
                    }
                    // An empty filtered list leaves the adapter's current data in place instead of
                    // clearing it.
                    if (list.size() > 0){
                        mSearchResultAdapter.setNewData(list);
                    }
                }
            }

            @Override
            public void onComplete() {
                setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable t) {
                // Errors only hide the loading indicator; the grid keeps whatever it showed
                // before.
                setLoadingVisibility(false);
            }
        });
    }
}
