/*
 * Shows a ticket series detail page and drives it from presenter callbacks. initData starts the
 * country/VPN check and the series, portrait, my-list and rating-list loads. responseSeriesData
 * stores the series and the user's purchase and picks the current episode through setCurrent,
 * which redraws the labels, the ticket state and the episode tab; getContinueWatchData may then
 * move the current episode to the last one watched. Playback runs watch or the trailer button →
 * toPlayer → getBlockData(false) → onVpnStatus → checkAuth → responAuth → checkPin → openPlayer.
 * Renting runs rent → BillingUtil → response → postPurchase, and the flags isPlayTrailer,
 * isClicker and isPurchasing carry state between these callbacks.
 */
package com.ixnoria.vivaone.fragment.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.exoplayer2.offline.Download;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.ChangeOrResetPinActivity;
import com.ixnoria.vivaone.activity.MoviePlayerActivity;
import com.ixnoria.vivaone.activity.SeriesPlayActivity;
import com.ixnoria.vivaone.adapter.EpisodesListAdapter;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.PurchaseHistorybean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.bean.SeriesPreviewBean;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.dialog.ComfirmPINDialog;
import com.ixnoria.vivaone.dialog.LoginToPurchaseDialog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.PlayComfirmDialog;
import com.ixnoria.vivaone.dialog.PlusContentStreamingLimitDialog;
import com.ixnoria.vivaone.dialog.PurchaseDialog;
import com.ixnoria.vivaone.dialog.RatingDialogFragment;
import com.ixnoria.vivaone.dialog.SelectSeasonDialog;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.presenter.SeriesPlusPresenter;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.EpisodeUtils;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.TicketDetailUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.view.ISeriesPlusView;
import com.ixnoria.vivaone.widget.CustomerRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail page of a ticket ("plus") series: one rented or bought as a whole. The page opens with
 * the country/VPN check. It shows the series, a season's episodes (streamed only) and the
 * current episode, which is the one last watched or else the first. A signed-out user is asked
 * to sign in; without a ticket the main button rents the series through the store; with one an
 * episode plays after a confirmation the first time, the server's playback check and, for
 * restricted episodes, the parental PIN.
 */
