/*
 * Feeds the home screen's vertical RecyclerView, where each HomeCategoryBean becomes one row and
 * its type picks a holder: a hero banner, a continue-watching strip, or one of several horizontal
 * content strips. setData swaps the whole list, onCreateViewHolder maps the row type to a holder,
 * and onBindViewHolder sends each holder to its own bind method, which fills the title, logo and
 * inner adapter and may add a banner ad. Clicks inside the inner lists and on the hero buttons go
 * to the OnHomeCategoryListener with the row name, a numeric source code, the content and a
 * position. The hero banner keeps shared state in mCurrentBannerPosition and
 * mCurrentBannerContentBean. notifyBanner, banner item clicks and showBannerBg update that state,
 * and the hero buttons read it when tapped. The session token is cached at construction and read
 * again only through refreshToken.
 */
package com.ixnoria.vivaone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.HomeCategoryBean;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.listener.OnHomeCategoryListener;
import com.ixnoria.vivaone.listener.OnHomeContentClickListener;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.UMPUtil;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    private final String type;

    private final Context mContext;
    /**
     * Backing list of rows, replaced as a whole by setData. It stays null until setData is first
     * called, and until then getItemCount reports 0, so nothing is bound.
     */
    private List<HomeCategoryBean> mHomeCategoryBeanList;
    private final OnHomeCategoryListener mOnHomeCategoryListener;

    /**
     * Cached login token. It is read here and again only in refreshToken. showBannerBg uses it to
     * choose between the guest and logged-in add-list icons, while the add-list click reads
     * SPUtils afresh.
     */
    private String sessionToken;
    /**
     * Time in milliseconds of the last accepted continue-watch click. One value is shared by every
     * continue-watch row, and 0 means no click has been accepted yet.
     */
    private long pressTime = 0;

    /**
     * Index into the hero banner's content list of the item shown as background. notifyBanner and
     * banner item clicks set it, and the next banner bind uses it to pick the background.
     */
    private int mCurrentBannerPosition;
    /**
     * Content the hero buttons act on. It starts as an empty bean, so the add-list, detail and
     * trailer listeners have an object before showBannerBg first runs, and each showBannerBg call
     * replaces it.
     */
    private ContentBean mCurrentBannerContentBean = new ContentBean();

    /**
     * The token is read with an empty-string default, so a guest ends up with an empty token
     * rather than null. The Context is used for inflation, resources, ad views and screen metrics.
     * The layout managers below cast it to Activity, so it has to be an Activity.
     */
    public HomeAdapter(Context mContext, OnHomeCategoryListener onHomeCategoryListener, String type) {
        this.mContext = mContext;
        this.type = type;
        this.mOnHomeCategoryListener = onHomeCategoryListener;
        sessionToken = (String) SPUtils.get("session_token", "");
    }

    /**
     * Records the new banner index and rebinds row 0, which assumes the hero banner is the first
     * row. onBindViewHolder with payloads is not overridden, so RecyclerView's default runs the
     * full bind: the payload bean is not read, and the whole banner row is bound again, ad check
     * included.
     */
    public void notifyBanner(int currentPosition, HomeCategoryBean homeCategoryBean) {
        mCurrentBannerPosition = currentPosition;
        notifyItemChanged(0, homeCategoryBean);
    }

    /**
     * Keeps the caller's list reference and rebinds every row. Changes the caller later makes to
     * that list show up only after another notify call.
     */
    public void setData(List<HomeCategoryBean> homeCategoryBeanList) {
        mHomeCategoryBeanList = homeCategoryBeanList;
        notifyDataSetChanged();
    }

    //watch list弹窗的delete按钮监听
    private OnDeleteComfirmClickListener onDeleteComfirmClickListener;

    /**
     * Only continue-watch rows call this listener, from their delete action. While it is null,
     * those delete taps are dropped.
     */
    public void setOnDeleteClickListener(OnDeleteComfirmClickListener onDeleteComfirmClickListener) {
        this.onDeleteComfirmClickListener = onDeleteComfirmClickListener;
    }

    /**
     * Re-reads the token after a login or logout so that the next showBannerBg picks the right
     * add-list icon. Rows already bound keep their icon until they are rebound.
     */
    public void refreshToken() {
        sessionToken = (String) SPUtils.get("session_token", "");
    }

    /**
     * Removes and destroys each AdView child of an ad container before a new one is added, and
     * leaves any other children in place. The loop runs from the last index down so that
     * removeViewAt does not shift indexes still to be visited. For example, with children [AdView,
     * Text, AdView] it removes index 2, keeps index 1, then removes index 0.
     */
    private void clearAdViews(ViewGroup container) {
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof AdView) {
                ((AdView) child).destroy();
                container.removeViewAt(i);
            }
        }
    }

    /**
     * Receives the ContentBean whose delete was chosen in a continue-watch row. The adapter only
     * forwards it, and this file does nothing else on delete.
     */
    public interface OnDeleteComfirmClickListener {
        void onDeleteComfirmClickListener(ContentBean contentBean);
    }

    /**
     * Maps the row type from getItemViewType to a holder and layout. Types 0 and 8 give the hero
     * banner, and 1 or any unlisted value, such as 3, gives a normal strip. Type 2 gives continue
     * watching, 4 artists, 5 top content, 6 the early-access strip on its own layout, and 7 the
     * badge strip. Types 4, 5 and 7 reuse the normal-content layout and differ only in the
     * holder's inner adapter and layout manager.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 8) {
            // Both banner paths pass true for isBadge, so the inner banner adapter is set to badge
            // mode in every case.
            viewHolder = new HomeBannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_banner, parent, false), true);
        } else {
            if (viewType == 0) {
                viewHolder = new HomeBannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_banner, parent, false), true);
            } else if (viewType == 1) {
                viewHolder = new HomeNormalContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_normal_content, parent, false));
            } else if (viewType == 2) {
                viewHolder = new HomeContinueWatchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_continue_watch, parent, false));
            } else if (viewType == 4) {
                viewHolder = new HomeArtistViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_normal_content, parent, false));
            } else if (viewType == 5) {
                viewHolder = new HomeTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_normal_content, parent, false));
            } else if (viewType == 6) {
                viewHolder = new HomeEarlyAccessViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_plus, parent, false));
            } else if (viewType == 7) {
                viewHolder = new HomeBadgeContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_normal_content, parent, false));
            } else {
                // Unknown types are drawn as a normal strip.
                viewHolder = new HomeNormalContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_normal_content, parent, false));
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the row by position; setData must have been called before any bind reaches this
        // line.
        HomeCategoryBean homeCategoryBean = mHomeCategoryBeanList.get(position);
        // The holder classes are siblings, either under HomeBaseContentViewHolder or directly
        // under ViewHolder. No instanceof test can match a holder meant for another branch, so the
        // order of these checks does not change the result.
        if (holder instanceof HomeBannerViewHolder) {
            HomeBannerViewHolder bannerViewHolder = (HomeBannerViewHolder) holder;
            onBindHomeBannerHolder(bannerViewHolder, position, homeCategoryBean);
        } else if (holder instanceof HomeNormalContentViewHolder) {
            HomeNormalContentViewHolder normalContentViewHolder = (HomeNormalContentViewHolder) holder;
            onBindHomeNormalContentHolder(normalContentViewHolder, position, homeCategoryBean);
        } else if (holder instanceof HomeContinueWatchViewHolder) {
            HomeContinueWatchViewHolder continueWatchViewHolder = (HomeContinueWatchViewHolder) holder;
            onBindHomeContinueWatchHolder(continueWatchViewHolder, position, homeCategoryBean);
        } else if (holder instanceof HomeArtistViewHolder) {
            HomeArtistViewHolder artistViewHolder = (HomeArtistViewHolder) holder;
            onBindArtistHolder(artistViewHolder, position, homeCategoryBean);
        } else if (holder instanceof HomeEarlyAccessViewHolder) {
            HomeEarlyAccessViewHolder earlyAccessViewHolder = (HomeEarlyAccessViewHolder) holder;
            onBindEarlyAccessHolder(earlyAccessViewHolder, position, homeCategoryBean);
        } else if (holder instanceof HomeTopViewHolder) {
            HomeTopViewHolder topViewHolder = (HomeTopViewHolder) holder;
            onBindTopHolder(topViewHolder, position, homeCategoryBean);
        } else if (holder instanceof HomeBadgeContentViewHolder) {
            HomeBadgeContentViewHolder badgeContentViewHolder = (HomeBadgeContentViewHolder) holder;
            onBindHomeBadgeContentHolder(badgeContentViewHolder, position, homeCategoryBean);
        }
    }

    /**
     * Fills a badge strip. With a layout bean it sets the title, logo and inner list; without one
     * it collapses the row to zero size. It then decides on a banner ad below the strip and
     * rewires the inner click listener. That listener is replaced on every bind, so it captures
     * this row's layoutBean.
     */
    private void onBindHomeBadgeContentHolder(HomeBadgeContentViewHolder bannerViewHolder, int position,
                                              HomeCategoryBean homeCategoryBean) {
        ContentListResp contentListResp = homeCategoryBean.getContentListResp();
        List<ContentBean> contentBeanList = contentListResp.getResults();
        HomeLayoutListResp.HomeLayoutBean layoutBean = contentListResp.getHomeLayoutBean();

        if (layoutBean != null) {
            bannerViewHolder.setVisibility(true);
            bannerViewHolder.mTvTitle.setText(layoutBean.getName());
            bannerViewHolder.mHomeBadgeContentAdapter.setNewData(contentBeanList);
            if (layoutBean != null && !TextUtils.isEmpty(layoutBean.getLogo())) {
                bannerViewHolder.mLayoutLogo.setVisibility(View.VISIBLE);
                // An empty logo hides the whole logo block rather than showing a placeholder.
                // FitCenter keeps the whole logo visible inside its box.
                GlideUtils.loadImage2(bannerViewHolder.mIvLogo, R.mipmap.glide_default_bg_landscape, layoutBean.getLogo(),
                        new FitCenter());
            } else {
                bannerViewHolder.mLayoutLogo.setVisibility(View.GONE);
            }
        } else {
            bannerViewHolder.setVisibility(false);
        }

        // Ad gate, checked in this order: the row needs a results bean, SPUtils.hasAds must accept
        // its ad plan, and user consent must allow requests. Failing any step hides the ad
        // container, and a null ConsentInformation counts as permission.
        if (homeCategoryBean.getResultsBean() != null) {
            if (SPUtils.hasAds(homeCategoryBean.getResultsBean().getAd_plan())) {
                if (UMPUtil.getConsentInformation() == null || UMPUtil.getConsentInformation().canRequestAds()) {
                    // A new AdView is built on every pass here, but it is loaded and attached only
                    // when the container is still GONE; otherwise it is dropped without a request.
                    AdView adView = new AdView(mContext);
                    // Either branch sets the row's own ad unit code from its results bean.
                    if (layoutBean != null && layoutBean.getName().contains("EARLY RELEASE SERIES")) {
                        adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                    } else {
                        adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                    }

                    AdSize adSize;
                    // Tablets get a 728x90 banner, phones a 320x50 one.
                    if (ScreenUtils.isPad(mContext)) {
                        adSize = new AdSize(728, 90);
                    } else {
                        // On phones whose Build.BRAND matches this string, ignoring case, the
                        // container width is fixed at 298 dp in pixels. With density 3.0 that is
                        // 894 px; with 2.75 it is 819.5, truncated to 819.
                        if (Build.BRAND.equalsIgnoreCase("Vivo")) {
                            ViewGroup.LayoutParams params = bannerViewHolder.mIvAds.getLayoutParams();
                            params.width = (int) (298 * mContext.getResources().getDisplayMetrics().density);
                            bannerViewHolder.mIvAds.setLayoutParams(params);
                        }
                        adSize = new AdSize(320, 50);
                    }

                    // The container stays GONE until a load succeeds, and no later bind hides it
                    // again, so a row whose ad has loaded does not request another. Until the
                    // first success, each bind starts a new request and replaces the earlier
                    // AdView in the container.
                    if (bannerViewHolder.mIvAds.getVisibility() == View.GONE) {
                        // The ad size is set before loadAd, as AdView requires, and the listener
                        // is attached right after the request starts.
                        adView.setAdSize(adSize);
                        adView.loadAd(new AdRequest.Builder().build());
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Both outcomes tag the container with the string init; only a
                                // success changes its visibility.
                                bannerViewHolder.mIvAds.setTag("init");
                                // Each request's result is reported to GtmData with this row's
                                // results bean.
                                new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "fail");
                            }

                            @Override
                            public void onAdLoaded() {
                                bannerViewHolder.mIvAds.setTag("init");
                                bannerViewHolder.mIvAds.setVisibility(View.VISIBLE);
                                new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "success");
                            }
                        });
                        // An AdView left by an earlier bind that never loaded is destroyed here
                        // before the new one is attached.
                        clearAdViews(bannerViewHolder.mIvAds);
                        bannerViewHolder.mIvAds.addView(adView);
                    }
                } else {
                    bannerViewHolder.mIvAds.setVisibility(View.GONE);
                }
            } else {
                bannerViewHolder.mIvAds.setVisibility(View.GONE);
            }
        } else {
            bannerViewHolder.mIvAds.setVisibility(View.GONE);
        }

        // Badge strip clicks are reported as source 1, the same code the normal and top strips
        // use, together with the inner list position.
        bannerViewHolder.mHomeBadgeContentAdapter.setOnHomeContentClickListener(new OnHomeContentClickListener() {
            @Override
            public void onHomeContentClick(ContentBean contentBean, View view, int position) {
                if (mOnHomeCategoryListener != null) {
                    new GtmData();
                    // The row name is handed to GtmData as the click source before the listener is
                    // called.
                    GtmData.setData(layoutBean.getName());
                    mOnHomeCategoryListener.onContentClick(layoutBean.getName(), 1,
                            contentBean, position);
                }
            }
        });
    }

    /**
     * Binds the hero banner row: greeting, banner ad, title, inner banner list, background for
     * mCurrentBannerPosition, logo, and the add-list, detail and trailer buttons. Each listener
     * here is reassigned on every bind. The button listeners read mCurrentBannerContentBean and
     * mCurrentBannerPosition when tapped, not when bound, so they follow whatever showBannerBg
     * last displayed.
     */
    private void onBindHomeBannerHolder(HomeBannerViewHolder bannerViewHolder, int position, HomeCategoryBean homeCategoryBean) {
        ContentListResp contentListResp = homeCategoryBean.getContentListResp();
        List<ContentBean> contentBeanList = contentListResp.getResults();
        HomeLayoutListResp.HomeLayoutBean layoutBean = contentListResp.getHomeLayoutBean();

        // The greeting fills the format string's placeholder with the saved profile's display
        // name, or with the guest string when no profile is stored.
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean != null) {
            bannerViewHolder.mTvTip.setText(String.format(mContext.getResources().getString(R.string.kamusta_ka_s_nwhat_shall_we_watch_today), profileBean.getDisplayname()));
        } else {
            bannerViewHolder.mTvTip.setText(String.format(mContext.getResources().getString(R.string.kamusta_ka_s_nwhat_shall_we_watch_today), mContext.getResources().getString(R.string.guest)));
        }

        // Same ad gate and one-request-until-loaded rule as the strip rows. Unlike the badge and
        // normal rows, these callbacks do not tag the container.
        if (homeCategoryBean.getResultsBean() != null) {
            if (SPUtils.hasAds(homeCategoryBean.getResultsBean().getAd_plan())) {
                if (UMPUtil.getConsentInformation() == null || UMPUtil.getConsentInformation().canRequestAds()) {
                    AdView adView = new AdView(mContext);
                    if (layoutBean != null && layoutBean.getName().contains("EARLY RELEASE SERIES")) {
                        adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                    } else {
                        adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                    }

                    AdSize adSize;
                    if (ScreenUtils.isPad(mContext)) {
                        adSize = new AdSize(728, 90);
                    } else {
                        if (Build.BRAND.equalsIgnoreCase("Vivo")) {
                            ViewGroup.LayoutParams params = bannerViewHolder.mIvAds.getLayoutParams();
                            params.width = (int) (298 * mContext.getResources().getDisplayMetrics().density);
                            bannerViewHolder.mIvAds.setLayoutParams(params);
                        }
                        adSize = new AdSize(320, 50);
                    }

                    if (bannerViewHolder.mIvAds.getVisibility() == View.GONE) {
                        adView.setAdSize(adSize);
                        adView.loadAd(new AdRequest.Builder().build());
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // A failed load only reports. A later notifyBanner call rebinds
                                // row 0 and so starts another request.
                                new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "fail");
                            }

                            @Override
                            public void onAdLoaded() {
                                bannerViewHolder.mIvAds.setVisibility(View.VISIBLE);
                                new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "success");
                            }
                        });
                        clearAdViews(bannerViewHolder.mIvAds);
                        bannerViewHolder.mIvAds.addView(adView);
                    }
                } else {
                    bannerViewHolder.mIvAds.setVisibility(View.GONE);
                }
            } else {
                bannerViewHolder.mIvAds.setVisibility(View.GONE);
            }
        } else {
            bannerViewHolder.mIvAds.setVisibility(View.GONE);
        }
        // Without a layout bean, the banner row collapses to zero size and its list is not
        // refilled.
        if (layoutBean != null) {
            bannerViewHolder.setVisibility(true);
            bannerViewHolder.mTvTitle.setText(layoutBean.getName());
            bannerViewHolder.mHomeBannerAdapter.setNewData(contentBeanList);
            bannerViewHolder.mHomeBannerAdapter.setRefresh();

            // The background is redrawn only when the stored index fits the new list. For example,
            // with 5 items and index 7 nothing is redrawn, and the buttons keep acting on the bean
            // shown before.
            if (contentBeanList != null && contentBeanList.size() > 0) {
                if (contentBeanList != null && contentBeanList.size() > mCurrentBannerPosition) {
                    ContentBean contentBean = contentBeanList.get(mCurrentBannerPosition);
                    showBannerBg(bannerViewHolder, contentBean);
                }
            }

            if (!TextUtils.isEmpty(layoutBean.getLogo())) {
                bannerViewHolder.mLayoutLogo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage2(bannerViewHolder.mIvLogo, R.mipmap.glide_default_bg_landscape, layoutBean.getLogo(),
                        new FitCenter());
            } else {
                bannerViewHolder.mLayoutLogo.setVisibility(View.GONE);
            }
        } else {
            bannerViewHolder.setVisibility(false);
        }

        // A banner item click makes that item current and redraws the background at once, without
        // waiting for notifyBanner.
        bannerViewHolder.mHomeBannerAdapter.setOnHomeContentClickListener(new OnHomeContentClickListener() {
            @Override
            public void onHomeContentClick(ContentBean contentBean, View view, int position) {
                // This is the inner list's index, and the next banner bind uses it as the stored
                // index.
                mCurrentBannerPosition = position;
                showBannerBg(bannerViewHolder, contentBean);
                // no clicked view: scroll the banner list to the selected item
                if (view == null) {
                    bannerViewHolder.mRvContent.scrollToPosition(mCurrentBannerPosition);
                }
            }
        });
        bannerViewHolder.mClAddList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the token fresh rather than using the cached field, so a guest tap does
                // nothing even when the cached icon is out of date.
                String sessionToken = (String) SPUtils.get("session_token", "");
                //guest 不能添加watchList
                if (TextUtils.isEmpty(sessionToken)) {
                    return;
                }
                // The content id stands in when the series title is empty, so items without a
                // series title can still pass the check. The listener is called only when the
                // chosen value is non-empty; if both are empty, the tap is ignored.
                String seriesTitle;
                if (TextUtils.isEmpty(mCurrentBannerContentBean.getSeriesTitle())) {
                    seriesTitle = mCurrentBannerContentBean.getContentId();
                } else {
                    seriesTitle = mCurrentBannerContentBean.getSeriesTitle();
                }
                if (mOnHomeCategoryListener != null && seriesTitle != null && !seriesTitle.isEmpty()) {
                    GtmData.setData(layoutBean.getName() + "_watchListBtn");
                    // The leading 0 is the origin value for the hero banner. The content and index
                    // are the ones showBannerBg last displayed or that the last banner click set.
                    mOnHomeCategoryListener.onAddMyListClick(0, mCurrentBannerContentBean, mCurrentBannerPosition);
                }
            }
        });
        //detail
        bannerViewHolder.mClDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHomeCategoryListener != null) {
                    // Detail opens through onContentClick with source 0, the hero banner's code,
                    // tagged with the _detailBtn suffix.
                    GtmData.setData(layoutBean.getName() + "_detailBtn");
                    mOnHomeCategoryListener.onContentClick(layoutBean.getName(), 0,
                            mCurrentBannerContentBean, mCurrentBannerPosition);
                }
            }
        });
        //watch trailer
        bannerViewHolder.mBtnWatchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHomeCategoryListener != null) {
                    GtmData.setData(layoutBean.getName() + "_watchTrailerBtn");
                    // The trailer request goes to the listener first, and only then is the
                    // analytics event sent.
                    mOnHomeCategoryListener.onWatchTrailer(mCurrentBannerContentBean, mCurrentBannerPosition);

                    // An empty series title is treated as a movie: type movie, the title followed
                    // by Trailer, and empty series and episode fields.
                    if (TextUtils.isEmpty(mCurrentBannerContentBean.getSeriesTitle())) {
                        new GtmData().reportGTMCustomFirstClick(mCurrentBannerContentBean.getContentId(), "movie",
                                mCurrentBannerContentBean.getGenre(),
                                mCurrentBannerContentBean.getTitle() + " Trailer", "", "", "",
                                GtmData.getSubType(mCurrentBannerContentBean),
                                GtmData.getDirectorOrCast(mCurrentBannerContentBean.getDirector()),
                                GtmData.getDirectorOrCast(mCurrentBannerContentBean.getCast()));
                    } else {
                        String title;
                        // Series trailers name the season when it is positive. For series X,
                        // season 2 gives "X Season 2 Trailer" and season 0 gives "X Trailer".
                        if (mCurrentBannerContentBean.getSeasonNumber() > 0) {
                            title = mCurrentBannerContentBean.getSeriesTitle() + " Season " +
                                    mCurrentBannerContentBean.getSeasonNumber() + " Trailer";
                        } else {
                            title = mCurrentBannerContentBean.getSeriesTitle() + " Trailer";
                        }
                        new GtmData().reportGTMCustomFirstClick(mCurrentBannerContentBean.getContentId(), "TVSeries",
                                mCurrentBannerContentBean.getGenre(), title,
                                mCurrentBannerContentBean.getSeriesTitle(),
                                mCurrentBannerContentBean.getEpisodeTitleDetail(), "",
                                GtmData.getSubType(mCurrentBannerContentBean),
                                GtmData.getDirectorOrCast(mCurrentBannerContentBean.getDirector()),
                                GtmData.getDirectorOrCast(mCurrentBannerContentBean.getCast()));
                    }
                }
            }
        });
    }

    /**
     * Makes contentBean the current banner item and redraws the hero area for it. A bean that
     * carries media content is treated as a native ad slot: the action buttons and image layers
     * are hidden, and a native ad view is shown in mFlView. Any other bean shows the buttons,
     * overlays and hero image, and the cached sessionToken sets the add-list icon.
     */
    private void showBannerBg(HomeBannerViewHolder bannerViewHolder, ContentBean contentBean) {
        mCurrentBannerContentBean = contentBean;
        if (contentBean.getMediaContent() != null) {
            bannerViewHolder.mClAddList.setVisibility(View.GONE);
            bannerViewHolder.mBtnWatchNow.setVisibility(View.GONE);
            bannerViewHolder.mClDetail.setVisibility(View.GONE);
            // Inflated with a null parent because it is added to mFlView by hand below. The media
            // view is registered before setNativeAd so that the ad binds its media to it, and the
            // badge text comes from the advertiser name.
            @SuppressLint("InflateParams") NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(mContext).inflate(R.layout.native_ad_home_top_layout, null);
            MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
            mediaView.setMediaContent(mCurrentBannerContentBean.getMediaContent());
            TextView badgeView = nativeAdView.findViewById(R.id.ad_badge);
            badgeView.setText(mCurrentBannerContentBean.getNativeAd().getAdvertiser());
            nativeAdView.setMediaView(mediaView);
            nativeAdView.setNativeAd(mCurrentBannerContentBean.getNativeAd());
            // Earlier native ad views are removed so the frame holds only the current one.
            bannerViewHolder.mFlView.removeAllViews();
            bannerViewHolder.mFlView.addView(nativeAdView);
            bannerViewHolder.mFlView.setVisibility(View.VISIBLE);

            bannerViewHolder.mTvAdv.setVisibility(View.GONE);
            // The hero image goes INVISIBLE rather than GONE, so it keeps its space in the layout
            // while the native ad is shown.
            bannerViewHolder.mIvTopBanner.setVisibility(View.INVISIBLE);
            bannerViewHolder.mIvBottomOverlay1.setVisibility(View.GONE);
            bannerViewHolder.mIvBottomOverlay2.setVisibility(View.GONE);
        } else {
            bannerViewHolder.mClAddList.setVisibility(View.VISIBLE);
            bannerViewHolder.mBtnWatchNow.setVisibility(View.VISIBLE);
            bannerViewHolder.mClDetail.setVisibility(View.VISIBLE);

            bannerViewHolder.mIvTopBanner.setVisibility(View.VISIBLE);
            bannerViewHolder.mIvBottomOverlay1.setVisibility(View.VISIBLE);
            bannerViewHolder.mIvBottomOverlay2.setVisibility(View.VISIBLE);

            bannerViewHolder.mTvAdv.setVisibility(View.GONE);
            // The native ad frame is made INVISIBLE, not emptied, so the last native ad view stays
            // inside it until another ad bean replaces it.
            bannerViewHolder.mFlView.setVisibility(View.INVISIBLE);

            // Guests see the cannot-add icon and unselected text. Logged-in users get the selector
            // drawable, marked selected only when watchListType equals had_add.
            if (TextUtils.isEmpty(sessionToken)) {
                bannerViewHolder.mIvAddList.setImageResource(R.mipmap.icon_cant_add_list);
                bannerViewHolder.mTvAddList.setSelected(false);
            } else {
                bannerViewHolder.mTvAddList.setSelected(true);
                String watchListType = contentBean.getWatchListType();
                bannerViewHolder.mIvAddList.setImageResource(R.drawable.select_add_list);
                bannerViewHolder.mIvAddList.setSelected("had_add".equals(watchListType));
            }

            // Tablets use the 480 landscape image and phones the 480 hero image, each
            // center-cropped to fill. A missing URL loads the matching placeholder directly.
            if (ScreenUtils.isPad(mContext)) {
                String imageLandscape480 = contentBean.getImageLandscape480();
                if (!TextUtils.isEmpty(imageLandscape480)) {
                    GlideUtils.loadImage(bannerViewHolder.mIvTopBanner, R.mipmap.glide_default_bg_landscape,
                            imageLandscape480, new CenterCrop());
                } else {
                    GlideUtils.loadImage(bannerViewHolder.mIvTopBanner, 0,
                            R.mipmap.glide_default_bg_landscape);
                }
            } else {
                String imageHero480 = contentBean.getImageHero480();
                if (!TextUtils.isEmpty(imageHero480)) {
                    GlideUtils.loadImage(bannerViewHolder.mIvTopBanner, R.mipmap.glide_default_bg_hero, imageHero480,
                            new CenterCrop());
                } else {
                    GlideUtils.loadImage(bannerViewHolder.mIvTopBanner, 0, R.mipmap.glide_default_bg_hero);
                }
            }
        }
    }

    /**
     * Shows a continue-watching row only when it has a layout bean, the user has a session token
     * and the list is non-empty; otherwise the row collapses. The ad gate runs only for a visible
     * row, so a collapsed row keeps whatever ad state it had.
     */
    private void onBindHomeContinueWatchHolder(HomeContinueWatchViewHolder bannerViewHolder, int position, HomeCategoryBean homeCategoryBean) {
        ContentListResp contentListResp = homeCategoryBean.getContentListResp();
        List<ContentBean> contentBeanList = contentListResp.getResults();
        HomeLayoutListResp.HomeLayoutBean layoutBean = contentListResp.getHomeLayoutBean();

        String session_token = (String) SPUtils.get("session_token", "");
        if (layoutBean != null && !TextUtils.isEmpty(session_token) && contentBeanList != null && contentBeanList.size() > 0) {
            bannerViewHolder.setVisibility(true);
            bannerViewHolder.mTvTitle.setText(layoutBean.getName());
            bannerViewHolder.mHomeContinueWatchAdapter.setNewData(contentBeanList);
            if (homeCategoryBean.getResultsBean() != null) {
                if (SPUtils.hasAds(homeCategoryBean.getResultsBean().getAd_plan())) {
                    if (UMPUtil.getConsentInformation() == null || UMPUtil.getConsentInformation().canRequestAds()) {
                        AdView adView = new AdView(mContext);
                        if (layoutBean.getName().contains("EARLY RELEASE SERIES")) {
                            adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                        } else {
                            adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                        }

                        AdSize adSize;
                        if (ScreenUtils.isPad(mContext)) {
                            adSize = new AdSize(728, 90);
                        } else {
                            if (Build.BRAND.equalsIgnoreCase("Vivo")) {
                                ViewGroup.LayoutParams params = bannerViewHolder.mIvAds.getLayoutParams();
                                params.width = (int) (298 * mContext.getResources().getDisplayMetrics().density);
                                bannerViewHolder.mIvAds.setLayoutParams(params);
                            }
                            adSize = new AdSize(320, 50);
                        }

                        if (bannerViewHolder.mIvAds.getVisibility() == View.GONE) {
                            adView.setAdSize(adSize);
                            adView.loadAd(new AdRequest.Builder().build());
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "fail");
                                }

                                @Override
                                public void onAdLoaded() {
                                    bannerViewHolder.mIvAds.setVisibility(View.VISIBLE);
                                    new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "success");
                                }
                            });
                            clearAdViews(bannerViewHolder.mIvAds);
                            bannerViewHolder.mIvAds.addView(adView);
                        }
                    } else {
                        bannerViewHolder.mIvAds.setVisibility(View.GONE);
                    }
                } else {
                    bannerViewHolder.mIvAds.setVisibility(View.GONE);
                }
            } else {
                bannerViewHolder.mIvAds.setVisibility(View.GONE);
            }
        } else {
            bannerViewHolder.setVisibility(false);
        }

        // This logo check sits outside the visibility branch, so the logo block is set even for a
        // collapsed row.
        if (layoutBean != null && !TextUtils.isEmpty(layoutBean.getLogo())) {
            bannerViewHolder.mLayoutLogo.setVisibility(View.VISIBLE);
            GlideUtils.loadImage2(bannerViewHolder.mIvLogo, R.mipmap.glide_default_bg_landscape, layoutBean.getLogo(),
                    new FitCenter());
        } else {
            bannerViewHolder.mLayoutLogo.setVisibility(View.GONE);
        }

        // Inner clicks give no item index, so the position passed on is this row's adapter
        // position, captured at bind time.
        bannerViewHolder.mHomeContinueWatchAdapter.setOnContentClickListener(new HomeContinueWatchAdapter.OnContinueWatchClickListener() {
            @Override
            public void onContentClick(ContentBean contentBean, View view) {
                /* 控制Item子项快速点击 问题 */
                if (pressTime == 0) {
                    pressTime = System.currentTimeMillis();
                    if (mOnHomeCategoryListener != null) {
                        new GtmData();
                        GtmData.setData(layoutBean.getName() + "_playBtn");
                        // Source 2 marks a continue-watch play, tagged with the _playBtn suffix.
                        mOnHomeCategoryListener.onContentClick(layoutBean.getName(), 2,
                                contentBean, position);
                    }
                } else if (System.currentTimeMillis() - pressTime >= 1000) {
                    pressTime = System.currentTimeMillis();
                    if (mOnHomeCategoryListener != null) {
                        new GtmData();
                        GtmData.setData(layoutBean.getName() + "_playBtn");
                        mOnHomeCategoryListener.onContentClick(layoutBean.getName(), 2,
                                contentBean, position);
                    }
                }
            }
        });
        // Delete is forwarded only when a delete listener has been set, and the event is tagged
        // with the _deleteBtn suffix.
        bannerViewHolder.mHomeContinueWatchAdapter.setOnContentDeleteCLickListener(new HomeContinueWatchAdapter.OnContinueWatchDeleteClickListener() {
            @Override
            public void onContentDeleteClick(ContentBean contentBean) {
                if (onDeleteComfirmClickListener != null) {
                    GtmData.setData(layoutBean.getName() + "_deleteBtn");
                    onDeleteComfirmClickListener.onDeleteComfirmClickListener(contentBean);
                }
            }
        });
    }

    /**
     * Binds a plain content strip. With a layout bean it sets the title, logo and inner list;
     * without one it collapses the row. It then runs the shared ad gate and sets a click listener
     * that reports source 1.
     */
    private void onBindHomeNormalContentHolder(HomeNormalContentViewHolder normalContentViewHolder, int position, HomeCategoryBean homeCategoryBean) {
        ContentListResp contentListResp = homeCategoryBean.getContentListResp();
        List<ContentBean> contentBeanList = contentListResp.getResults();
        HomeLayoutListResp.HomeLayoutBean layoutBean = contentListResp.getHomeLayoutBean();

        if (layoutBean != null) {
            normalContentViewHolder.setVisibility(true);
            normalContentViewHolder.mTvTitle.setText(layoutBean.getName());
            normalContentViewHolder.mHomeNormalContentAdapter.setNewData(contentBeanList);
            if (!TextUtils.isEmpty(layoutBean.getLogo())) {
                normalContentViewHolder.mLayoutLogo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage2(normalContentViewHolder.mIvLogo, R.mipmap.glide_default_bg_landscape, layoutBean.getLogo(),
                        new FitCenter());
            } else {
                normalContentViewHolder.mLayoutLogo.setVisibility(View.GONE);
            }
        } else {
            normalContentViewHolder.setVisibility(false);
        }

        // Same ad gate as the badge strip, including the init tag on both outcomes.
        if (homeCategoryBean.getResultsBean() != null) {
            if (SPUtils.hasAds(homeCategoryBean.getResultsBean().getAd_plan())) {
                if (UMPUtil.getConsentInformation() == null || UMPUtil.getConsentInformation().canRequestAds()) {
                    AdView adView = new AdView(mContext);
                    if (layoutBean != null && layoutBean.getName().contains("EARLY RELEASE SERIES")) {
                        adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                    } else {
                        adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                    }

                    AdSize adSize;
                    if (ScreenUtils.isPad(mContext)) {
                        adSize = new AdSize(728, 90);
                    } else {
                        if (Build.BRAND.equalsIgnoreCase("Vivo")) {
                            ViewGroup.LayoutParams params = normalContentViewHolder.mIvAds.getLayoutParams();
                            params.width = (int) (298 * mContext.getResources().getDisplayMetrics().density);
                            normalContentViewHolder.mIvAds.setLayoutParams(params);
                        }
                        adSize = new AdSize(320, 50);
                    }

                    if (normalContentViewHolder.mIvAds.getVisibility() == View.GONE) {
                        adView.setAdSize(adSize);
                        adView.loadAd(new AdRequest.Builder().build());
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                normalContentViewHolder.mIvAds.setTag("init");
                                new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "fail");
                            }

                            @Override
                            public void onAdLoaded() {
                                normalContentViewHolder.mIvAds.setTag("init");
                                normalContentViewHolder.mIvAds.setVisibility(View.VISIBLE);
                                new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "success");
                            }
                        });
                        clearAdViews(normalContentViewHolder.mIvAds);
                        normalContentViewHolder.mIvAds.addView(adView);
                    }
                } else {
                    normalContentViewHolder.mIvAds.setVisibility(View.GONE);
                }
            } else {
                normalContentViewHolder.mIvAds.setVisibility(View.GONE);
            }
        } else {
            normalContentViewHolder.mIvAds.setVisibility(View.GONE);
        }

        normalContentViewHolder.mHomeNormalContentAdapter.setOnHomeContentClickListener(new OnHomeContentClickListener() {
            @Override
            public void onHomeContentClick(ContentBean contentBean, View view, int position) {
                if (mOnHomeCategoryListener != null) {
                    new GtmData();
                    GtmData.setData(layoutBean.getName());
                    mOnHomeCategoryListener.onContentClick(layoutBean.getName(), 1,
                            contentBean, position);
                }
            }
        });
    }

    /**
     * Same flow as the normal strip, but the inner adapter shows artists and clicks are reported
     * with source 4.
     */
    private void onBindArtistHolder(HomeArtistViewHolder artistViewHolder, int position, HomeCategoryBean homeCategoryBean) {
        ContentListResp contentListResp = homeCategoryBean.getContentListResp();
        List<ContentBean> contentBeanList = contentListResp.getResults();
        HomeLayoutListResp.HomeLayoutBean layoutBean = contentListResp.getHomeLayoutBean();

        if (layoutBean != null) {
            artistViewHolder.setVisibility(true);
            artistViewHolder.mTvTitle.setText(layoutBean.getName());
            artistViewHolder.mHomeArtistAdapter.setNewData(contentBeanList);
            if (!TextUtils.isEmpty(layoutBean.getLogo())) {
                artistViewHolder.mLayoutLogo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage2(artistViewHolder.mIvLogo, R.mipmap.glide_default_bg_landscape, layoutBean.getLogo(),
                        new FitCenter());
            } else {
                artistViewHolder.mLayoutLogo.setVisibility(View.GONE);
            }
        } else {
            artistViewHolder.setVisibility(false);
        }

        if (homeCategoryBean.getResultsBean() != null) {
            if (SPUtils.hasAds(homeCategoryBean.getResultsBean().getAd_plan())) {
                if (UMPUtil.getConsentInformation() == null || UMPUtil.getConsentInformation().canRequestAds()) {
                    AdView adView = new AdView(mContext);
                    if (layoutBean != null && layoutBean.getName().contains("EARLY RELEASE SERIES")) {
                        adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                    } else {
                        adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                    }

                    AdSize adSize;
                    if (ScreenUtils.isPad(mContext)) {
                        adSize = new AdSize(728, 90);
                    } else {
                        if (Build.BRAND.equalsIgnoreCase("Vivo")) {
                            ViewGroup.LayoutParams params = artistViewHolder.mIvAds.getLayoutParams();
                            params.width = (int) (298 * mContext.getResources().getDisplayMetrics().density);
                            artistViewHolder.mIvAds.setLayoutParams(params);
                        }
                        adSize = new AdSize(320, 50);
                    }

                    if (artistViewHolder.mIvAds.getVisibility() == View.GONE) {
                        adView.setAdSize(adSize);
                        adView.loadAd(new AdRequest.Builder().build());
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "fail");
                            }

                            @Override
                            public void onAdLoaded() {
                                artistViewHolder.mIvAds.setVisibility(View.VISIBLE);
                                new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "success");
                            }
                        });
                        clearAdViews(artistViewHolder.mIvAds);
                        artistViewHolder.mIvAds.addView(adView);
                    }
                } else {
                    artistViewHolder.mIvAds.setVisibility(View.GONE);
                }
            } else {
                artistViewHolder.mIvAds.setVisibility(View.GONE);
            }
        } else {
            artistViewHolder.mIvAds.setVisibility(View.GONE);
        }

        artistViewHolder.mHomeArtistAdapter.setOnHomeContentClickListener(new OnHomeContentClickListener() {
            @Override
            public void onHomeContentClick(ContentBean contentBean, View view, int position) {
                if (mOnHomeCategoryListener != null) {
                    new GtmData();
                    GtmData.setData(layoutBean.getName());
                    mOnHomeCategoryListener.onContentClick(layoutBean.getName(), 4,
                            contentBean, position);
                }
            }
        });
    }

    /**
     * Unlike the other strips, the ad gate here runs only inside the layout-bean branch. A row
     * without a layout bean skips the ad code entirely and keeps its earlier container state.
     */
    private void onBindTopHolder(HomeTopViewHolder homeTopViewHolder, int position, HomeCategoryBean homeCategoryBean) {
        ContentListResp contentListResp = homeCategoryBean.getContentListResp();
        List<ContentBean> contentBeanList = contentListResp.getResults();
        HomeLayoutListResp.HomeLayoutBean layoutBean = contentListResp.getHomeLayoutBean();

        if (layoutBean != null) {
            homeTopViewHolder.setVisibility(true);
            if (homeCategoryBean.getResultsBean() != null) {
                if (SPUtils.hasAds(homeCategoryBean.getResultsBean().getAd_plan())) {
                    if (UMPUtil.getConsentInformation() == null || UMPUtil.getConsentInformation().canRequestAds()) {
                        AdView adView = new AdView(mContext);
                        if (layoutBean.getName().contains("EARLY RELEASE SERIES")) {
                            adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                        } else {
                            adView.setAdUnitId(homeCategoryBean.getResultsBean().getAd_unit_code());
                        }

                        AdSize adSize;
                        if (ScreenUtils.isPad(mContext)) {
                            adSize = new AdSize(728, 90);
                        } else {
                            if (Build.BRAND.equalsIgnoreCase("Vivo")) {
                                ViewGroup.LayoutParams params = homeTopViewHolder.mIvAds.getLayoutParams();
                                params.width = (int) (298 * mContext.getResources().getDisplayMetrics().density);
                                homeTopViewHolder.mIvAds.setLayoutParams(params);
                            }
                            adSize = new AdSize(320, 50);
                        }

                        if (homeTopViewHolder.mIvAds.getVisibility() == View.GONE) {
                            adView.setAdSize(adSize);
                            adView.loadAd(new AdRequest.Builder().build());
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "fail");
                                }

                                @Override
                                public void onAdLoaded() {
                                    homeTopViewHolder.mIvAds.setVisibility(View.VISIBLE);
                                    new GtmData().reportEnhancedAds(homeCategoryBean.getResultsBean(), "success");
                                }
                            });
                            clearAdViews(homeTopViewHolder.mIvAds);
                            homeTopViewHolder.mIvAds.addView(adView);
                        }
                    } else {
                        homeTopViewHolder.mIvAds.setVisibility(View.GONE);
                    }
                } else {
                    homeTopViewHolder.mIvAds.setVisibility(View.GONE);
                }
            } else {
                homeTopViewHolder.mIvAds.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(layoutBean.getLogo())) {
                homeTopViewHolder.mLayoutLogo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage2(homeTopViewHolder.mIvLogo, R.mipmap.glide_default_bg_landscape, layoutBean.getLogo(),
                        new FitCenter());
            } else {
                homeTopViewHolder.mLayoutLogo.setVisibility(View.GONE);
            }

            // Title and list are filled last, after the ad and logo. Clicks are reported with
            // source 1.
            homeTopViewHolder.mTvTitle.setText(layoutBean.getName());
            homeTopViewHolder.mHomeTopContentAdapter.setNewData(contentBeanList);
        } else {
            homeTopViewHolder.setVisibility(false);
        }

        homeTopViewHolder.mHomeTopContentAdapter.setOnHomeContentClickListener(new OnHomeContentClickListener() {
            @Override
            public void onHomeContentClick(ContentBean contentBean, View view, int position) {
                if (mOnHomeCategoryListener != null) {
                    new GtmData();
                    GtmData.setData(layoutBean.getName());
                    mOnHomeCategoryListener.onContentClick(layoutBean.getName(), 1,
                            contentBean, position);
                }
            }
        });
    }

    /**
     * Binds the early-access strip, whose background color, sponsor ad and presented-by label
     * depend on the row. The sponsor ad uses getAdsImage as its ad unit. Unlike the strip banners,
     * it is requested again on every bind with no visibility check, and the previous AdView is
     * destroyed first.
     */
    private void onBindEarlyAccessHolder(HomeEarlyAccessViewHolder earlyAccessViewHolder, int position, HomeCategoryBean homeCategoryBean) {
        ContentListResp contentListResp = homeCategoryBean.getContentListResp();
        List<ContentBean> contentBeanList = contentListResp.getResults();
        HomeLayoutListResp.HomeLayoutBean layoutBean = contentListResp.getHomeLayoutBean();

        if (layoutBean != null) {
            earlyAccessViewHolder.setVisibility(true);
            //设置布局背景
            if (layoutBean.getName() != null && layoutBean.getName().contains("EARLY RELEASE SERIES")) {
                earlyAccessViewHolder.mClLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorRed4));
            } else {
                earlyAccessViewHolder.mClLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue7));
            }

            // The sponsor ad is skipped, and the presented-by label hidden with it, when the row
            // has no ad unit or SPUtils.noAds() is true.
            if (TextUtils.isEmpty(homeCategoryBean.getAdsImage()) || SPUtils.noAds()) {
                earlyAccessViewHolder.mTvPresented.setVisibility(View.GONE);
                earlyAccessViewHolder.mIvAds.setVisibility(View.GONE);
            } else {
                if (UMPUtil.getConsentInformation() == null || UMPUtil.getConsentInformation().canRequestAds()) {
                    AdView adView = new AdView(mContext);
                    adView.setAdUnitId(homeCategoryBean.getAdsImage());
                    AdSize adSize;
                    // Tablets request a 234x60 sponsor banner, phones 120x30.
                    if (ScreenUtils.isPad(mContext)) {
                        adSize = new AdSize(234, 60);
                    } else {
                        adSize = new AdSize(120, 30);
                    }
                    adView.setAdSize(adSize);
                    adView.loadAd(new AdRequest.Builder().build());
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // The label and the sponsor slot always change together: both are
                            // hidden on failure and both shown on load.
                            earlyAccessViewHolder.mTvPresented.setVisibility(View.GONE);
                            earlyAccessViewHolder.mIvAds.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            earlyAccessViewHolder.mIvAds.setVisibility(View.VISIBLE);
                            earlyAccessViewHolder.mTvPresented.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }
                    });
                    clearAdViews(earlyAccessViewHolder.mIvAds);
                    earlyAccessViewHolder.mIvAds.addView(adView);
                } else {
                    earlyAccessViewHolder.mTvPresented.setVisibility(View.GONE);
                    earlyAccessViewHolder.mIvAds.setVisibility(View.GONE);
                }
            }

            earlyAccessViewHolder.mTvTitle.setText(layoutBean.getName());
            earlyAccessViewHolder.mEarlyAccessAdapter.setNewData(contentBeanList);
        } else {
            earlyAccessViewHolder.setVisibility(false);
        }
        earlyAccessViewHolder.mEarlyAccessAdapter.setOnHomeContentClickListener(new OnHomeContentClickListener() {
            @Override
            public void onHomeContentClick(ContentBean contentBean, View view, int position) {
                if (mOnHomeCategoryListener != null) {
                    new GtmData();
                    GtmData.setData(layoutBean.getName());
                    // Source 6 marks early-access clicks.
                    mOnHomeCategoryListener.onContentClick(layoutBean.getName(), 6,
                            contentBean, position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type becomes the view type passed to onCreateViewHolder. A value not handled
        // there is drawn as a normal strip.
        return mHomeCategoryBeanList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never calls the bind methods before
        // setData.
        return mHomeCategoryBeanList != null ? mHomeCategoryBeanList.size() : 0;
    }

    /**
     * Shared base of every strip holder: title, logo, and a horizontal inner RecyclerView with a
     * right gap after each item. Subclasses add their ad container and inner adapter.
     */
    class HomeBaseContentViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout mLayoutLogo;
        ImageView mIvLogo;
        TextView mTvTitle;
        RecyclerView mRvContent;

        /**
         * Hiding sets GONE and also zero width and height, so the row takes no space and leaves no
         * gap in the outer list. Showing restores wrap-content height and full width. The cast
         * needs itemView's params to be RecyclerView.LayoutParams, which inflating with the parent
         * provides.
         */
        public void setVisibility(boolean visibility) {
            RecyclerView.LayoutParams param =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility) {
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }

        HomeBaseContentViewHolder(View itemView) {
            super(itemView);

            mLayoutLogo = itemView.findViewById(R.id.cl_logo);
            mIvLogo = itemView.findViewById(R.id.img_logo);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mRvContent = itemView.findViewById(R.id.rv_normal_content);

            // A horizontal, non-reversed manager. The parameter hook casts mContext to Activity,
            // so creating an item with a non-Activity context throws ClassCastException. The
            // generated params are returned unchanged.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
                @Override
                public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
                    RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
                    ScreenUtils.getScreenWidth((Activity) mContext);
                    return lp;
                }
            };
            mRvContent.setLayoutManager(layoutManager);
            // Adds a right gap after each item: 32 dp on tablets and 12 dp on phones, about 36 px
            // for a phone at density 3.
            mRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    if (ScreenUtils.isPad(mContext)) {
                        outRect.right = ScreenUtils.dip2px(mContext, 32);
                    } else {
                        outRect.right = ScreenUtils.dip2px(mContext, 12);
                    }
                }
            });
        }
    }

    class HomeNormalContentViewHolder extends HomeBaseContentViewHolder {

        HomeNormalContentAdapter mHomeNormalContentAdapter;
        RelativeLayout mIvAds;

        HomeNormalContentViewHolder(View itemView) {
            super(itemView);
            mIvAds = itemView.findViewById(R.id.iv_ads);
            mHomeNormalContentAdapter = new HomeNormalContentAdapter(R.layout.item_rv_home_normal_content);
            // Stable ids depend on the inner adapter returning consistent item ids, so that views
            // stay matched to items across setNewData.
            mHomeNormalContentAdapter.setHasStableIds(true);
            mRvContent.setAdapter(mHomeNormalContentAdapter);
        }
    }

    class HomeBadgeContentViewHolder extends HomeBaseContentViewHolder {

        HomeBadgeContentAdapter mHomeBadgeContentAdapter;
        RelativeLayout mIvAds;

        HomeBadgeContentViewHolder(View itemView) {
            super(itemView);
            mIvAds = itemView.findViewById(R.id.iv_ads);
            mHomeBadgeContentAdapter = new HomeBadgeContentAdapter(R.layout.item_rv_home_normal_content);
            mHomeBadgeContentAdapter.setHasStableIds(true);
            mRvContent.setAdapter(mHomeBadgeContentAdapter);
        }
    }

    class HomeTopViewHolder extends HomeBaseContentViewHolder {

        HomeTopContentAdapter mHomeTopContentAdapter;
        RelativeLayout mIvAds;

        HomeTopViewHolder(View itemView) {
            super(itemView);
            mIvAds = itemView.findViewById(R.id.iv_ads);
            // The top strip uses its own item layout, unlike the badge and normal strips, which
            // share one.
            mHomeTopContentAdapter = new HomeTopContentAdapter(R.layout.item_home_top_content);
            mHomeTopContentAdapter.setHasStableIds(true);
            mRvContent.setAdapter(mHomeTopContentAdapter);
        }
    }

    class HomeEarlyAccessViewHolder extends HomeBaseContentViewHolder {

        EarlyAccessAdapter mEarlyAccessAdapter;
        RelativeLayout mIvAds;
        TextView mTvPresented;
        ConstraintLayout mClLayout;

        HomeEarlyAccessViewHolder(View itemView) {
            super(itemView);
            mClLayout = itemView.findViewById(R.id.cl_container);
            mEarlyAccessAdapter = new EarlyAccessAdapter(R.layout.item_rv_home_plus);
            // In this layout the sponsor slot that holds the early-access AdView is iv_sponsor,
            // not iv_ads.
            mIvAds = itemView.findViewById(R.id.iv_sponsor);
            mTvPresented = itemView.findViewById(R.id.tv_presented_by);
            mEarlyAccessAdapter.setHasStableIds(true);
            mRvContent.setAdapter(mEarlyAccessAdapter);
        }
    }

    class HomeArtistViewHolder extends HomeBaseContentViewHolder {

        HomeArtistAdapter mHomeArtistAdapter;
        RelativeLayout mIvAds;

        HomeArtistViewHolder(View itemView) {
            super(itemView);
            mIvAds = itemView.findViewById(R.id.iv_ads);
            // Replaces the base class's layout manager so each artist item is the screen width
            // divided by 3.6. A 1080 px screen gives 300 px items, so about three and a half
            // artists fit.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
                @Override
                public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
                    RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
                    lp.width = (int) (ScreenUtils.getScreenWidth((Activity) mContext) / 3.6F);
                    return lp;
                }
            };
            mRvContent.setLayoutManager(layoutManager);
            // This decoration is added on top of the one from the base class, and RecyclerView
            // sums their offsets. The artist gap is therefore 12 + 20 = 32 dp on phones and 32 +
            // 48 = 80 dp on tablets.
            mRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    if (ScreenUtils.isPad(mContext)) {
                        outRect.right = ScreenUtils.dip2px(mContext, 48);
                    } else {
                        outRect.right = ScreenUtils.dip2px(mContext, 20);
                    }
                }
            });
            mHomeArtistAdapter = new HomeArtistAdapter(R.layout.item_rv_home_artist);
            mHomeArtistAdapter.setHasStableIds(true);
            mRvContent.setAdapter(mHomeArtistAdapter);
        }
    }

    class HomeContinueWatchViewHolder extends HomeBaseContentViewHolder {

        HomeContinueWatchAdapter mHomeContinueWatchAdapter;
        RelativeLayout mIvAds;

        HomeContinueWatchViewHolder(View itemView) {
            super(itemView);
            mIvAds = itemView.findViewById(R.id.iv_ads);
            mHomeContinueWatchAdapter = new HomeContinueWatchAdapter(R.layout.item_rv_home_continue_watch);
            mHomeContinueWatchAdapter.setHasStableIds(true);
            mRvContent.setAdapter(mHomeContinueWatchAdapter);
        }
    }

    /**
     * Holds the hero banner's views: greeting, hero image with overlays, add-list, trailer and
     * detail buttons, ad container, native ad frame and the horizontal banner list. It does not
     * extend the base holder, so it gets no item-gap decoration and has its own setVisibility.
     */
    class HomeBannerViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout mLayoutLogo;
        ImageView mIvLogo;
        TextView mTvTip;
        ImageView mIvTopBanner;
        ImageView mIvTopOverlay;
        TextView mTvTitle;
        RecyclerView mRvContent;

        ConstraintLayout mClAddList;
        Button mBtnWatchNow;
        ConstraintLayout mClDetail;
        ImageView mIvAddList;
        TextView mTvAddList;
        RelativeLayout mIvAds;
        TextView mTvAdv;
        FrameLayout mFlView;
        ImageView mIvBottomOverlay1;
        ImageView mIvBottomOverlay2;

        HomeBannerAdapter mHomeBannerAdapter;

        /**
         * Same collapse rule as the base holder: GONE plus zero size when hidden, wrap-content
         * height and full width when shown.
         */
        public void setVisibility(boolean visibility) {
            RecyclerView.LayoutParams param =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility) {
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }

        public HomeBannerViewHolder(View itemView, boolean isBadge) {
            super(itemView);
            mLayoutLogo = itemView.findViewById(R.id.cl_logo);
            mIvLogo = itemView.findViewById(R.id.img_logo);
            mTvTip = itemView.findViewById(R.id.tv_tip);
            mIvTopBanner = itemView.findViewById(R.id.iv_top_banner);
            mIvTopOverlay = itemView.findViewById(R.id.iv_top_overlay);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mRvContent = itemView.findViewById(R.id.rv_normal_content);

            mClAddList = itemView.findViewById(R.id.cl_add_list);
            mBtnWatchNow = itemView.findViewById(R.id.btn_watch_now);
            mClDetail = itemView.findViewById(R.id.cl_details);
            mIvAddList = itemView.findViewById(R.id.iv_add_list);
            mTvAddList = itemView.findViewById(R.id.tv_add_list);
            mIvAds = itemView.findViewById(R.id.iv_ads);
            mTvAdv = itemView.findViewById(R.id.tv_adv);
            mFlView = itemView.findViewById(R.id.fluid_view);
            mIvBottomOverlay1 = itemView.findViewById(R.id.iv_bottom_overlay);
            mIvBottomOverlay2 = itemView.findViewById(R.id.iv_bottom_overlay1);

            // The hook casts mContext to Activity as the base holder does, and returns the
            // generated params unchanged.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
                @Override
                public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
                    RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
                    ScreenUtils.getScreenWidth((Activity) mContext);
                    return lp;
                }
            };
            mRvContent.setLayoutManager(layoutManager);
            mHomeBannerAdapter = new HomeBannerAdapter(R.layout.item_rv_top_banner);
            // Badge mode comes from the constructor flag, which both creation paths set to true.
            mHomeBannerAdapter.setBadge(isBadge);
            mHomeBannerAdapter.setHasStableIds(true);
            mRvContent.setAdapter(mHomeBannerAdapter);
        }
    }
}
