/*
 * Shows the subscription plans, takes the user through a store purchase and then confirms that
 * purchase with the server. initData reads the plan list from the intent and asks the presenter
 * for plans. getSubscription picks the channel and plan list, either at once or after a billing
 * query that responseListSubId narrows. showData then fills the drop-down and the card carousel. A
 * card tap sets mBean and closes the isClickSelect gate, then checks the profile; onVpnStatus
 * starts billing, and response(status, ...) posts the purchase. postResult retries from a saved
 * request, reports analytics and opens the success screen.
 */
package com.ixnoria.vivaone.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.PurchaseListAdapter;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.dialog.BlockErrorMessage;
import com.ixnoria.vivaone.dialog.CheckVpnDialog;
import com.ixnoria.vivaone.dialog.DisconnectNetWorkDiolog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.dialog.UnableToSubscribeDialog;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.presenter.SubscriptionPresenter;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.FacebookUtil;
import com.ixnoria.vivaone.utils.FirebaseAnalyticsUtils;
import com.ixnoria.vivaone.utils.FirestoreUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.SubscriptionUtils;
import com.ixnoria.vivaone.utils.ToastUtils;
import com.ixnoria.vivaone.view.ISubscriptionView;
import com.ixnoria.vivaone.widget.CardScaleHelper;
import com.ixnoria.vivaone.widget.DropDownListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubscriptionActivity extends BaseActivity<SubscriptionPresenter> implements ISubscriptionView, View.OnClickListener, BillingUtil.BillingListener,
        FirestoreUtil.FireStoreListener, PurchaseListAdapter.ItemClickerListener, CardScaleHelper.CurrentItemPosListener, DropDownListView.DataListener {
    private static final String TAG = "SubscriptionActivity";

    /**
     * Read from preferences in initData; when empty, getPurchase is skipped. It is passed to every
     * price, currency and sort helper.
     */
    private String locale;
    /**
     * Plan id requested by the caller. getSubscription clears it when no channel matches it. When
     * set, it preselects that plan in the drop-down and the carousel.
     */
    private String subId;
    /**
     * Starts as the intent's "channel" extra and is overwritten in getSubscription whenever subId
     * is set. "prime", in any letter case, selects the prime layout in showLayout.
     */
    private String channle;
    private ProfileBean profileBean;
    /**
     * Captured when a card is tapped. When it is empty, onVpnStatus refuses to start billing;
     * otherwise it is sent inside the PurchaseRequest.
     */
    private String sessionToken;
    /**
     * Plans shown on screen, taken from the "plans" extra or the server response.
     * responseListSubId rewrites this same list in place, so it must not be shared elsewhere as an
     * independent copy.
     */
    private List<SubscriptionBean.ResultsBean> resultsBeanList;
    private PurchaseListAdapter purchaseListAdapter;
    private SubscriptionBean bean;
    /**
     * Set by showLayout to "PRIME" or "PRIME,MAX" and passed into the subscribe-plan analytics
     * report.
     */
    private String contentPackage;
    private String from;
    private boolean fromLogin; // 判断是否由登录注册而进入该页面
    private boolean fromChooseChannel; // 判断是否由选择频道而进入该页面
    /**
     * Plan currently being bought, set in itemClicker. postResult dereferences it, so a successful
     * post must only follow a card tap.
     */
    private SubscriptionBean.ResultsBean mBean;
    /**
     * Number of the current post attempt, from 1; postResult compares it with 10 and resets it to
     * 1 after giving up.
     */
    private int postTimes = 1;
    /**
     * Created in showData; setPotView calls into it, so setPotView must only run after showData
     * has built it.
     */
    private CardScaleHelper mCardScaleHelper;

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_channel_prime)
    ImageView mIvChannelPrime;
    @BindView(R.id.iv_channel_default)
    LinearLayout mIvChannelDefault;
    @BindView(R.id.iv_store)
    ImageView mIvStore;
    @BindView(R.id.tv_get_vivamax_app)
    TextView mTvGetVivamaxApp;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.tv_buy_voucher)
    TextView mTvVoucher;
    @BindView(R.id.tv_trial_policy)
    TextView mTvTrialPolicy;
    @BindView(R.id.tv_plan)
    TextView mTvPlan;
    @BindView(R.id.drop_down_list_view)
    DropDownListView mDropDown;
    @BindView(R.id.rv_purchase_list)
    RecyclerView mRecycleView;
    @BindView(R.id.llGuideGroup)
    LinearLayout llGuideGroup;

    @Override
    protected int getLayout() {
        return R.layout.activity_subscription;
    }

    @Override
    protected SubscriptionPresenter initPresenter() {
        return new SubscriptionPresenter(this, this);
    }

    @Override
    protected void initView() {
        // Tablets keep any orientation; other devices are locked to portrait.
        if (!ScreenUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        subId = getIntent().getStringExtra("subs_id");
        channle = getIntent().getStringExtra("channel");
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        from = getIntent().getStringExtra("from");
        fromChooseChannel = getIntent().getBooleanExtra("fromChooseChannel", false);
        // Builds the header only when a plan list is already present; otherwise getSubscription or
        // responseListSubId call showLayout later.
        if (resultsBeanList != null) {
            showLayout();
        }
        // Registers this activity with the BillingUtil singleton so purchase and query callbacks
        // arrive here.
        BillingUtil.getInstance().setListener(this);
    }

    private void showLayout() {
        // Returns early if the views are not bound yet; the later showLayout calls redo the work.
        if (mTvTitle == null) {
            return;
        }
        // A "prime" channel shows the prime artwork and the PRIME package. Any other channel,
        // including null, shows the default artwork, the store button and the combined package.
        if (null != channle && channle.equalsIgnoreCase("prime")) {
            mTvTitle.setText(R.string.prime_channel_subscription);
            mIvChannelPrime.setVisibility(View.VISIBLE);
            mIvChannelDefault.setVisibility(View.INVISIBLE);
            contentPackage = "PRIME";
        } else {
            mTvTitle.setText(R.string.vivamax_channel_subscription);
            mIvChannelPrime.setVisibility(View.INVISIBLE);
            mIvChannelDefault.setVisibility(View.VISIBLE);
            mTvGetVivamaxApp.setVisibility(View.VISIBLE);
            mIvStore.setVisibility(View.VISIBLE);
            contentPackage = "PRIME,MAX";
        }
        trialPolicyText(mTvTrialPolicy);
    }

    @Override
    protected void initData() {
        // The empty default means a missing locale behaves like a blank one and blocks
        // getPurchase.
        locale = (String) SPUtils.get("locale", "");
        // The unchecked cast leaves the list null when the extra is absent; later code checks for
        // null before using it.
        resultsBeanList = (List<SubscriptionBean.ResultsBean>) getIntent().getSerializableExtra("plans");
        if (!TextUtils.isEmpty(locale)) {
            mPresenter.getPurchase();
        }
        // Requested on every start, whether or not a locale is set.
        mPresenter.getBlockData(false);
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mTvVoucher.setOnClickListener(this);
        mDropDown.setChangeListener(this);
        mTvSkip.setOnClickListener(this);
        mIvStore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Back restarts MainActivity in a cleared task when a "max_device" extra is
                // present, or when the user came from login without choosing a channel. In every
                // other case this screen just finishes.
                if (getIntent().getStringExtra("max_device") != null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, MainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                } else if (fromLogin && !fromChooseChannel) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, MainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                } else {
                    finish();
                }
                break;
            case R.id.iv_store:
                // If the companion package is installed, its splash activity is opened directly.
                // Otherwise the store listing is opened through the market scheme, falling back to
                // the web listing when no app resolves it.
                try {
                    ApplicationInfo packageInfo = getPackageManager().getApplicationInfo("com.ixnoria.vivamax",
                            PackageManager.MATCH_UNINSTALLED_PACKAGES);
                    try {
                        if (packageInfo != null) {
                            ComponentName comp = new ComponentName("com.ixnoria.vivamax", "com.ixnoria.vivamax.activity.SplashActivity");
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setComponent(comp);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.ixnoria.vivamax"));
                            intent.addFlags(268435456);
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            } else {
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixnoria.vivamax"));
                                startActivity(intent);
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        // The dialog's button listener does nothing, so tapping it only dismisses
                        // the message.
                        MessageDialogFragment.build("You don't seem to have Google Play Store or a browser to download the app.", "Error", "OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).show(getSupportFragmentManager(), "SubscriptionActivity");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Reached when the package lookup throws; uses the same market-then-web
                    // fallback as the null branch above.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.ixnoria.vivamax"));
                    intent.addFlags(268435456);
                    try {
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixnoria.vivamax"));
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException s) {
                        MessageDialogFragment.build("You don't seem to have Google Play Store or a browser to download the app.", "Error", "OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).show(getSupportFragmentManager(), "SubscriptionActivity");
                    }
                }
                break;
            case R.id.tv_skip:
                // When SubscriptDialog reports a subscription, RESULT_OK goes back with the
                // original intent. Otherwise MainActivity is restarted in a fresh task.
                if (SubscriptDialog.getSubscriptionStatus()) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, MainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_buy_voucher:
                Intent intent1 = new Intent(this, VoucherActvity.class);
                intent1.putExtra("title", getResources().getString(R.string.voucher_redemption));
                startActivity(intent1);
                break;
        }
    }

    private void trialPolicyText(TextView textView) {
        // Builds the text "read" + terms + "and" + privacy. Each clickable span starts at the
        // builder length minus the length of the text just appended, so it covers only that text.
        // For example, a 10-char prefix and a 20-char terms string give a span from 10 to 30.
        SpannableStringBuilder spannableBuilt = new SpannableStringBuilder(getText(R.string.read));
        spannableBuilt.append(getText(R.string.terms_condition));
        spannableBuilt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getBaseContext(), SettingOtherActivity.class);
                intent.putExtra("title", getResources().getString(R.string.terms_condition));
                intent.putExtra("url", "https://app-staging.example/terms_and_conditions");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn in the app's blue with no underline; super runs first so
                // these settings override its defaults.
                ds.setColor(getResources().getColor(R.color.colorBlue2));
                ds.setUnderlineText(false);
            }
        }, spannableBuilt.length() - getText(R.string.terms_condition).length(), spannableBuilt.length(), 0);
        spannableBuilt.append(getText(R.string.and));
        spannableBuilt.append(getText(R.string.privacy_policy));
        spannableBuilt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getBaseContext(), SettingOtherActivity.class);
                intent.putExtra("title", getResources().getString(R.string.privacy));
                intent.putExtra("url", "https://app-staging.example/privacy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorBlue2));
                ds.setUnderlineText(false);
            }
        }, spannableBuilt.length() - getText(R.string.privacy_policy).length(), spannableBuilt.length() - 1, 0);
        // A transparent highlight stops a tap from tinting the tapped text.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        textView.setText(spannableBuilt);
        // Without LinkMovementMethod, the ClickableSpans never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void response(String status, Purchase purchase, String subscriptionId) {
        // Card taps are re-enabled whatever the billing outcome.
        isClickSelect = true;
        if (status.equals("SUCCESS")) {
            // The cached profile, when there is one, gets the order id, token and time before the
            // server is told.
            ProfileBean bean = (ProfileBean) SPUtils.getObject("profile");
            if (bean != null) {
                bean.setPurchaseId(purchase.getOrderId());
                bean.setPurchaseToken(purchase.getPurchaseToken());
                bean.setPurchaseTime(purchase.getPurchaseTime());
                SPUtils.putObject("profile", bean);
            }
            PurchaseRequest request = new PurchaseRequest();
            request.setPurchaseToken(purchase.getPurchaseToken());
            request.setSessionToken(sessionToken);
            request.setSubscriptionId(subscriptionId);
            request.setSubscriptionType("google");

            // The request is saved so that postResult can resend the same request after a failed
            // post.
            SPUtils.putObject("Pruchase", request);
            FacebookUtil.reportSubscribe();
            // The post and the toasts below go through runOnUiThread, so they run on the main
            // thread whichever thread delivers this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPresenter.postPurchase(request);
                }
            });
        } else if (status.equals("CANCELED")) {
            FacebookUtil.reportLead();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(getResources().getString(R.string.purchase_cancel));
                }
            });
        } else if (status.equals("NOTQUERY")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(getResources().getString(R.string.purchase_notquery));
                }
            });
        } else if (status.equals("CONNECTFAILED")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(getResources().getString(R.string.purchase_connectfailed));
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(getResources().getString(R.string.purchase_other));
                }
            });
        }
    }

    @Override
    public void response(boolean isSuccess, Exception error) {
        // A "parent" extra opens the success screen plainly; otherwise it is started for request
        // code 4, which onActivityResult watches for.
        if (isSuccess) {
            if (getIntent().getStringExtra("parent") != null) {
                Intent intent = new Intent(this, SubscriptionSuccessActivity.class);
                intent.putExtra("parent", "parent");
                startActivity(intent);
            } else {
                startActivityForResult(new Intent(this, SubscriptionSuccessActivity.class), 4);
            }
        } else {
            ToastUtils.showShort(error.getMessage());
        }
    }

    @Override
    public void postResult(boolean isSuccess, String error) {
        // Removing the saved request on success stops any further retries from resending it.
        if (isSuccess) {
            SPUtils.remove("Pruchase");
            ProfileBean bean1 = (ProfileBean) SPUtils.getObject("profile");
            String currencys = SubscriptionUtils.getCurrency(mBean, locale);
//            商品包
            String package1 = mBean.getPackageX();
            // utm_term stays "" when subId is null. If the bought plan differs from subId, it is
            // the plan's title. If the plan is the preselected one, it is the intent's non-empty
            // "utm_term".
            String utm_term = "";
            if (null != subId) {
                if (!subId.equalsIgnoreCase(mBean.getSubs_id())) {
                    utm_term = mBean.getTitle();
                } else {
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("utm_term"))) {
                        utm_term = getIntent().getStringExtra("utm_term");
                    }
                }
            }
            // Prime purchases take start and end times from the first active subscription. Other
            // purchases take them from the profile's single subscription. Both send empty strings
            // when the profile lacks that data.
            if ("prime".equals(channle)) {
                FirebaseAnalyticsUtils.reportSubscriptionByPrime(SubscriptionUtils.getPrice1(mBean, locale), mBean.getSubs_id());
                if (null == bean1 || bean1.getActiveSubscriptions() == null || bean1.getActiveSubscriptions().size() == 0) {
                    new GtmData().reportSubscribePlan(SubscriptionUtils.getCurrency(mBean, locale), mBean.getSubs_id(), SubscriptionUtils.getPrice3(mBean, locale), "", "", contentPackage, "google", TextUtils.isEmpty(from) ? "" : from, getIntent().getStringExtra("utm_source"), getIntent().getStringExtra("utm_medium"),
                            getIntent().getStringExtra("utm_campaign"), utm_term, getIntent().getStringExtra("utm_content"), "");
                } else {
                    new GtmData().reportSubscribePlan(SubscriptionUtils.getCurrency(mBean, locale), mBean.getSubs_id(), SubscriptionUtils.getPrice3(mBean, locale), bean1.getActiveSubscriptions().get(0).getStartTime(), bean1.getActiveSubscriptions().get(0).getEndTime(), contentPackage, "google", TextUtils.isEmpty(from) ? "" : from, getIntent().getStringExtra("utm_source"), getIntent().getStringExtra("utm_medium"),
                            getIntent().getStringExtra("utm_campaign"), utm_term, getIntent().getStringExtra("utm_content"), "");
                }
            } else {
                FirebaseAnalyticsUtils.reportSubscription(SubscriptionUtils.getPrice1(mBean, locale), mBean.getSubs_id(), package1, currencys);
                if (null == bean1 || bean1.getSubscription() == null) {
                    new GtmData().reportSubscribePlan(SubscriptionUtils.getCurrency(mBean, locale), mBean.getSubs_id(), SubscriptionUtils.getPrice3(mBean, locale), "", "", contentPackage, "google", TextUtils.isEmpty(from) ? "" : from, getIntent().getStringExtra("utm_source"), getIntent().getStringExtra("utm_medium"),
                            getIntent().getStringExtra("utm_campaign"), utm_term, getIntent().getStringExtra("utm_content"), "");
                } else {
                    new GtmData().reportSubscribePlan(SubscriptionUtils.getCurrency(mBean, locale), mBean.getSubs_id(), SubscriptionUtils.getPrice3(mBean, locale), bean1.getSubscription().getStartTime(), bean1.getSubscription().getEndTime(), contentPackage, "google", TextUtils.isEmpty(from) ? "" : from, getIntent().getStringExtra("utm_source"), getIntent().getStringExtra("utm_medium"),
                            getIntent().getStringExtra("utm_campaign"), utm_term, getIntent().getStringExtra("utm_content"), "");
                }
            }
            // A renewal is reported only when the cached profile already had a subscription with
            // plan info.
            if (null != bean1 && bean1.getSubscription() != null && bean1.getSubscription().getPlanInfo() != null) {
                FirebaseAnalyticsUtils.reportReNewSubscription();
            }
            if (getIntent().getStringExtra("parent") != null) {
                Intent intent = new Intent(this, SubscriptionSuccessActivity.class);
                intent.putExtra("parent", "parent");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, SubscriptionSuccessActivity.class);
                // The "live_channel" extra is forwarded only when present, so the success screen
                // gets it unchanged.
                if (getIntent().getStringExtra("live_channel") != null) {
                    intent.putExtra("live_channel", getIntent().getStringExtra("live_channel"));
                }
                startActivityForResult(intent, 4);
            }
        } else {
            // Failures repost the saved request, raising postTimes each time: attempts 1 to 9
            // trigger a repost, and a failure on attempt 10 stops. That makes 10 posts in total
            // before the network dialog appears.
            if (postTimes == 10) {
                postTimes = 1;
                DisconnectNetWorkDiolog.build().show(getSupportFragmentManager(), "not network");
                setLoadingVisibility(false);
            } else {
                postTimes ++;
                PurchaseRequest request = (PurchaseRequest) SPUtils.getObject("Pruchase");
                if (request != null) {
                    mPresenter.postPurchase(request);
                } else {
                    // With no saved request there is nothing to resend, so it gives up at once and
                    // resets the counter for the next purchase.
                    postTimes = 1;
                    DisconnectNetWorkDiolog.build().show(getSupportFragmentManager(), "not network");
                    setLoadingVisibility(false);
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 4 from the success screen is handled. An OK result is passed up with the
        // original intent and this screen closes as well.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returning to the screen, for example after the billing UI, re-enables card taps.
        isClickSelect = true;
    }

    @Override
    public void getSubscription(SubscriptionBean bean) {

        // A null or empty result list is ignored, leaving whatever list came from the intent.
        if (null != bean.getResults() && bean.getResults().size() != 0) {
            this.bean = bean;
            if (subId != null) {
                // The channel is derived from the plan matching subId. When none matches, the
                // screen falls back to "Default" with no preselection.
                channle = SubscriptionUtils.getChannel(bean.getResults(), subId);
                if (channle == null) {
                    subId = null;
                    channle = "Default";
                }
//                查询OneMax
                if (channle.equalsIgnoreCase("onemax")) {
//                    查询OneMax所有的订阅项
                    resultsBeanList = SubscriptionUtils.getSubscriptionByPackage(bean, locale, "OneMax");
//                    查询订阅项的ID
                    List<String> subsIds = new ArrayList<String>();
                    for (SubscriptionBean.ResultsBean b : resultsBeanList) {
                        subsIds.add(b.getSubs_id());
                    }
                    setLoadingVisibility(true);
                    BillingUtil.getInstance().queryPurchase(subsIds, this, this);
                } else {
                    resultsBeanList = bean.getResults();
                    showLayout();
                    showData();
                }
            } else {
                // Without subId, the list from the "plans" extra is shown, not the server results.
                showLayout();
                showData();
            }

        }
    }

    private void showData() {
        // Skipped once the activity is destroyed, because it can run from a posted runnable after
        // the user has left.
        if (isDestroyed()) return;
        ArrayList<String> dataList = new ArrayList<>();
        if (null != subId) {
            // Builds the sorted drop-down labels. An empty id is passed when nothing is
            // preselected, and the selection follows subId.
            List<String> list = SubscriptionUtils.getSortList(subId, resultsBeanList, locale, channle);
            dataList.addAll(list);
        } else {
            List<String> list = SubscriptionUtils.getSortList("", resultsBeanList, locale, channle);
            dataList.addAll(list);
        }
        if (dataList.size() != 0) {
            mDropDown.setItemsData(dataList, subId);
            int entryCount = dataList.size();
        } else {
            // With no labels, both the plan title and the drop-down are hidden; the cards are
            // still built below.
            mTvPlan.setVisibility(View.GONE);
            mDropDown.setVisibility(View.GONE);
        }
        // Cards are the plans matching the drop-down's current text, sorted by the shared
        // comparator.
        List<SubscriptionBean.ResultsBean> sub = SubscriptionUtils.getSubscription(resultsBeanList, locale, mDropDown.getTextData(), channle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        Collections.sort(sub, comparator);
        purchaseListAdapter = new PurchaseListAdapter(sub, this, this, locale);
        mRecycleView.setAdapter(purchaseListAdapter);
        mCardScaleHelper = new CardScaleHelper(this);
        // Clears any fling listener left on the RecyclerView by an earlier call, since showData
        // can run more than once on it.
        mRecycleView.setOnFlingListener(null);
        mCardScaleHelper.attachToRecyclerView(mRecycleView);
        // setPotView resets the carousel to position 0, so the preselected or no-ad plan is
        // applied afterwards. Index 0 needs no move.
        setPotView(sub);
        int cheapestIndex = getTheCheapestAndNoAdSubscriptionIndex(sub, subId);
        if (cheapestIndex > 0) mCardScaleHelper.setCurrentItemPos(cheapestIndex);
    }

    /**
     * 获取无广告最便宜的订阅项，或者进入页面前设置的订阅项，返回对应的index
     */
    public int getTheCheapestAndNoAdSubscriptionIndex(List<SubscriptionBean.ResultsBean> resultsBeanList, String subId) {
        // Lists of 0 or 1 items give 0. With an id, the first matching index is returned, or 0
        // when none matches. Without one, it returns the first plan whose advertisement text
        // contains "No"; on a price-sorted list, for example [49 with ads, 99 no-ads, 149 no-ads],
        // that gives 1.
        if (null != resultsBeanList && resultsBeanList.size() > 1) {
            for (int i = 0; i < resultsBeanList.size(); i++) {
                SubscriptionBean.ResultsBean resultsBean = resultsBeanList.get(i);
                if (subId != null) {
                    if (resultsBean.getSubs_id().equals(subId)) return i;
                } else {
                    if(resultsBean.getAdvertisement() != null) {
                        if (resultsBean.getAdvertisement().contains("No")) return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public void responseListSubId(List<String> detailsList) {
        // Keeps plans in the order of the ids billing returned, matching ids in any letter case
        // and taking the first plan per id. Ids with no plan are dropped.
        if (detailsList == null) return;
        List<SubscriptionBean.ResultsBean> newList = new ArrayList<>();
        for (int i = 0; i < detailsList.size(); i++) {
            for (SubscriptionBean.ResultsBean bean : resultsBeanList) {
                if (bean.getSubs_id().equalsIgnoreCase(detailsList.get(i))) {
                    newList.add(bean);
                    break;
                }
            }
        }
        // The list is changed in place rather than replaced, so resultsBeanList keeps the same
        // list object.
        resultsBeanList.clear();
        resultsBeanList.addAll(newList);
        setLoadingVisibility(false);
        // The billing callback's thread is not known here, so layout and cards are built on the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLayout();
                showData();
            }
        });
    }

    public List<SubscriptionBean.ResultsBean> showTheCheapestAndNoAdSubscriptionFirst(List<SubscriptionBean.ResultsBean> resultsBeanList) {
        // Sorts ascending by getPrice5. It then finds the no-ad plan with the lowest getPrice4,
        // keeping the earlier plan on equal prices, and moves it to index 0. For example, [A 50
        // ads, B 80 no-ads, C 120 no-ads] becomes [B, A, C].
        Collections.sort(resultsBeanList, new Comparator<SubscriptionBean.ResultsBean>() {
            @Override
            public int compare(SubscriptionBean.ResultsBean o1, SubscriptionBean.ResultsBean o2) {
                double O1 = SubscriptionUtils.getPrice5(o1);
                double O2 = SubscriptionUtils.getPrice5(o2);
                if (O1 > O2) {
                    return 1;
                }
                if (O1 < O2) {
                    return -1;
                }
                return 0;
            }
        });
        int cheapestIndex = 0;
        if (null != resultsBeanList && resultsBeanList.size() > 1) {
            double cheapest = 0.0;
            for (int i = 0; i < resultsBeanList.size(); i++) {
                SubscriptionBean.ResultsBean resultsBean = resultsBeanList.get(i);
                if (null != resultsBean && resultsBean.getAdvertisement().contains("No")) {
                    double price = SubscriptionUtils.getPrice4(resultsBean, locale);
                    if (cheapest != 0 && cheapest <= price) continue;
                    cheapest = price;
                    cheapestIndex = i;
                }
            }
        }

        SubscriptionBean.ResultsBean cheapestAndNoAdsResultsBean = resultsBeanList.get(cheapestIndex);
        resultsBeanList.remove(cheapestIndex);
        resultsBeanList.add(0, cheapestAndNoAdsResultsBean);
        return resultsBeanList;
    }


    @Override
    public void onLatestVersionData(SysInfoBean data) {
        if (null != data && null != data.getCountry() && null != data.getCountry().getCountry()) {
            if ("PH".equals(data.getCountry().getCountry().getIso_code())) {
            } else {
            }
        }
    }

    @Override
    public void onVpnStatus(String isPh) {
        // "not_ph" and "open_vpn" each show a dialog whose button closes the screen. Any other
        // value starts billing for mBean, but only when a plan and a session token exist;
        // otherwise the user is told to log in.
        setLoadingVisibility(false);
        if (isPh.equals("not_ph")) {
            BlockErrorMessage.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, getResources().getString(R.string.go_back)).show(getSupportFragmentManager(), "SubscriptionActivity");
            isClickSelect = true;
        } else if (isPh.equals("open_vpn")) {
            CheckVpnDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, getResources().getString(R.string.go_back)).show(getSupportFragmentManager(), "SubscriptionActivity");
            isClickSelect = true;
        } else {
            // On the billing path isClickSelect stays false until response or onStart resets it,
            // so a second tap cannot start a second purchase.
            if (mBean != null && !TextUtils.isEmpty(sessionToken)) {
                FacebookUtil.reportInitCheckOut();
                BillingUtil.getInstance().initBuillingUtil(mBean.getSubs_id(), this, null);
            } else {
                isClickSelect = true;
                ToastUtils.showShort(getResources().getString(R.string.tip_to_login));
            }
        }
    }

    /**
     * Gate against repeated card taps. itemClicker closes it, and the result, error and dialog
     * paths reopen it.
     */
    boolean isClickSelect = true;

    @Override
    public void onPending(boolean isPending) {
        setLoadingVisibility(false);
        UnableToSubscribeDialog dialog;
        // A pending result re-enables taps and shows the default message. Otherwise the
        // redeem-specific title and text are shown.
        if (isPending) {
            dialog = UnableToSubscribeDialog.build(null, getResources().getString(R.string.ok));
            isClickSelect = true;
        } else {
            dialog = UnableToSubscribeDialog.build(null, getResources().getString(R.string.ok), getResources().getString(R.string.unable_to_redeem), getResources().getString(R.string.unable_to_redeem_text1));
        }
        dialog.show(getSupportFragmentManager(), "SubscriptionActivity");
    }

    @Override
    public void goToVoucher() {
        setLoadingVisibility(false);
        Intent intent = new Intent(this, VoucherActvity.class);
        intent.putExtra("title", getResources().getString(R.string.voucher_redemption));
        startActivity(intent);
    }

    @Override
    public void onShowVoucher() {
        String st = (String) SPUtils.get("session_token", "");
    }

    @Override
    public void itemClicker(SubscriptionBean.ResultsBean mBean) {
        // Taps are dropped while a purchase flow is running. The token and profile are read from
        // preferences at tap time.
        if (isClickSelect) {
            isClickSelect = false;
            sessionToken = (String) SPUtils.get("session_token", "");
            this.profileBean = (ProfileBean) SPUtils.getObject("profile");
            this.mBean = mBean;
            getProfileSubscription(true);
        }
    }

    private void getProfileSubscription(boolean isSubscribe) {
        setLoadingVisibility(true);
        // The token is read again here so the profile request uses the current stored value.
        final String sessionToken = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(new LoginModel().getUserProfile(sessionToken), new DefaultObserver<UserProfileResp>() {
            @Override
            public void onSuccess(UserProfileResp profileResp) {
                // A null profile, or one with a main account id, cannot subscribe, so a dialog is
                // shown; the text depends on whether this is a subscribe or a redeem. Only other
                // profiles continue to the presenter's invitation check.
                if (profileResp == null || profileResp.getMainAccountId() != null) {
                    UnableToSubscribeDialog dialog;
                    if (isSubscribe) {
                        dialog = UnableToSubscribeDialog.build(null, getResources().getString(R.string.ok), getResources().getString(R.string.unable_to_subscribe), getResources().getString(R.string.unable_to_subscribe_text3));
                        isClickSelect = true;
                    } else {
                        dialog = UnableToSubscribeDialog.build(null, getResources().getString(R.string.ok), getResources().getString(R.string.unable_to_redeem), getResources().getString(R.string.unable_to_redeem_text3));
                    }
                    dialog.show(getSupportFragmentManager(), "SubscriptionActivity");
                    setLoadingVisibility(false);
                } else {
                    mPresenter.getPendingInvitation(isSubscribe);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // On a network error the loading view is hidden and taps are re-enabled so the
                // user can retry.
                ToastUtils.showShort(e.getMessage());
                setLoadingVisibility(false);
                isClickSelect = true;
            }
        });
    }

    @Override
    public void currentItemPos(int oldPos, int newPos) {
        // getChildAt returns null for an index outside the dots, so positions beyond them are
        // ignored.
        if (llGuideGroup.getChildAt(oldPos) != null)
            llGuideGroup.getChildAt(oldPos).setBackgroundResource(R.drawable.dot_normal);
        if (llGuideGroup.getChildAt(newPos) != null)
            llGuideGroup.getChildAt(newPos).setBackgroundResource(R.drawable.dot_focused);
    }


    @Override
    public void responData(String text) {
        // Runs when the drop-down changes, and does nothing before showData has built the adapter.
        // Cards are rebuilt for the new selection and the dots are reset. It then scrolls smoothly
        // to the first no-ad plan, ignoring subId.
        if (null != resultsBeanList && null != purchaseListAdapter) {
            List<SubscriptionBean.ResultsBean> dataList = new ArrayList<>();
            List<SubscriptionBean.ResultsBean> sub = SubscriptionUtils.getSubscription(resultsBeanList, locale, mDropDown.getTextData(), channle);
            dataList.addAll(sub);
            Collections.sort(dataList, comparator);
            purchaseListAdapter.refreshData(dataList);
            mRecycleView.scrollToPosition(0);
            setPotView(dataList);
            int cheapestIndex = getTheCheapestAndNoAdSubscriptionIndex(dataList, null);
            if (cheapestIndex > 0) mRecycleView.smoothScrollToPosition(cheapestIndex);
        }
    }

    /**
     * Orders by ascending getPrice5. On equal prices with different advertisement texts, it
     * returns -1 when o1's text contains "No". All other ties return 0.
     */
    Comparator comparator = new Comparator<SubscriptionBean.ResultsBean>() {
        @Override
        public int compare(SubscriptionBean.ResultsBean o1, SubscriptionBean.ResultsBean o2) {
            double O1 = SubscriptionUtils.getPrice5(o1);
            double O2 = SubscriptionUtils.getPrice5(o2);
            if (O1 > O2) {
                return 1;
            }
            if (O1 < O2) {
                return -1;
            }
//            广告之间比较
            String advertisement1 = o1.getAdvertisement();
            String advertisement2 = o2.getAdvertisement();
            if (advertisement1 != null && advertisement2 != null && !advertisement1.equals(advertisement2)) {
                if (advertisement1.contains("No")) return -1;
            }
            return 0;
        }
    };

    private void setPotView(List<SubscriptionBean.ResultsBean> myBannerName) {
        // 清空原有的点
        llGuideGroup.removeAllViews();
        LinearLayout.LayoutParams params1;
        // Tablets use 16dp dots with 6dp side margins; phones use 6dp dots with 5dp margins.
        if (ScreenUtils.isPad(this)) {
            params1 = new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 16), ScreenUtils.dip2px(this, 16));
            params1.leftMargin = ScreenUtils.dip2px(this, 6);
            params1.rightMargin = ScreenUtils.dip2px(this, 6);
        } else {
            params1 = new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6));
            params1.leftMargin = ScreenUtils.dip2px(this, 5);
            params1.rightMargin = ScreenUtils.dip2px(this, 5);
        }
        // One dot per card, with the first drawn as focused to match the reset position below.
        for (int i = 0; i < myBannerName.size(); i++) {
            ImageView imageView = new ImageView(llGuideGroup.getContext());
            imageView.setLayoutParams(params1);
            //将第一个点设置为选中状态
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.dot_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.dot_normal);
            }
            llGuideGroup.addView(imageView);
        }
        // A single card hides the dots; an empty list leaves the empty row visible.
        if(myBannerName.size() == 1) {
            llGuideGroup.setVisibility(View.GONE);
        } else {
            llGuideGroup.setVisibility(View.VISIBLE);
        }
        // Resets the carousel to the first card so it agrees with the focused dot.
        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.resetData();
    }
}
