/*
 * Runs the page from TicketPresenter callbacks. initData starts four requests, and each answer
 * updates fields and views; showTicketState turns mDetail and mPurchase into the main button and
 * the state text. A play tap runs a chain: getBlockData, onVpnStatus, an optional first-play
 * confirmation, checkAuth, responAuth, checkPin, then openPlayer. Renting goes through BillingUtil
 * to response() and postPurchase, and the next purchase list or error shows the outcome. The flags
 * isClicker, isPlayTrailer and isPurchasing carry state between these asynchronous steps.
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
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.ChangeOrResetPinActivity;
import com.ixnoria.vivaone.activity.MoviePlayerActivity;
import com.ixnoria.vivaone.activity.PurchaseMoviePlayerActicity;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.PurchaseHistorybean;
import com.ixnoria.vivaone.bean.PurchaseProductBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.dialog.ComfirmPINDialog;
import com.ixnoria.vivaone.dialog.LoginToPurchaseDialog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.PlayComfirmDialog;
import com.ixnoria.vivaone.dialog.PlusContentStreamingLimitDialog;
import com.ixnoria.vivaone.dialog.PurchaseDialog;
import com.ixnoria.vivaone.dialog.RatingDialogFragment;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.presenter.TicketPresenter;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.view.ITicketView;
import com.ixnoria.vivaone.widget.CustomerRatingBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail page of a ticket movie: one that is rented or bought on its own (or comes with a
 * bundle). A signed-out user is asked to sign in. Without an active ticket the main button
 * rents it through the store; the purchase is then recorded on the server. With a ticket it
 * plays in the ticket player, after the country/VPN check, a confirmation the first time
 * (starting the rental period), the server's playback check and, for restricted titles, the
 * parental PIN.
 */
