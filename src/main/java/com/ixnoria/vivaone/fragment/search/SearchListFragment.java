/*
 * Runs the search screen. While the trimmed query has fewer than two characters it shows
 * recommended categories, and from two characters on it asks SearchListPresenter to search, then
 * shows either a grid of results or a no-results panel. The presenter answers through
 * onListSearchRecommendSuccess and onSearchQuerySuccess. Those callbacks, the text listener and
 * the delete button all switch the same three panels: mClRecommend, mClResultList and
 * mClNoResults. initEvent attaches listeners to adapters that initRecycleView creates, so initView
 * must run first. Each time the fragment becomes visible it may load a native ad into mFlView,
 * reloads recommendations if that list is empty, and requests bundle data.
 */
package com.ixnoria.vivaone.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.SearchPopularAdapter;
import com.ixnoria.vivaone.adapter.SearchRecommendAdapter;
import com.ixnoria.vivaone.adapter.SearchResultAdapter;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.GamAdsBean;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.dialog.DisconnectNetWorkDiolog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.SeriesDetailModel;
import com.ixnoria.vivaone.presenter.SearchListPresenter;
import com.ixnoria.vivaone.utils.KeyboardUtils;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.view.ISearchListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SearchListFragment
 * @Description: 搜索页面
 */
public class SearchListFragment extends BaseFragment<SearchListPresenter> implements ISearchListView {
    /**
     * Used as the fragment-manager tag of the no-package message dialog.
     */
    private static final String TAG = "SearchListFragment";
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.ib_delete)
    ImageButton mIbDelete;
    @BindView(R.id.cl_top)
    ConstraintLayout mClTop;
    @BindView(R.id.tv_recommend_tip)
    TextView mTvRecommendTip;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.cl_recommend)
    ConstraintLayout mClRecommend;
    @BindView(R.id.tv_popular_title)
    TextView mTvPopularTitle;
    @BindView(R.id.rv_bottom_popular)
    RecyclerView mRvBottomPopular;
    @BindView(R.id.cl_bottom_popular)
    ConstraintLayout mClBottomPopular;

    @BindView(R.id.tv_no_results)
    TextView mTvNoResults;
    @BindView(R.id.iv_no_search)
    ImageView mIvNoSearch;
    @BindView(R.id.tv_no_results_tip)
    TextView mTvNoResultsTip;
    @BindView(R.id.cl_no_results)
    ConstraintLayout mClNoResults;
    @BindView(R.id.tv_results_title)
    TextView mTvResultsTitle;
    @BindView(R.id.rv_results)
    RecyclerView mRvResults;
    @BindView(R.id.cl_result_list)
    ConstraintLayout mClResultList;

    @BindView(R.id.fluid_view)
    FrameLayout mFlView;

    /**
     * The three adapters are created in initRecycleView and stay null until then, which is why
     * onSupportVisible checks the recommend adapter for null.
     */
    private SearchRecommendAdapter mSearchRecommendAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    private SearchPopularAdapter mSearchPopularAdapter;
    /**
     * Holds the ad currently bound into mFlView. It is destroyed when a newer ad replaces it and
     * again in onDestroy.
     */
    private NativeAd nativeAd;


    public static SearchListFragment build() {
        SearchListFragment fragment = new SearchListFragment();
        return fragment;
    }

    @Override
    protected SearchListPresenter initPresenter() {
        // The fragment passes itself as the ISearchListView, so the presenter's results come back
        // through the on...Success callbacks below.
        return new SearchListPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // Without a network it only shows the disconnect dialog and still builds the lists, so the
        // screen appears empty instead of failing.
        if (!NetworkUtil.isNetWorkAvailable(mContext)) {
            DisconnectNetWorkDiolog.build().show(getFragmentManager(), "not network");
        }
        initRecycleView();
    }

    @Override
    protected void initData() {
        // First load of the recommended categories. onSupportVisible retries it when it produced
        // nothing.
        mPresenter.listSearchRecommend();
    }


    @Override
    public void onSupportVisible() {
        initAd();
        // Retries only when the adapter exists and holds zero items, for example after an earlier
        // request returned an empty list.
        if (mSearchRecommendAdapter != null
                && mSearchRecommendAdapter.getData() != null
                && mSearchRecommendAdapter.getData().size() == 0) {
            mPresenter.listSearchRecommend();
        }
        mPresenter.getBundleData();
    }

    private void initAd() {
        // The ad setup comes from the object cached under "gam_ads". When nothing is cached, the
        // container is hidden and nothing is requested.
        GamAdsBean bean = (GamAdsBean) SPUtils.getObject("gam_ads");
        if (bean == null){
            if (mFlView != null){
                mFlView.setVisibility(View.GONE);
            }
            return;
        }
        String pageId = "search_page";
        GamAdsBean.ResultsBean resultsBean = bean.getAdsBeanR2(pageId);
        // When the config has no entry for "search_page", it returns without touching the
        // container's visibility.
        if (resultsBean == null) return;

        // When the page's ad plan is rejected by SPUtils.hasAds, the container is hidden so an
        // earlier ad is no longer shown.
        if (!SPUtils.hasAds(resultsBean.getAd_plan())){
            if (mFlView != null) {
                mFlView.setVisibility(View.GONE);
            }
            return;
        }

        // It loads only while the container is GONE, so an ad already on screen is not reloaded on
        // every onSupportVisible. A failed load hides the container again, and that allows a retry
        // the next time the fragment is visible. isAdded keeps requests from starting while the
        // fragment is detached.
        if (mFlView.getVisibility() == View.GONE && isAdded()) {
            AdLoader.Builder builder = new AdLoader.Builder(MyApplication.sContext, resultsBean.getAd_unit_code());

            // The lambda parameter shadows the field, so the code writes this.nativeAd to reach
            // the stored ad.
            builder.forNativeAd(nativeAd -> {
                // Replace any previously loaded ad with the new one.
                if (this.nativeAd != null) {
                    this.nativeAd.destroy();
                }

                this.nativeAd = nativeAd;
                try {
                    // Inflates native_ad_layout, binds the ad's media content and the ad itself to
                    // it, then replaces whatever the container held, so at most one ad view is
                    // shown.
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(getActivity()).inflate(R.layout.native_ad_layout, null);
                    MediaView mediaView = adView.findViewById(R.id.ad_media);
                    mediaView.setMediaContent(this.nativeAd.getMediaContent());
                    adView.setMediaView(mediaView);
                    adView.setNativeAd(this.nativeAd);
                    if (mFlView != null) {
                        mFlView.removeAllViews();
                        mFlView.addView(adView);
                        mFlView.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {

                }
                //GTM
                new GtmData().reportEnhancedAds(resultsBean, "success");
            });

            // On failure it reports "fail" and hides the container, which makes the next initAd
            // call try again.
            com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    new GtmData().reportEnhancedAds(resultsBean, "fail");
                    if (mFlView != null) {
                        mFlView.setVisibility(View.GONE);
                    }
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().setMediaAspectRatio(2).build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void initEvent() {
        // Clearing the text also fires the TextWatcher, which reaches the same
        // recommendations-only state. This listener also cancels the search and hides the delete
        // button itself.
        mIbDelete.setOnClickListener(view -> {
            mPresenter.cancelSearchQuery();
            mIbDelete.setVisibility(View.GONE);
            mEtSearch.setText("");
            mClRecommend.setVisibility(View.VISIBLE);
            mClResultList.setVisibility(View.GONE);
            mClNoResults.setVisibility(View.GONE);
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only closes the keyboard. Searching is driven by text changes,
                // and returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //判断是否是“搜索”键
                    KeyboardUtils.hideSoftInput(v);
                    //隐藏软键盘
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is trimmed, so text of only spaces counts as empty and shows
                // recommendations.
                String query = s.toString().trim();

                if (TextUtils.isEmpty(query)) {
                    mIbDelete.setVisibility(View.GONE);
                    mClRecommend.setVisibility(View.VISIBLE);

                    mClResultList.setVisibility(View.GONE);
                    mClNoResults.setVisibility(View.GONE);
                } else {
                    if (query.length() > 0) {
                        mIbDelete.setVisibility(View.VISIBLE);

                        // It searches on every change once the trimmed query has at least two
                        // characters. Typing "ab" then "abc" starts two searches, and each one is
                        // also reported.
                        if (query.length() > 1) {
                            mPresenter.searchQuery(query);

                            new GtmData().reportGTMSearchText(query);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after onTextChanged. At zero or one character it cancels the search
                // and restores the recommendations. For example, deleting "ab" down to "a" drops
                // back from results to the recommend panel.
                String query = s.toString().trim();
                int length = query.length();
                if (length == 1 || length == 0) {
                    mPresenter.cancelSearchQuery();
                    mClRecommend.setVisibility(View.VISIBLE);

                    mClResultList.setVisibility(View.GONE);
                    mClNoResults.setVisibility(View.GONE);
                }
            }
        });

        // A category tap closes the keyboard, opens SearchCategoryFragment with the category's
        // name and genre, and reports the name.
        mSearchRecommendAdapter.setOnRecommendClickListener(new SearchRecommendAdapter.OnRecommendClickListener() {
            @Override
            public void onItemClick(HomeLayoutListResp.HomeLayoutBean item) {
                KeyboardUtils.hideSoftInput(mEtSearch);
                start(SearchCategoryFragment.build(item.getName(), item.getGenre()));

                new GtmData().reportGTMSearchCategories( item.getName());
            }
        });

        mSearchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils.hideSoftInput(mEtSearch);

                // Items without a series title open their detail page at once and are reported as
                // "bundle" when they carry a bundle id, otherwise as "movie". Series items go
                // through getSeriesData, which reports them and navigates only after the series
                // detail arrives.
                ContentBean item = (ContentBean) adapter.getData().get(position);
                if (item.getSeriesTitle() == null) {
                    if (item.getBundleId() != null) {
                        new GtmData().reportGTMSearchResult(item.getBundleId(), "bundle", item.getGenre(), item.getTitle(),"","","");
                    }else {
                        new GtmData().reportGTMSearchResult(item.getContentId(), "movie", item.getGenre(),item.getTitle(),"","",GtmData.getSubType(item));
                    }

                    item.jumpToDetailPage(SearchListFragment.this, "Search");

                } else {
                    getSeriesData(item);
                }
            }
        });

        mSearchPopularAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContentBean item = (ContentBean) adapter.getData().get(position);
                // A popular item with a null or empty package list opens a message dialog instead
                // of navigating.
                if (item == null || item.getPackageList() == null || item.getPackageList().size() < 1) {
                    String content = mContext.getString(R.string.no_package_content);
                    String title = mContext.getString(R.string.no_package_title);
                    String backBtn = mContext.getString(R.string.back);
                    MessageDialogFragment.build(content, title, backBtn, null)
                            .show(getFragmentManager(), TAG);

                    return;
                }
                // Unlike result taps, this path neither closes the keyboard nor reports movie or
                // bundle items.
                if (item.getSeriesTitle() == null) {
                    item.jumpToDetailPage(SearchListFragment.this, "Search");
                } else {
                    getSeriesData(item);
                }
            }
        });
    }


    /**
     * Shows the loading state and fetches the series detail by title. On a non-empty result it
     * copies the first entry's ticketProductId onto the tapped bean before reporting and
     * navigating, so the detail page gets that id. An empty or null result returns without
     * navigating. The loading state is cleared in onComplete or onError.
     */
    private void getSeriesData(ContentBean contentBean) {
        setLoadingVisibility(true);
        subscribeNetworkTask(new SeriesDetailModel().getDetail(contentBean.getSeriesTitle(), 100), new DefaultObserver<DetailSeriesBean>() {
            @Override
            public void onSuccess(DetailSeriesBean bean) {
                if (bean == null || bean.getResults() == null || bean.getResults().size() == 0) {
                    return;
                }
                contentBean.setTicketProductId(bean.getResults().get(0).getTicketProductId());

                new GtmData().reportGTMSearchResult(contentBean.getContentId(), "TVSeries", contentBean.getGenre(),"",contentBean.getSeriesTitle(),contentBean.getEpisodeTitleDetail(),GtmData.getSubType(bean.getResults().get(0)));

                contentBean.jumpToDetailPage(SearchListFragment.this, "Search");
            }

            @Override
            public void onComplete() {
                setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                setLoadingVisibility(false);
            }
        });
    }

    private void initRecycleView() {
        //hot推荐
        mRvRecommend.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mSearchRecommendAdapter = new SearchRecommendAdapter(mContext);
        mRvRecommend.setAdapter(mSearchRecommendAdapter);

        //最底部
        mRvBottomPopular.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 15 dp gap to the right of each popular item.
                outRect.right = ScreenUtils.dip2px(mContext, 15);
            }
        });
        mSearchPopularAdapter = new SearchPopularAdapter(R.layout.item_search_popular);
        mRvBottomPopular.setAdapter(mSearchPopularAdapter);
        // Each popular item's width is set to a quarter of the screen width, for example 1080 px
        // gives 270 px, so about four items fit across. The cast requires mContext to be an
        // Activity.
        mRvBottomPopular.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
                RecyclerView.LayoutParams param = super.generateLayoutParams(context, attrs);
                param.width = (int) (ScreenUtils.getScreenWidth((Activity) mContext) / 4f);
                return param;
            }
        });
        //结果列表
        int spanCount = ScreenUtils.isScreenOriatationPortrait(getContext()) ? 3 : 4;
        mRvResults.setLayoutManager(new GridLayoutManager(mContext, spanCount) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
                RecyclerView.LayoutParams param = super.generateLayoutParams(context, attrs);
                ScreenUtils.getScreenWidth((Activity) mContext);
                return param;
            }
        });
        // Result rows get 32 dp of bottom spacing on a pad and 30 dp on other devices.
        if (ScreenUtils.isPad(getContext())){
            mRvResults.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = ScreenUtils.dip2px(mContext, 32);
                }
            });
        }else{
            mRvResults.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = ScreenUtils.dip2px(mContext, 30);
                }
            });
        }

        mSearchResultAdapter = new SearchResultAdapter(R.layout.item_search_result);
        mRvResults.setAdapter(mSearchResultAdapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_list;
    }

    @Override
    public boolean isNeedStatusBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the ad before the fragment is destroyed, and clears the field so it is not
        // destroyed twice.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to four columns and portrait to three. Any other orientation leaves
        // the count as it is. notifyDataSetChanged makes the grid lay out its items again under
        // the new count.
        if (mRvResults != null) {
            GridLayoutManager layoutManager = (GridLayoutManager) mRvResults.getLayoutManager();
            if (layoutManager != null) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutManager.setSpanCount(4);
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutManager.setSpanCount(3);
                }
                if (mSearchResultAdapter != null) {
                    mSearchResultAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onListSearchRecommendSuccess(List<HomeLayoutListResp.HomeLayoutBean> result) {
        // Fills the recommend list and makes its panel visible.
        mClRecommend.setVisibility(View.VISIBLE);
        mSearchRecommendAdapter.setData(result);
    }

    @Override
    public void onSearchQuerySuccess(List<ContentBean> contentBeans, String query) {
        // Every search response hides the recommend and popular panels, whether or not it has
        // results.
        mClRecommend.setVisibility(View.GONE);
        mClBottomPopular.setVisibility(View.GONE);
        if (contentBeans != null && contentBeans.size() > 0) {
            new GtmData().reportGTMSearchText(query);
            //只显示content页面
            List<ContentBean> list = new ArrayList<>();
            for (ContentBean item : contentBeans) {
                if (item.isOneContent()) {
                    list.add(item);
                }
            }
            if (list.size() > 0) {
                mClNoResults.setVisibility(View.GONE);
                mClResultList.setVisibility(View.VISIBLE);


                // setNewData replaces the previous result list instead of appending to it.
                mSearchResultAdapter.setNewData(list);
            }else{
                mClNoResults.setVisibility(View.VISIBLE);
                mClResultList.setVisibility(View.GONE);
            }
        } else {
            mClNoResults.setVisibility(View.VISIBLE);
            mClResultList.setVisibility(View.GONE);
        }
    }
}