public class TicketSeriesFragment extends BaseFragment<SeriesPlusPresenter> implements ISeriesPlusView, View.OnClickListener,
        View.OnTouchListener, RatingDialogFragment.RatingListener, BillingUtil.BillingListener,
        EpisodesListAdapter.EpisodesChangeListener, SelectSeasonDialog.SeasonItemClick {

    /**
     * Used as the fragment manager tag for every dialog shown here and passed to BillingUtil with
     * each purchase.
     */
    private static final String TAG = "TicketSeriesFragment";

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.iv_series)
    ImageView mIvSeries;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_series_type)
    TextView mTvSeriesType;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.series_rating_layout)
    ConstraintLayout mRatingLayout;
    @BindView(R.id.rating_bar)
    CustomerRatingBar mCRrating;
    @BindView(R.id.tv_rating_acount)
    TextView mTvAcount;
    @BindView(R.id.tv_ticket_state)
    TextView mTvState;
    @BindView(R.id.btn_watch)
    Button mBtnWatch;
    @BindView(R.id.btn_watch_trailer)
    Button mBtnTrailer;
    @BindView(R.id.btn_add_watchlist)
    ImageButton mIbAddList;
    @BindView(R.id.parent_control_tip)
    TextView mTvTip;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.tv_select_season)
    TextView mTvSelectSeason;
    @BindView(R.id.tv_episode_title)
    TextView mTvEpisodeTitle;

    /**
     * Null until the first non-empty series response, which is why click and touch handlers check
     * it before use.
     */
    private DetailSeriesBean mDetailBean;
    /**
     * The current episode: played by the main button and highlighted in the list.
     */
    private DetailSeriesBean.ResultsBean mBean;
    /**
     * One-based season number of the current episode. The season dialog gets mSeason - 1, and
     * onSeasonItemClick adds the one back.
     */
    private int mSeason;
    /**
     * The user's purchase of this series; one with no status when there is none.
     */
    private PurchaseHistorybean.ResultsBean mPurchase;
    /**
     * The latest watch-progress response, handed to each newly built episode tab.
     */
    private ContentListResp mResp;
    /**
     * The episode tab currently shown. getContinueWatchData sets it to null so the next
     * showEpisodes rebuilds it with the new progress.
     */
    private EpisodeFragment mEpisodeFragment;
    /**
     * Rating choices loaded at start. onTouch uses them only when the user has no rating of their
     * own yet.
     */
    private RatingListBean mRatingList;
    /**
     * The user's own rating after posting one. onTouch prefers it over mRatingList.
     */
    private RatingBean mRatingBean;
    /**
     * Decides whether onVpnStatus plays the trailer or the episode. The trailer button and trailer
     * deep links set it; watch() clears it.
     */
    private boolean isPlayTrailer;
    /**
     * False while a playback check is pending, so repeated taps send only one getBlockData(false).
     * onVpnStatus sets it back.
     */
    private boolean isClicker = true;
    /**
     * Set after the store reports a purchase and cleared when responseSeriesData shows the success
     * dialog or responAuth(false) shows the failure one.
     */
    private boolean isPurchasing;
    /**
     * Set once the user picked an episode or season, so watch progress no longer moves the
     * current episode.
     */
    private boolean isPicked;
    /**
     * The series' portrait from the series list, shown when a season has no picture.
     */
    private String mPortrait;

    /**
     * Bundle takes only an ArrayList, so the ids are copied into one; null stays null, and
     * ticketProducts() then falls back to the series' own ids.
     */
    public static TicketSeriesFragment build(String title, List<String> ticketProductId, String from, String utm_source, String utm_campaign) {
        TicketSeriesFragment fragment = build(title, null, null, from);
        fragment.getArguments().putStringArrayList("ticket_product_id", ticketProductId != null ? new ArrayList<>(ticketProductId) : null);
        fragment.getArguments().putString("utm_source", utm_source);
        fragment.getArguments().putString("utm_campaign", utm_campaign);
        return fragment;
    }

    /**
     * Builds the page without an episode or season argument.
     */
    public static TicketSeriesFragment build(String title, String shareOther, String from) {
        return build(title, shareOther, null, from);
    }

    /**
     * shareOther "playContent" plays the given episode; any other action plays the trailer of
     * the season numbered by episode.
     */
    public static TicketSeriesFragment build(String title, String shareOther, String episode, String from) {
        // "Episode" holds an episode content id for playContent links and a season number for
        // trailer links.
        TicketSeriesFragment fragment = new TicketSeriesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("share_other", shareOther);
        bundle.putString("Episode", episode);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_ticket_series;
    }

    @Override
    protected SeriesPlusPresenter initPresenter() {
        return new SeriesPlusPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // The my-list button is hidden for signed-out users; a my-list answer shows it again in
        // onGetWatchListSuccess.
        mIbAddList.setVisibility(isSignedIn() ? View.VISIBLE : View.GONE);
        mCRrating.setFocusable(false);
    }

    @Override
    protected void initData() {
        // true marks the check made on opening: onVpnStatus then shows only the block or VPN
        // dialogs and plays nothing.
        mPresenter.getBlockData(true);
        // These loads run independently and answer in any order; the watch history is only
        // requested from responseSeriesData, so its answer always finds the series loaded.
        mPresenter.getSeriesData(title());
        mPresenter.getHomeSeries(title());
        mPresenter.getMyList();
        mPresenter.getRatingList();
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mBtnWatch.setOnClickListener(this);
        mBtnTrailer.setOnClickListener(this);
        mIbAddList.setOnClickListener(this);
        mTvSelectSeason.setOnClickListener(this);
        // A touch listener rather than a click listener: onTouch opens the rating dialog on finger
        // up and consumes every event.
        mRatingLayout.setOnTouchListener(this);
    }

    /**
     * Coming back (e.g. from signing in or from the player) reloads the ticket, progress and my
     * list.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Skipped on the first visit, which initData already loads; later visits reload once the
        // series has arrived.
        if (mDetailBean != null) {
            mIbAddList.setVisibility(isSignedIn() ? View.VISIBLE : View.GONE);
            mPresenter.getSeriesData(title());
            mPresenter.getMyList();
        }
    }

    private String title() {
        return getArguments().getString("title");
    }

    private static boolean isSignedIn() {
        // Signed in means a non-empty session token is stored.
        return !TextUtils.isEmpty((String) SPUtils.get("session_token", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btn_watch:
                watch();
                break;
            case R.id.btn_watch_trailer:
                isPlayTrailer = true;
                toPlayer();
                break;
            case R.id.btn_add_watchlist:
                if (mDetailBean != null) {
                    // A selected button means the series is already listed, so the request removes
                    // it; onHandleMyListSuccess then sets the new state.
                    mPresenter.changeMyList(title(), !mIbAddList.isSelected());
                }
                break;
            case R.id.tv_select_season:
                // A single season has nothing to choose from. The dialog gets the season count and
                // the zero-based index of the current season.
                if (mDetailBean != null && mDetailBean.getSeasons() != null && mDetailBean.getSeasons().size() > 1) {
                    SelectSeasonDialog.build(mDetailBean.getSeasons().size(), mSeason - 1, this).show(getChildFragmentManager(), TAG);
                }
                break;
        }
    }

    private void watch() {
        // Nothing happens until the first series response has chosen a current episode.
        if (mBean == null) {
            return;
        }
        if (!isSignedIn()) {
            LoginToPurchaseDialog.build().show(getFragmentManager(), TAG);
        } else if (hasTicket()) {
            isPlayTrailer = false;
            toPlayer();
        } else {
            rent();
        }
    }

    private void toPlayer() {
        // The result arrives in onVpnStatus, where isPlayTrailer chooses trailer or episode; until
        // then further taps are ignored.
        if (isClicker) {
            isClicker = false;
            mPresenter.getBlockData(false);
        }
    }

    /**
     * An ACTIVE or CONSUMED purchase that has not run out.
     */
    private boolean hasTicket() {
        // PENDING, any other status or no status counts as no ticket.
        if (mPurchase == null || !("ACTIVE".equals(mPurchase.getStatus()) || "CONSUMED".equals(mPurchase.getStatus()))) {
            return false;
        }
        // An expiry of 0 means no end date. For example, an expiry one hour ahead gives true, and
        // one a minute ago gives false.
        return mPurchase.getExpiryTimeMillis() == 0 || mPurchase.getExpiryTimeMillis() > System.currentTimeMillis();
    }

    private List<String> ticketProducts() {
        // Ids passed to build() win; a null or empty list falls back to those of the first
        // episode.
        List<String> products = getArguments().getStringArrayList("ticket_product_id");
        if ((products == null || products.isEmpty()) && mDetailBean != null) {
            products = mDetailBean.getResults().get(0).getTicketProductId();
        }
        return products;
    }

    /**
     * The current episode is not out yet (by the server's clock when known).
     */
    private boolean isComing() {
        // No availableFrom date counts as already out.
        String from = mBean.getAvailableFrom();
        if (from == null) {
            return false;
        }
        // The server's time is used when the response carried it, else the device clock; any
        // result other than 1 counts as not out yet.
        int compare = mDetailBean.getSystemTime() != null ? TimeUtils.compareCurrentTimeForInternet(mDetailBean.getSystemTime(), from)
                : TimeUtils.compareCurrentTime(from);
        return compare != 1;
    }

    /**
     * The current episode is past its availableTo date.
     */
    private boolean checkAvailable() {
        // A result other than -1 counts as expired; an episode without an availableTo date never
        // expires.
        return mBean != null && mBean.getAvailableTo() != null && TimeUtils.compareCurrentTime(mBean.getAvailableTo()) != -1;
    }

    private void rent() {
        List<String> products = ticketProducts();
        // With no rentable product, or once detached from the activity, the button does nothing.
        if (products == null || products.isEmpty() || getActivity() == null) {
            return;
        }
        // Only the first product id is bought; the store's answer arrives in response().
        BillingUtil.getInstance().initBuillingUtil(products.get(0), getActivity(), this, TAG);
    }

    @Override
    public void response(String response, Purchase purchase, String productId) {
        // The store token is sent to the server with the session token; isPurchasing makes the
        // next series response show the success dialog.
        if (BillingUtil.TAG_SUCCESS.equals(response) && purchase != null) {
            PurchaseRequest request = new PurchaseRequest();
            request.setPurchaseToken(purchase.getPurchaseToken());
            request.setSessionToken((String) SPUtils.get("session_token", ""));
            request.setSubscriptionId(productId);
            request.setSubscriptionType("google");
            isPurchasing = true;
            mPresenter.postPurchase(request, title());
        } else if (!BillingUtil.TAG_CANCEL.equals(response) && !BillingUtil.TAG_CONSUMED_SUCCESS.equals(response) && isAdded()) {
            PurchaseDialog.build(null, getResources().getString(R.string.OK), false, false).show(getFragmentManager(), TAG);
        }
    }

    @Override
    public void responseListSubId(List<String> response) {
    }

    @Override
    public void responseSeriesData(DetailSeriesBean detailBean) {
        // A missing or empty answer shows the availability dialog and keeps any earlier series
        // data.
        if (detailBean == null || detailBean.getResults() == null || detailBean.getResults().isEmpty()) {
            showAvailableDialog();
            return;
        }
        mDetailBean = detailBean;
        mPurchase = TicketDetailUtils.getHistoryBean(detailBean.getPurchaseHistorybean(), title());
        // The current episode is kept by content id across reloads, else taken from the Episode
        // argument, else set to the series' first episode.
        DetailSeriesBean.ResultsBean current = mBean != null ? EpisodeUtils.getBean(detailBean, mBean.getContentId()) : null;
        if (current == null && getArguments().getString("Episode") != null) {
            current = EpisodeUtils.getBean(detailBean, getArguments().getString("Episode"));
        }
        setCurrent(current != null ? current : EpisodeUtils.getFirstBean(detailBean));

        DetailSeriesBean.ResultsBean first = detailBean.getResults().get(0);
        mTvTitle.setText(first.getSeriesName() != null ? first.getSeriesName() : first.getSeriesTitle());
        mTvDescription.setText(first.getSeriesDescription());
        mTvType.setText(first.getGenre());
        // A response without a season list counts as one season.
        int seasons = detailBean.getSeasons() != null ? detailBean.getSeasons().size() : 1;
        String rating = !TextUtils.isEmpty(first.getRating()) ? " | " + first.getRating() : "";
        // Release "2020", rating "PG" and 3 seasons give "2020 | PG | 3 seasons"; without a rating
        // and with one season it is "2020 | 1 season".
        mTvSeriesType.setText(first.getRelease() + rating + " | " + seasons + (seasons == 1 ? " season" : " seasons"));
        showRating(first.getSeriesRatings(), first.getSeriesRatingsCount());
        // Requested here, after mDetailBean is set, because getContinueWatchData looks the watched
        // episode up in it.
        mPresenter.getWatchHistoryList(title());

        // The first series data after a reported purchase confirms it with the success dialog.
        if (isPurchasing) {
            isPurchasing = false;
            PurchaseDialog.build(null, getResources().getString(R.string.OK), true, false).show(getFragmentManager(), TAG);
        }
        // Deep links: "playContent" plays the episode, any other action a season's trailer.
        String shareOther = getArguments().getString("share_other");
        if (shareOther != null) {
            // Removed so the reloads from onSupportVisible do not replay the deep link.
            getArguments().remove("share_other");
            if (shareOther.equals("playContent")) {
                watch();
            } else {
                String episode = getArguments().getString("Episode");
                // A non-numeric value keeps the current season for the trailer.
                if (EpisodeUtils.isNumberFormat(episode)) {
                    showSeason(Integer.parseInt(episode));
                }
                isPlayTrailer = true;
                toPlayer();
            }
        }
    }

    /**
     * Makes the episode current and shows its season, title, restriction and ticket state.
     */
    private void setCurrent(DetailSeriesBean.ResultsBean bean) {
        // mBean and mSeason must be set before the calls below, which all read them.
        mBean = bean;
        mSeason = bean.getSeasonNumber();
        mTvSelectSeason.setText(String.format(getResources().getString(R.string.season), mSeason + ""));
        // Season 2, episode 5 titled "Pilot" gives "S2E5. Pilot".
        mTvEpisodeTitle.setText("S" + bean.getSeasonNumber() + "E" + bean.getEpisodeNumber() + ". " + bean.getEpisodeTitle());
        mTvTip.setVisibility(bean.isRestricted() ? View.VISIBLE : View.GONE);
        mBtnTrailer.setVisibility(previewBean() != null ? View.VISIBLE : View.GONE);
        // The season's own portrait wins; otherwise the series portrait from getHomeSeriesData is
        // used, which may not have arrived yet, and that callback then loads it.
        String seasonImage = EpisodeUtils.getSeasonList(mDetailBean, mSeason).getImagePortrait();
        GlideUtils.loadImage(mIvSeries, R.mipmap.glide_default_bg_portrait, seasonImage != null ? seasonImage : mPortrait,
                new BitmapTransformation[]{new CenterCrop()});
        showTicketState();
        showEpisodes();
    }

    private void showSeason(int season) {
        // A season with no episodes leaves the current episode unchanged.
        DetailSeriesBean.ResultsBean first = EpisodeUtils.getSeasonFirstBean(mDetailBean, season);
        if (first != null) {
            setCurrent(first);
        }
    }

    private void showTicketState() {
        List<String> products = ticketProducts();
        // Made visible first because two of the branches below hide it again.
        mBtnWatch.setVisibility(View.VISIBLE);
        // Order of precedence: not out yet, then ticket held, then pending purchase, then
        // rentable, else part of a bundle.
        if (isComing()) {
            mTvState.setText(String.format(getResources().getString(R.string.coming_on), TimeUtils.parseDate3(mBean.getAvailableFrom())));
            mBtnWatch.setVisibility(View.GONE);
        } else if (hasTicket()) {
            mBtnWatch.setText(R.string.watch_now);
            // A positive expiry shows the date the ticket runs until; 0 shows it as owned with no
            // end.
            mTvState.setText(mPurchase.getExpiryTimeMillis() > 0
                    ? String.format(getResources().getString(R.string.ticket_watch_until), TimeUtils.millisecondToDate3(mPurchase.getExpiryTimeMillis()))
                    : getResources().getString(R.string.ticket_owned));
        } else if ("PENDING".equals(mPurchase.getStatus())) {
            mBtnWatch.setText(R.string.ticket_rent);
            mTvState.setText(R.string.ticket_pending);
        } else if (products != null && !products.isEmpty()) {
            mBtnWatch.setText(R.string.ticket_rent);
            mTvState.setText(R.string.ticket_rent_to_watch);
        } else {
            // Without product ids the series cannot be rented here, so the button is hidden.
            mBtnWatch.setVisibility(View.GONE);
            mTvState.setText(R.string.ticket_in_bundle);
        }
    }

    /**
     * The current season's episodes, with the latest watch progress, in the tab below. The tab
     * is rebuilt for another season or new progress; otherwise only its data is refreshed.
     */
    private void showEpisodes() {
        // The tab stores its season under "season_number"; the same season only gets new data, and
        // another season replaces the tab.
        if (mEpisodeFragment != null && mEpisodeFragment.getArguments().getInt("season_number") == mSeason) {
            mEpisodeFragment.setData(mDetailBean, mBean);
            return;
        }
        mEpisodeFragment = EpisodeFragment.newInstance(mDetailBean, mResp, mSeason, "ticket");
        mEpisodeFragment.setListener(this);
        mEpisodeFragment.setData(mDetailBean, mBean);
        // commitAllowingStateLoss lets the tab be replaced after the state has been saved without
        // throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout, mEpisodeFragment).commitAllowingStateLoss();
    }

    /**
     * The series' trailers as served with its seasons, or null when there are none.
     */
    private SeriesPreviewBean previewBean() {
        if (mDetailBean == null || mDetailBean.getContents() == null || mDetailBean.getContents().isEmpty()) {
            return null;
        }
        // A new wrapper is built on every call; it is not cached.
        SeriesPreviewBean previewBean = new SeriesPreviewBean();
        previewBean.setResults(mDetailBean.getContents());
        return previewBean;
    }

    private void showRating(float ratings, int count) {
        // Ratings are out of ten; the bar shows at most five stars.
        mCRrating.setStar(Math.min(5f, ratings / 2f));
        // The count fills the placeholder of the rating_acount string.
        mTvAcount.setText(String.format(getResources().getString(R.string.rating_acount), count + ""));
    }

    @Override
    public void getContinueWatchData(ContentBean dataBean, ContentListResp mData) {
        mResp = mData;
        // Dropping the tab makes the next showEpisodes build a new one with mResp.
        mEpisodeFragment = null;
        DetailSeriesBean.ResultsBean watched = dataBean != null ? EpisodeUtils.getBean(mDetailBean, dataBean.getContentId()) : null;
        // Progress moves the current episode only while the user has picked nothing and no Episode
        // argument chose one; otherwise the tab is just rebuilt.
        if (watched != null && !isPicked && getArguments().getString("Episode") == null) {
            setCurrent(watched);
        } else {
            showEpisodes();
        }
    }

    @Override
    public void onEpisodesItemClick(String from, String title) {
        // An item that is not found in the series is ignored.
        DetailSeriesBean.ResultsBean bean = EpisodeUtils.getBean(mDetailBean, title);
        if (bean == null) {
            return;
        }
        isPicked = true;
        setCurrent(bean);
        // A tap on the image also starts watching; other taps only select the episode.
        if (from.equals("image")) {
            watch();
        }
    }

    /**
     * Ticket series are streamed only: their episode list shows no download controls.
     */
    @Override
    public void onDownloadStateClick(String type, String downloadId, String contentId, boolean isPlayer, Download download) {
    }

    @Override
    public void onSeasonItemClick(int position) {
        isPicked = true;
        // The dialog position is zero-based: position 0 is season 1.
        showSeason(position + 1);
    }

    @Override
    public void onVpnStatus(String ipName, boolean isFirst) {
        // Reset on every answer so the buttons work again after the check.
        isClicker = true;
        if (ipName.equals("not_ph")) {
            showBlockErrorDialog(TAG);
        } else if (ipName.equals("open_vpn")) {
            showVpnErrorDialog(TAG);
        } else if (isFirst || mBean == null) {
            return;
        } else if (checkAvailable()) {
            showAvailableDialog();
        } else if (isPlayTrailer) {
            playTrailer();
        } else if (!hasTicket()) {
            showTicketState();
        } else if ("ACTIVE".equals(mPurchase.getStatus()) && mPurchase.getStartTimeMillis() == 0) {
            // Never watched yet: the first play starts the rental (or season pass), so ask first.
            View.OnClickListener play = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.checkAuth(mBean.getContentId());
                }
            };
            // A series with a seasonPassTill date gets the season pass version of the
            // confirmation.
            boolean seasonPass = mDetailBean.getResults().get(0).getSeasonPassTill() != null;
            (seasonPass ? PlayComfirmDialog.buildWithSeasonPass(play, true) : PlayComfirmDialog.build(play, true)).show(getFragmentManager(), TAG);
        } else {
            mPresenter.checkAuth(mBean.getContentId());
        }
    }

    /**
     * Playback granted (true), or a purchase the server refused (false, with its message).
     */
    @Override
    public void responAuth(String mapCountry, boolean comingSoon) {
        // Playback granted goes through the parental check; a refusal only shows a dialog after a
        // purchase.
        if (comingSoon) {
            checkPin();
        } else if (isPurchasing) {
            isPurchasing = false;
            PurchaseDialog.build(null, getResources().getString(R.string.OK), false, false).show(getFragmentManager(), TAG);
        }
    }

    @Override
    public void responGeolock(String mapCountry) {
        // A message containing "limit" shows the streaming limit dialog; any other non-empty
        // message is shown as is, and null or empty shows nothing.
        if (mapCountry != null && mapCountry.contains("limit")) {
            PlusContentStreamingLimitDialog.build().show(getFragmentManager(), TAG);
        } else if (!TextUtils.isEmpty(mapCountry)) {
            MessageDialogFragment.build(mapCountry, null).show(getFragmentManager(), TAG);
        }
    }

    /**
     * Restricted episodes need the parental PIN: a main account without one is sent to create it
     * (request 3), a PIN saved on this device that matches is taken, otherwise it is asked for.
     */
    private void checkPin() {
        if (!mBean.isRestricted()) {
            openPlayer();
            return;
        }
        ProfileBean profile = (ProfileBean) SPUtils.getObject("profile");
        // Without a stored profile the player is not opened and nothing is shown.
        if (profile == null) {
            return;
        }
        if (TextUtils.isEmpty(profile.getParentalControlPin()) && profile.getMainAccountId() == null) {
            showSetPinDialog();
        } else if (!TextUtils.isEmpty(profile.getParentalControlPin()) && profile.getParentalControlPin().equals(SPUtils.get("pin", ""))) {
            openPlayer();
        } else {
            showPinDialog(profile);
        }
    }

    private void showPinDialog(ProfileBean profile) {
        ComfirmPINDialog.build(profile.getParentalControlPin(), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag marks "forgot PIN"; no tag means the PIN was right.
                if (v.getTag() == null) {
                    openPlayer();
                } else {
                    // The "forgot PIN" path opens the reset screen; playback does not resume from
                    // here.
                    Intent intent = new Intent(getActivity(), ChangeOrResetPinActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.reset_pin_title));
                    startActivity(intent);
                }
            }
        }).show(getFragmentManager(), TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile is read again after the activity returns, so a PIN set there is the one
        // asked for.
        ProfileBean profile = (ProfileBean) SPUtils.getObject("profile");
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && profile != null) {
            showPinDialog(profile);
        }
    }

    /**
     * "both" when the series is in both packages, "prime" when only in Prime, else "default".
     */
    private String channel() {
        // Example: ["Prime", "Default"] gives "both", ["Prime"] gives "prime", and null or neither
        // gives "default".
        List<String> packages = mBean.getPackageList();
        if (packages == null) {
            return "default";
        }
        if (packages.contains("Prime") && packages.contains("Default")) {
            return "both";
        }
        return packages.contains("Prime") ? "prime" : "default";
    }

    private void openPlayer() {
        Intent intent = new Intent(getContext(), SeriesPlayActivity.class);
        intent.putExtra("content_id", mBean.getContentId());
        intent.putExtra("title", mBean.getEpisodeTitle());
        intent.putExtra("season_number", mBean.getSeasonNumber());
        // The player takes a zero-based index: episode 3 is position 2.
        intent.putExtra("position", mBean.getEpisodeNumber() - 1);
        intent.putExtra("content_type", "Episode");
        intent.putExtra("genre", mBean.getGenre());
        // The whole series goes along with the episode's content id, season and position.
        intent.putExtra("bean", mDetailBean);
        intent.putExtra("rating", mBean.getRating());
        intent.putExtra("language", mBean.getLanguage());
        intent.putExtra("ratings", mBean.getSeriesRatings());
        intent.putExtra("content_sub_type", GtmData.getSubType(mBean));
        // is_prime is true only when the series is in Prime alone; "both" gives false.
        intent.putExtra("is_prime", "prime".equals(channel()));
        intent.putExtra("is_channel", channel());
        intent.putExtra("isplus", true);
        intent.putExtra("from", getArguments().getString("from"));
        intent.putExtra("utm_source", getArguments().getString("utm_source", ""));
        intent.putExtra("utm_campaign", getArguments().getString("utm_campaign", ""));
        startActivity(intent);
    }

    private void playTrailer() {
        // The trailer is chosen by genre and current season; when none matches, the button does
        // nothing.
        DetailSeriesBean.ResultsBean trailer = EpisodeUtils.getPreviewBean(previewBean(), mBean.getGenre(), mSeason);
        if (trailer == null) {
            return;
        }
        // Series-level fields come from the first episode; the trailer gives only its genre,
        // title, url and season.
        DetailSeriesBean.ResultsBean first = mDetailBean.getResults().get(0);
        Intent intent = new Intent(mContext, MoviePlayerActivity.class);
        intent.putExtra("imageUrl", first.getImageLandscape480());
        intent.putExtra("content_id", first.getContentId());
        intent.putExtra("Episode", first.getSeriesTitle());
        intent.putExtra("genre", trailer.getGenre());
        intent.putExtra("content_type", "Episode");
        intent.putExtra("title", trailer.getSeriesTitle());
        intent.putExtra("url", trailer.getUrl());
        intent.putExtra("season_number", trailer.getSeasonNumber());
        intent.putExtra("is_trailer", true);
        intent.putExtra("isplus", true);
        intent.putExtra("rating", first.getRating());
        intent.putExtra("ratings", first.getSeriesRatings());
        intent.putExtra("language", first.getLanguage());
        intent.putExtra("is_prime", "prime".equals(channel()));
        intent.putExtra("is_channel", channel());
        // Empty when the purchase carries no product info.
        intent.putExtra("rentOrBuy", mPurchase.getProductInfo() != null ? mPurchase.getProductInfo().getRent_buy() : "");
        intent.putExtra("director", GtmData.getDirectorOrCast(first.getDirector()));
        intent.putExtra("cast", GtmData.getDirectorOrCast(first.getCast()));
        intent.putExtra("content_sub_type", GtmData.getSubType(first));
        intent.putExtra("from", getArguments().getString("from"));
        intent.putExtra("utm_source", getArguments().getString("utm_source", ""));
        intent.putExtra("utm_campaign", getArguments().getString("utm_campaign", ""));
        startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger lift by a signed-in user on a loaded series opens the dialog; every touch
        // is consumed because true is always returned.
        if (event.getAction() == MotionEvent.ACTION_UP && isSignedIn() && mDetailBean != null) {
            DetailSeriesBean.ResultsBean first = mDetailBean.getResults().get(0);
            String name = first.getSeriesName() != null ? first.getSeriesName() : title();
            RatingDialogFragment dialog;
            if (mRatingBean != null) {
                dialog = RatingDialogFragment.build(title(), name, first.getSeriesRatings(), first.getSeriesRatingsCount(), mRatingBean.getRating());
            } else if (mRatingList != null) {
                dialog = RatingDialogFragment.build(title(), name, first.getSeriesRatings(), first.getSeriesRatingsCount(), mRatingList);
            } else {
                // Until either rating answer has arrived, touches do nothing.
                return true;
            }
            dialog.setRatingListener(this);
            dialog.show(getFragmentManager(), "RATING");
        }
        return true;
    }

    @Override
    public void postRating(float rating) {
        // Success arrives in postRatingSuccess, which then reloads the series' overall rating.
        mPresenter.postRating(title(), rating);
    }

    @Override
    public void postRatingSuccess(RatingBean data) {
        // Kept so the next rating dialog opens with the user's own rating.
        mRatingBean = data;
        mPresenter.refreshRating(title());
    }

    @Override
    public void onRefreshRating(DetailSeriesBean.ResultsBean data) {
        showRating(data.getSeriesRatings(), data.getSeriesRatingsCount());
    }

    @Override
    public void getRatingListSuccess(RatingListBean data) {
        mRatingList = data;
    }

    @Override
    public void getHomeSeriesData(ContentBean data) {
        // Stored for seasons that have no portrait of their own.
        mPortrait = data.getImagePortrait();
        // Shown now only if no series data has arrived yet or the current season has no portrait;
        // a later setCurrent may still replace it.
        if (mDetailBean == null || EpisodeUtils.getSeasonList(mDetailBean, mSeason).getImagePortrait() == null) {
            GlideUtils.loadImage(mIvSeries, R.mipmap.glide_default_bg_portrait, mPortrait, new BitmapTransformation[]{new CenterCrop()});
        }
    }

    @Override
    public void onGetWatchListSuccess(List<ContentBean> data) {
        // Any answer shows the button; it is selected when the series is listed under "TVSeries"
        // with this title.
        mIbAddList.setVisibility(View.VISIBLE);
        mIbAddList.setSelected(new WatchListModel().isAddToMyList(data, "TVSeries", title()));
    }

    @Override
    public void onHandleMyListSuccess(MyListResp myList) {
        // "active" means listed; the response is posted on the default EventBus for any
        // subscribers.
        mIbAddList.setSelected("active".equals(myList.getStatus()));
        EventBus.getDefault().post(myList);
    }

    /**
     * The season preview list is not used here: trailers come with the series' seasons.
     */
    @Override
    public void getSeriesPreviewData(ContentListResp data) {
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