public class TicketMovieDetailFragment extends BaseFragment<TicketPresenter> implements ITicketView, View.OnClickListener,
        View.OnTouchListener, RatingDialogFragment.RatingListener, BillingUtil.BillingListener {

    /**
     * Tag used for every dialog this page shows and for the billing request.
     */
    private static final String TAG = "TicketMovieDetailFragment";

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.iv_movie)
    ImageView mIvMovie;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_movie_type)
    TextView mTvMovieType;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.ticket_rating_layout)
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

    /**
     * Null until getData receives a result. While it is null, the watch tap, the my-list tap, the
     * rating touch, the resume refresh and the state refresh in getPurchaseHistory all do nothing.
     */
    private DetailBean.ResultsBean mDetail;
    /**
     * The user's purchase of this movie (the last one listed), null when there is none.
     */
    private PurchaseHistorybean.ResultsBean mPurchase;
    /**
     * Rating choices for the dialog, used only while the user has not posted a rating here.
     */
    private RatingListBean mRatingList;
    /**
     * The user's own rating after posting one; once it is set, the dialog opens with it instead of
     * the choice list.
     */
    private RatingBean mRatingBean;
    /**
     * Set when the block check was started for the trailer rather than the movie.
     */
    private boolean isPlayTrailer;
    /**
     * Drops play taps while a block check is running.
     */
    private boolean isClicker = true;
    /**
     * Set while a store purchase is being recorded, so the next purchase list or error tells
     * its outcome.
     */
    private boolean isPurchasing;

    /**
     * Each short form ends in the private build below, with the fields it does not take passed as
     * null.
     */
    public static TicketMovieDetailFragment build(String content_id, String shareOther, String from) {
        return build(content_id, shareOther, from, null, null, null, null, null);
    }

    /**
     * Whether the movie comes with a bundle is read from the loaded detail, so isBundle is not
     * kept.
     */
    public static TicketMovieDetailFragment build(String content_id, String shareOther, boolean isBundle, String from) {
        return build(content_id, shareOther, from, null, null, null, null, null);
    }

    /**
     * Of the campaign fields, only utm_source and utm_campaign are kept by this form.
     */
    public static TicketMovieDetailFragment build(String content_id, boolean isBundle, String from, String utm_source, String utm_campaign) {
        return build(content_id, null, from, utm_source, null, utm_campaign, null, null);
    }

    public static TicketMovieDetailFragment build(String content_id, String from, String utm_source, String utm_campaign) {
        return build(content_id, null, from, utm_source, null, utm_campaign, null, null);
    }

    /**
     * The deep-link form. Bundle membership and ticket products are read from the loaded
     * detail, so isBundle and isTicket are not kept.
     */
    public static TicketMovieDetailFragment build(String content_id, String shareOther, boolean isBundle, String from, String utm_source,
                                                  String utm_medium, String utm_campaign, String utm_term, String utm_content, boolean isTicket) {
        return build(content_id, shareOther, from, utm_source, utm_medium, utm_campaign, utm_term, utm_content);
    }

    /**
     * Every value goes into the arguments, null ones included. playTrailer reads the campaign
     * fields back with an empty default, which Bundle also returns for keys stored as null.
     */
    private static TicketMovieDetailFragment build(String content_id, String shareOther, String from, String utm_source,
                                                   String utm_medium, String utm_campaign, String utm_term, String utm_content) {
        TicketMovieDetailFragment fragment = new TicketMovieDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_id", content_id);
        bundle.putString("share_other", shareOther);
        bundle.putString("from", from);
        bundle.putString("utm_source", utm_source);
        bundle.putString("utm_medium", utm_medium);
        bundle.putString("utm_campaign", utm_campaign);
        bundle.putString("utm_term", utm_term);
        bundle.putString("utm_content", utm_content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_ticket_movie_detail;
    }

    @Override
    protected TicketPresenter initPresenter() {
        return new TicketPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // The my-list button is shown only to signed-in users.
        mIbAddList.setVisibility(isSignedIn() ? View.VISIBLE : View.GONE);
        mCRrating.setFocusable(false);
    }

    @Override
    protected void initData() {
        // Started with the content id from the arguments; the other three requests take no id.
        mPresenter.getSystemTime(contentId());
        mPresenter.getPurchaseHistory();
        mPresenter.getMyList();
        mPresenter.getRatingList();
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mBtnWatch.setOnClickListener(this);
        mBtnTrailer.setOnClickListener(this);
        mIbAddList.setOnClickListener(this);
        mRatingLayout.setOnTouchListener(this);
    }

    /**
     * Coming back (e.g. from signing in or from the player) refreshes the ticket and my list.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Skipped on the first show, before the detail has loaded. Later shows recompute the
        // button visibility, because sign-in state may have changed, and reload the purchase and
        // list data. showTicketState runs once now with the old purchase and again when the new
        // list arrives.
        if (mDetail != null) {
            mIbAddList.setVisibility(isSignedIn() ? View.VISIBLE : View.GONE);
            mPresenter.getPurchaseHistory();
            mPresenter.getMyList();
            showTicketState();
        }
    }

    private String contentId() {
        return getArguments().getString("content_id");
    }

    private static boolean isSignedIn() {
        // Signed in means a non-empty session token in the saved preferences; a missing entry
        // defaults to empty.
        return !TextUtils.isEmpty((String) SPUtils.get("session_token", ""));
    }

    @Override
    public void onClick(View v) {
        // Besides real taps, getData calls this directly with a button view for deep links.
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btn_watch:
                if (mDetail == null) {
                    return;
                }
                // Sign-in is checked before ticket state, so a signed-out user always gets the
                // sign-in dialog, whatever purchase is cached.
                if (!isSignedIn()) {
                    LoginToPurchaseDialog.build().show(getFragmentManager(), TAG);
                } else if (hasTicket()) {
                    isPlayTrailer = false;
                    toPlayer();
                } else {
                    // With no ticket, rent() returns at once when the detail lists no ticket
                    // products, so the tap then does nothing.
                    rent();
                }
                break;
            case R.id.btn_watch_trailer:
                // The trailer path needs neither sign-in nor a ticket, only the block check, and
                // it runs even before the detail has loaded.
                isPlayTrailer = true;
                toPlayer();
                break;
            case R.id.btn_add_watchlist:
                if (mDetail != null) {
                    // Selected means the movie is already in the list, so the request asks for the
                    // opposite state.
                    mPresenter.changeMyList(contentId(), !mIbAddList.isSelected());
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger lift opens the dialog. Returning true for every event consumes all touches
        // on the rating area.
        if (event.getAction() == MotionEvent.ACTION_UP && isSignedIn() && mDetail != null) {
            RatingDialogFragment dialog;
            // The user's own rating comes first. With neither it nor the choice list loaded, the
            // touch is swallowed and nothing opens.
            if (mRatingBean != null) {
                dialog = RatingDialogFragment.build(mDetail.getContentId(), mDetail.getTitle(), mDetail.getRatings(), mDetail.getRatingsCount(), mRatingBean.getRating());
            } else if (mRatingList != null) {
                dialog = RatingDialogFragment.build(mDetail.getContentId(), mDetail.getTitle(), mDetail.getRatings(), mDetail.getRatingsCount(), mRatingList);
            } else {
                return true;
            }
            dialog.setRatingListener(this);
            dialog.show(getFragmentManager(), "RATING");
        }
        return true;
    }

    @Override
    public void postRating(float rating) {
        mPresenter.postRating(contentId(), rating);
    }

    private void toPlayer() {
        // isClicker stays false for the length of the check and is set back in onVpnStatus, so
        // several quick taps send a single request.
        if (isClicker) {
            isClicker = false;
            mPresenter.getBlockData();
        }
    }

    /**
     * An ACTIVE or CONSUMED purchase that has not run out.
     */
    private boolean hasTicket() {
        // A null purchase, or any status other than ACTIVE or CONSUMED, such as PENDING, is no
        // ticket.
        if (mPurchase == null || !("ACTIVE".equals(mPurchase.getStatus()) || "CONSUMED".equals(mPurchase.getStatus()))) {
            return false;
        }
        // An expiry of 0 means the ticket has no end. Otherwise the expiry must lie after the
        // device clock: an expiry one second ahead passes, one second ago fails.
        return mPurchase.getExpiryTimeMillis() == 0 || mPurchase.getExpiryTimeMillis() > System.currentTimeMillis();
    }

    /**
     * Not yet out (by the server's clock when known), so it can't be rented or played yet.
     */
    private boolean isComing() {
        // No start date means the title is already out.
        String from = mDetail.getAvailableFrom();
        if (from == null) {
            return false;
        }
        // The server time is used when the detail carries one; otherwise the device clock is used.
        int compare = mDetail.getSystemTime() != null ? TimeUtils.compareCurrentTimeForInternet(mDetail.getSystemTime(), from)
                : TimeUtils.compareCurrentTime(from);
        // Any result other than 1, including 0, counts as not yet out.
        return compare != 1;
    }

    /**
     * Past its availableTo date.
     */
    private boolean checkAvailable() {
        // A null detail or no end date never counts as expired; any comparison result other than
        // -1 does.
        return mDetail != null && mDetail.getAvailableTo() != null && TimeUtils.compareCurrentTime(mDetail.getAvailableTo()) != -1;
    }

    private void showTicketState() {
        // Rentable means the detail lists at least one ticket product.
        List<String> products = mDetail.getTicketProductId();
        boolean canRent = products != null && !products.isEmpty();
        // Shown by default and hidden only in the not-yet-out and bundle-only branches below.
        mBtnWatch.setVisibility(View.VISIBLE);
        // Checked in this order: not out yet, owned ticket, pending purchase, rentable, and
        // otherwise bundle only. A title that is not out yet therefore hides the button even when
        // a ticket is owned.
        if (isComing()) {
            mTvState.setText(String.format(getResources().getString(R.string.coming_on), TimeUtils.parseDate3(mDetail.getAvailableFrom())));
            mBtnWatch.setVisibility(View.GONE);
        } else if (hasTicket()) {
            mBtnWatch.setText(R.string.watch_now);
            // An expiry of 0 has no end date, so the owned text is shown without a date.
            mTvState.setText(mPurchase.getExpiryTimeMillis() > 0
                    ? String.format(getResources().getString(R.string.ticket_watch_until), TimeUtils.millisecondToDate3(mPurchase.getExpiryTimeMillis()))
                    : getResources().getString(R.string.ticket_owned));
        } else if (mPurchase != null && "PENDING".equals(mPurchase.getStatus())) {
            mBtnWatch.setText(R.string.ticket_rent);
            mTvState.setText(R.string.ticket_pending);
        } else if (canRent) {
            mBtnWatch.setText(R.string.ticket_rent);
            mTvState.setText(R.string.ticket_rent_to_watch);
        } else {
            mBtnWatch.setVisibility(View.GONE);
            mTvState.setText(R.string.ticket_in_bundle);
        }
    }

    /**
     * Starts the store checkout of the movie's first ticket product; the outcome comes to
     * response().
     */
    private void rent() {
        List<String> products = mDetail.getTicketProductId();
        if (products == null || products.isEmpty() || getActivity() == null) {
            return;
        }
        // Only the first ticket product is offered. This fragment is passed as the listener, so
        // the store result arrives in response().
        BillingUtil.getInstance().initBuillingUtil(products.get(0), getActivity(), this, TAG);
    }

    @Override
    public void response(String response, Purchase purchase, String productId) {
        // The store's purchase token and the product id are posted with the user's session token,
        // under a fixed subscription type.
        if (BillingUtil.TAG_SUCCESS.equals(response) && purchase != null) {
            PurchaseRequest request = new PurchaseRequest();
            request.setPurchaseToken(purchase.getPurchaseToken());
            request.setSessionToken((String) SPUtils.get("session_token", ""));
            request.setSubscriptionId(productId);
            request.setSubscriptionType("google");
            isPurchasing = true;
            mPresenter.postPurchase(request);
        } else if (!BillingUtil.TAG_CANCEL.equals(response) && !BillingUtil.TAG_CONSUMED_SUCCESS.equals(response) && isAdded()) {
            PurchaseDialog.build(null, getResources().getString(R.string.OK), false, false).show(getFragmentManager(), TAG);
        }
    }

    @Override
    public void responseListSubId(List<String> response) {
    }

    @Override
    public void getData(DetailBean detailBean) {
        // An empty answer is treated as unavailable, and mDetail keeps its previous value.
        if (detailBean == null || detailBean.getResults() == null || detailBean.getResults().isEmpty()) {
            showAvailableDialog();
            return;
        }
        mDetail = detailBean.getResults().get(0);
        // An expired title still gets the page filled in behind the unavailable dialog.
        if (checkAvailable()) {
            showAvailableDialog();
        }
        GlideUtils.loadImage(mIvMovie, R.mipmap.glide_default_bg_portrait, mDetail.getImagePortrait(), new BitmapTransformation[]{new CenterCrop()});
        mTvTitle.setText(mDetail.getTitle());
        // Builds "release | rating | duration", leaving out empty parts. For 135 minutes: 135 / 60
        // = 2 and 135 % 60 = 15, giving " | 2h 15m". For 45 minutes the part is " | 45m", and for
        // 0 or less it is left out.
        String rating = !TextUtils.isEmpty(mDetail.getRating()) ? " | " + mDetail.getRating() : "";
        int minutes = TimeUtils.convertTimeToMinute(mDetail.getDuration());
        String duration = minutes > 0 ? " | " + (minutes >= 60 ? minutes / 60 + "h " : "") + minutes % 60 + "m" : "";
        mTvMovieType.setText(mDetail.getRelease() + rating + duration);
        mTvType.setText(mDetail.getGenre());
        mTvDescription.setText(mDetail.getDescription());
        mTvTip.setVisibility(mDetail.isRestricted() ? View.VISIBLE : View.GONE);
        mBtnTrailer.setVisibility(mDetail.isPreviewExists() ? View.VISIBLE : View.GONE);
        showRating(mDetail.getRatings(), mDetail.getRatingsCount());
        showTicketState();

        // Deep links: "playContent" plays the movie, any other action the trailer.
        String shareOther = getArguments().getString("share_other");
        if (shareOther != null) {
            // Removed before acting, so the deep-link action runs only once, even if the detail
            // arrives again later.
            getArguments().remove("share_other");
            if (shareOther.equals("playContent")) {
                // Goes through the normal click path, so the sign-in, ticket and rent checks still
                // apply.
                onClick(mBtnWatch);
            } else if (mDetail.isPreviewExists()) {
                onClick(mBtnTrailer);
            }
        }
    }

    private void showRating(float ratings, int count) {
        // ratings is out of ten; the bar shows at most five stars.
        mCRrating.setStar(Math.min(5f, ratings / 2f));
        mTvAcount.setText(String.format(getResources().getString(R.string.rating_acount), count + ""));
    }

    @Override
    public void getPurchaseHistory(PurchaseHistorybean data) {
        mPurchase = null;
        if (data != null && data.getResults() != null) {
            // Keeps the last matching entry in list order. An empty or missing list leaves
            // mPurchase null, which reads as no ticket.
            for (PurchaseHistorybean.ResultsBean bean : data.getResults()) {
                if (contentId().equals(bean.getContentId())) {
                    mPurchase = bean;
                }
            }
        }
        if (mDetail != null) {
            showTicketState();
        }
        // Shown only for a purchase being recorded; the flag is cleared first so the success
        // dialog appears once.
        if (isPurchasing) {
            isPurchasing = false;
            PurchaseDialog.build(null, getResources().getString(R.string.OK), true, false).show(getFragmentManager(), TAG);
        }
    }

    /**
     * Errors of the detail load and of recording a purchase.
     */
    @Override
    public void getDataError(String message) {
        // While a purchase is being recorded, any error is taken as that purchase's failure, and
        // its message is not shown.
        if (isPurchasing) {
            isPurchasing = false;
            PurchaseDialog.build(null, getResources().getString(R.string.OK), false, false).show(getFragmentManager(), TAG);
        } else if (!TextUtils.isEmpty(message)) {
            showMessage(message);
        }
    }

    @Override
    public void onVpnStatus(String ipName) {
        // Play taps are re-enabled whatever the outcome below.
        isClicker = true;
        // Country block and VPN come first, then expiry, so these checks stop the trailer as well
        // as the movie.
        if (ipName.equals("not_ph")) {
            showBlockErrorDialog(TAG);
        } else if (ipName.equals("open_vpn")) {
            showVpnErrorDialog(TAG);
        } else if (checkAvailable()) {
            showAvailableDialog();
        } else if (isPlayTrailer) {
            playTrailer();
        } else if (!hasTicket()) {
            showTicketState();
        } else if ("ACTIVE".equals(mPurchase.getStatus()) && mPurchase.getStartTimeMillis() == 0) {
            // Never watched yet: the first play starts the rental period, so ask first.
            PlayComfirmDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.checkAuth(contentId());
                }
            }).show(getFragmentManager(), TAG);
        } else {
            // CONSUMED tickets, and ACTIVE ones already started, go straight to the server check.
            mPresenter.checkAuth(contentId());
        }
    }

    @Override
    public void responAuth(String mapCountry, boolean comingSoon) {
        // Only a true comingSoon leads on to the PIN check and the player; false ends the play
        // here.
        if (comingSoon) {
            checkPin();
        }
    }

    @Override
    public void responGeolock(String mapCountry) {
        // A country text containing "limit" opens the streaming-limit dialog; any other non-empty
        // text is shown as a message.
        if (mapCountry != null && mapCountry.contains("limit")) {
            PlusContentStreamingLimitDialog.build().show(getFragmentManager(), TAG);
        } else if (!TextUtils.isEmpty(mapCountry)) {
            MessageDialogFragment.build(mapCountry, null).show(getFragmentManager(), TAG);
        }
    }

    /**
     * Restricted titles need the parental PIN: a main account without one is sent to create it
     * (request 3), a PIN saved on this device that matches is taken, otherwise it is asked for.
     */
    private void checkPin() {
        if (!mDetail.isRestricted()) {
            openPlayer();
            return;
        }
        // With no saved profile the play stops without a dialog.
        ProfileBean profile = (ProfileBean) SPUtils.getObject("profile");
        if (profile == null) {
            return;
        }
        // No PIN and no main-account id leads to creating a PIN. A profile that has a main-account
        // id but no PIN falls through to the PIN dialog.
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
                    // The reset screen is opened without a result request, so play does not resume
                    // from it.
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
        ProfileBean profile = (ProfileBean) SPUtils.getObject("profile");
        // After PIN creation returns OK, the profile is read again so its new PIN is asked for
        // before playing.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && profile != null) {
            showPinDialog(profile);
        }
    }

    /**
     * "both" when the movie is in both packages, "prime" when only in Prime, else "default".
     */
    private String channel() {
        List<String> packages = mDetail.getPackageList();
        if (packages == null) {
            return "default";
        }
        // "both" needs both package names listed; a null list counts as default.
        if (packages.contains("Prime") && packages.contains("Default")) {
            return "both";
        }
        return packages.contains("Prime") ? "prime" : "default";
    }

    private void openPlayer() {
        Intent intent = new Intent(mContext, PurchaseMoviePlayerActicity.class);
        intent.putExtra("imageUrl", mDetail.getImageLandscape480());
        intent.putExtra("content_id", mDetail.getContentId());
        intent.putExtra("title", mDetail.getTitle());
        intent.putExtra("genre", mDetail.getGenre());
        intent.putExtra("content_type", "Movie");
        intent.putExtra("live", mDetail.isLive());
        intent.putExtra("language", mDetail.getLanguage());
        intent.putExtra("content_sub_type", GtmData.getSubType(mDetail));
        intent.putExtra("ratings", mDetail.getRatings());
        // Both extras come from channel(), so is_prime is true only for "prime", never for "both".
        intent.putExtra("is_prime", "prime".equals(channel()));
        intent.putExtra("is_channel", channel());
        intent.putExtra("from", getArguments().getString("from"));
        // isfirst is sent for ACTIVE purchases only; CONSUMED ones go without it.
        if ("ACTIVE".equals(mPurchase.getStatus())) {
            intent.putExtra("isfirst", "first");
        }
        // Cast support is a string flag on the product, compared ignoring case.
        if (mPurchase.getProductInfo() != null && "true".equalsIgnoreCase(mPurchase.getProductInfo().isCast())) {
            intent.putExtra("cast", "isSupportCast");
        }
        startActivity(intent);
    }

    private void playTrailer() {
        Intent intent = new Intent(mContext, MoviePlayerActivity.class);
        intent.putExtra("imageUrl", mDetail.getImageLandscape480());
        intent.putExtra("content_id", mDetail.getContentId());
        // The player's title gets " Trailer" added, while the Episode extra keeps the plain title.
        intent.putExtra("title", mDetail.getTitle() + " Trailer");
        intent.putExtra("Episode", mDetail.getTitle());
        intent.putExtra("genre", mDetail.getGenre());
        intent.putExtra("content_type", "Movie");
        intent.putExtra("is_trailer", true);
        intent.putExtra("rating", mDetail.getRating());
        intent.putExtra("ratings", mDetail.getRatings());
        intent.putExtra("language", mDetail.getLanguage());
        intent.putExtra("is_channel", channel());
        intent.putExtra("is_prime", "prime".equals(channel()));
        intent.putExtra("isplus", true);
        // Empty string when there is no purchase or no product info.
        intent.putExtra("rentOrBuy", mPurchase != null && mPurchase.getProductInfo() != null ? mPurchase.getProductInfo().getRent_buy() : "");
        intent.putExtra("director", GtmData.getDirectorOrCast(mDetail.getDirector()));
        intent.putExtra("cast", GtmData.getDirectorOrCast(mDetail.getCast()));
        intent.putExtra("content_sub_type", GtmData.getSubType(mDetail));
        intent.putExtra("from", getArguments().getString("from"));
        // Each campaign field defaults to empty when it is absent or stored as null.
        intent.putExtra("utm_source", getArguments().getString("utm_source", ""));
        intent.putExtra("utm_medium", getArguments().getString("utm_medium", ""));
        intent.putExtra("utm_campaign", getArguments().getString("utm_campaign", ""));
        intent.putExtra("utm_term", getArguments().getString("utm_term", ""));
        intent.putExtra("utm_content", getArguments().getString("utm_content", ""));
        startActivity(intent);
    }

    @Override
    public void onGetWatchListSuccess(List<ContentBean> data) {
        // Any list answer shows the button, which is selected when this movie is in the list as a
        // Movie.
        mIbAddList.setVisibility(View.VISIBLE);
        mIbAddList.setSelected(new WatchListModel().isAddToMyList(data, "Movie", contentId()));
    }

    @Override
    public void onHandleMyListSuccess(MyListResp response) {
        // Selected only when the server reports "active"; the response is also posted on the
        // default EventBus.
        mIbAddList.setSelected("active".equals(response.getStatus()));
        EventBus.getDefault().post(response);
    }

    @Override
    public void postRatingSuccess(RatingBean data) {
        mRatingBean = data;
        // Repeats the request initData starts with, so the page data is asked for again after
        // rating.
        mPresenter.getSystemTime(contentId());
    }

    @Override
    public void getRatingListSuccess(RatingListBean data) {
        mRatingList = data;
    }

    // The ticket page offers no download and shows no resume point; the product list and the
    // rental window come with the purchase list instead.

    @Override
    public void getContinueWatchData(boolean isContinue, ContentBean contentBean) {
    }

    @Override
    public void getInfoError() {
    }

    @Override
    public void getDownloadInfo(PlayBackDetailBean playBackDetailBean) {
    }

    @Override
    public void onProductList(List<PurchaseProductBean.ResultsBean> data) {
    }

    @Override
    public void getAvailableTime(DetailBean response) {
    }

    @Override
    public void updateDownload(DownloadStateBean data) {
    }

    @Override
    public void updateDownloadError() {
    }

    @Override
    public void getDownloadCount(UserProfileResp userProfileResp) {
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
