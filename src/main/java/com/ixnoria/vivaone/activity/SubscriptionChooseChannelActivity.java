/*
 * Lets the user pick between two subscription channels, "Prime" and "OneMax", showing the cheapest
 * plan price for each, and hands the chosen channel's plan list to SubscriptionActivity. initData
 * asks the presenter for plans, and getSubscription splits them by package. The OneMax list is
 * then filtered through BillingUtil.queryPurchase, whose responseListSubId callback decides
 * whether that channel is shown. The same screen also runs a profile check before voucher
 * redemption or a Google Play purchase, finishing through the billing response, postResult and the
 * success screen. The isClick flag and the stored "Pruchase" request are state shared across these
 * callbacks.
 */
package com.ixnoria.vivaone.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.PurchaseListAdapter;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.bean.UserWallet;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.dialog.BlockErrorMessage;
import com.ixnoria.vivaone.dialog.CheckVpnDialog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.dialog.UnableToSubscribeDialog;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.model.VoucherModel;
import com.ixnoria.vivaone.presenter.SubscriptionPresenter;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.FirebaseAnalyticsUtils;
import com.ixnoria.vivaone.utils.FirestoreUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.SubscriptionUtils;
import com.ixnoria.vivaone.utils.ToastUtils;
import com.ixnoria.vivaone.view.ISubscriptionView;
import com.ixnoria.vivaone.widget.DropDownListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the listener for the presenter view, clicks, billing, Firestore, plan-list
 * items and drop-down data, so results from each source come back as method calls on this
 * activity.
 */
public class SubscriptionChooseChannelActivity extends BaseActivity<SubscriptionPresenter> implements ISubscriptionView ,  View.OnClickListener, BillingUtil.BillingListener, FirestoreUtil.FireStoreListener, PurchaseListAdapter.ItemClickerListener,DropDownListView.DataListener {

    private static final String TAG = "SubscriptionChooseChannelActivity";

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.ll_prime_channel)
    LinearLayout mLlPrimeChannel;
    @BindView(R.id.ll_vivamax_channel)
    FrameLayout mLlVivamaxChannel;
    @BindView(R.id.ib_prime_channel)
    Button mIbPrimeChannel;
    @BindView(R.id.ib_vivamax_channel)
    Button mIbVivamaxChannel;
    @BindView(R.id.tv_subscription_price_prime)
    TextView mTvSubscriptionPricePrime;
    @BindView(R.id.tv_subscription_period_prime)
    TextView mTvSubscriptionPeriodPrime;
    @BindView(R.id.tv_subscription_price_vivamax)
    TextView mTvSubscriptionPriceVivamax;
    @BindView(R.id.tv_subscription_period_vivamax)
    TextView mTvSubscriptionPeriodVivamax;
    @BindView(R.id.tv_buy_voucher)
    TextView mTvVoucher;

    /**
     * Read once in initData; an empty value skips the plan request, and it is passed to
     * SubscriptionUtils to pick the price and currency for each plan.
     */
    private String locale;

    private SubscriptionBean bean;
    /**
     * Null until getSubscription runs; this list is passed as the "plans" extra when the Prime
     * channel is opened, so a tap before the plans arrive sends null.
     */
    private List<SubscriptionBean.ResultsBean> resultsBeanListOne;
    /**
     * First holds every OneMax plan from the server, then is rebuilt in responseListSubId to hold
     * only the plans whose ids the billing query returned.
     */
    private List<SubscriptionBean.ResultsBean> resultsBeanListOneMax;
    private boolean fromLogin;
    /**
     * Captured in itemClicker; onVpnStatus will not start billing while it is empty, and it is
     * copied into the PurchaseRequest sent after a successful purchase.
     */
    private String sessionToken;
    /**
     * Rebuilt on each getSubscription call: it is cleared when it exists and created otherwise, so
     * ids from an earlier response never leak into a later billing query.
     */
    private List<String> subsIdList;
    /**
     * Maps subs_id to plan so that the ids returned by the billing query can be turned back into
     * plan objects; a repeated id keeps the last plan put under it.
     */
    private HashMap<String, SubscriptionBean.ResultsBean> resultsBeanHashMap;
    /**
     * The plan picked in itemClicker; onVpnStatus buys this plan and postResult reads its price,
     * id and package name for analytics.
     */
    private SubscriptionBean.ResultsBean mBean;
    /**
     * Snapshot of the cached profile taken at item click; postResult uses it to tell a renewal
     * (the profile already had plan info) from a first purchase.
     */
    private ProfileBean profileBean;

    @Override
    protected SubscriptionPresenter initPresenter() {
        return new SubscriptionPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_subscription_choose_channel;
    }


    @Override
    protected void initView() {
        // Phones are locked to portrait, while tablets keep free rotation.
        if (!ScreenUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mTvTitle.setText(R.string.choose_channel_subscription);

    }

    @Override
    protected void initData() {
        // Decides what back and the back key do: true relaunches MainActivity as the root of a
        // fresh task, false just finishes.
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        locale = (String) SPUtils.get("locale", "");
        // Plans are requested only when a locale has been stored; otherwise the price views keep
        // whatever the layout gives them.
        if (!TextUtils.isEmpty(locale)) {
            mPresenter.getPurchase();
        }

        // Runs on every open, whether or not a locale is stored.
        mPresenter.getBlockData(false);
        haveVouchers();
    }

    private void haveVouchers() {
        // The notice dialog appears only when the wallet response is non-null and reports a
        // wallet; otherwise nothing is shown.
        subscribeNetworkTask(new VoucherModel().getUserWallet(), new DefaultObserver<UserWallet>() {
            @Override
            public void onSuccess(UserWallet userWallet) {
                if (null != userWallet && userWallet.hasWallet()) {
                    MessageDialogFragment.build(getString(R.string.have_available_vouchers_content), getString(R.string.have_available_vouchers_title), getString(R.string.close), null).show(getSupportFragmentManager(),
                            "SubscriptionChooseChannelActivity");
                }
            }
        });
    }

    @Override
    protected void initEvent() {

        mIbBack.setOnClickListener(this);
        mTvSkip.setOnClickListener(this);
        mIbPrimeChannel.setOnClickListener(this);
        mIbVivamaxChannel.setOnClickListener(this);
        mTvVoucher.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (fromLogin) {
                Intent intent = new Intent();
                intent.setClass(SubscriptionChooseChannelActivity.this,
                        MainActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the whole back stack, so a user who came
                // from login cannot go back into the login screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                if (fromLogin) {
                    Intent intent = new Intent();
                    intent.setClass(SubscriptionChooseChannelActivity.this,
                            MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.id.ib_prime_channel:
                // Request code 4 is the one onActivityResult checks; live_channel is forwarded
                // only when this screen was opened with it.
                Intent intent1 = new Intent(SubscriptionChooseChannelActivity.this, SubscriptionActivity.class);
                intent1.putExtra("channel", "Prime");
                intent1.putExtra("fromLogin", fromLogin);
                intent1.putExtra("fromChooseChannel", true);
                intent1.putExtra("plans", (Serializable) resultsBeanListOne);
                if (getIntent().getStringExtra("live_channel") != null)
                    intent1.putExtra("live_channel", getIntent().getStringExtra("live_channel"));
                startActivityForResult(intent1,4);
                break;
            case R.id.ib_vivamax_channel:
                Intent intent2 = new Intent(SubscriptionChooseChannelActivity.this, SubscriptionActivity.class);
                intent2.putExtra("channel", "OneMax");
                intent2.putExtra("fromLogin", fromLogin);
                intent2.putExtra("fromChooseChannel", true);
                intent2.putExtra("plans", (Serializable) resultsBeanListOneMax);
                if (getIntent().getStringExtra("live_channel") != null)
                    intent2.putExtra("live_channel", getIntent().getStringExtra("live_channel"));
                startActivityForResult(intent2,4);
                break;
            case R.id.tv_buy_voucher:

                // Guards against a second profile request while one is pending; the flag is reset
                // in onStart, goToVoucher, the redemption branch of onPending, and the voucher
                // failure paths.
                if(!isClick){
                    getProfileSubscription(false);
                    isClick  = true;
                }

                break;

            case R.id.tv_skip:
                // Order matters: live_channel wins over deeplink, and only when neither is present
                // does the subscription status choose between returning a result and restarting
                // MainActivity.
                if (getIntent().getStringExtra("live_channel") != null) {
                    finish();
                } else if (getIntent().getStringExtra("deeplink") != null) {
                    Intent back = new Intent();
                    back.setClass(SubscriptionChooseChannelActivity.this, MainActivity.class);
                    back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(back);
                } else {
                    if (SubscriptDialog.getSubscriptionStatus()) {
                        // -1 is Activity.RESULT_OK, so the caller sees success and receives the
                        // original intent back.
                        setResult(-1,getIntent());
                        finish();
                    } else {

                        Intent intent = new Intent();
                        intent.setClass(SubscriptionChooseChannelActivity.this,
                                MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }
                }

                break;
        }
    }

    private boolean isClick = false;
    @Override
    protected void onStart() {
        super.onStart();
        // Re-enables the voucher link every time the screen becomes visible again, for example
        // after returning from the voucher screen.
        isClick = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from SubscriptionActivity is passed up to this screen's caller with
        // the original intent, so both screens close together.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            setResult(RESULT_OK,getIntent());
            finish();

        }
    }

    /**
     * Builds the read, terms, "and", privacy text with two clickable links. Each span starts at
     * the builder length minus the appended text's length; for example, a 5-character read prefix
     * and a 10-character terms string give a span over 5 to 15.
     */
    private void trialPolicyText(TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getText(R.string.read));

        spannableStringBuilder.append(getText(R.string.terms_condition));
        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getBaseContext(), SettingOtherActivity.class);
                intent.putExtra("title", getResources().getString(R.string.terms_condition));
                intent.putExtra("url", "https://app-staging.example/terms_and_conditions");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorBlue2));
                ds.setUnderlineText(false);
            }

        }, spannableStringBuilder.length() - getText(R.string.terms_condition).length(), spannableStringBuilder.length(),  0);
        spannableStringBuilder.append(getText(R.string.and));
        spannableStringBuilder.append(getText(R.string.privacy_policy));
        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getBaseContext(), SettingOtherActivity.class);
                intent.putExtra("title", getResources().getString(R.string.privacy));
                intent.putExtra("url", "https://app-staging.example/privacy");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorBlue2));
                ds.setUnderlineText(false);
            }

        }, spannableStringBuilder.length() - getText(R.string.privacy_policy).length(), spannableStringBuilder.length() - 1,  0);

        // A transparent highlight stops a colored flash on tap, and LinkMovementMethod is needed
        // for ClickableSpan clicks to be dispatched at all.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Billing result callback. On SUCCESS the order id, token and time are written into the cached
     * profile, and the request is saved under "Pruchase" before posting so that postResult can
     * post it again. Every other code only shows a toast.
     */
    @Override
    public void response(String code, Purchase purchase, String subsId) {
        if (code.equals("SUCCESS")) {
            ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
            if (profileBean != null) {
                profileBean.setPurchaseId(purchase.getOrderId());
                profileBean.setPurchaseToken(purchase.getPurchaseToken());
                profileBean.setPurchaseTime(purchase.getPurchaseTime());
                SPUtils.putObject("profile", profileBean);
            }
            PurchaseRequest mrequest = new PurchaseRequest();
            mrequest.setPurchaseToken(purchase.getPurchaseToken());
            mrequest.setSessionToken(sessionToken);
            mrequest.setSubscriptionId(subsId);
            // Marks the request as a Google Play subscription so the server can tell it from other
            // payment types.
            mrequest.setSubscriptionType("google");
            SPUtils.putObject("Pruchase", mrequest);
            mPresenter.postPurchase(mrequest);

        } else if (code.equals("CANCELED")) {
            ToastUtils.showShort(getResources().getString(R.string.purchase_cancel));

        } else if (code.equals("NOTQUERY")) {
            ToastUtils.showShort(getResources().getString(R.string.purchase_notquery));

        } else if (code.equals("CONNECTFAILED")) {
            ToastUtils.showShort(getResources().getString(R.string.purchase_connectfailed));

        } else {
            ToastUtils.showShort(getResources().getString(R.string.purchase_other));

        }
    }

    @Override
    public void response(boolean isAvilable, Exception e) {
        if (isAvilable) {
            // A "parent" extra on this screen's intent is passed on as a "parent" entry, so the
            // success screen knows the flow started from a parent screen.
            if (getIntent().getStringExtra("parent") != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("parent", "parent");
                jumpToActivity(map, SubscriptionSuccessActivity.class);
            } else {
                jumpToActivity(SubscriptionSuccessActivity.class);
            }
        } else {
            ToastUtils.showShort(e.getMessage());

        }
    }

    /**
     * Server answer to postPurchase. Success clears the saved request, reports the purchase with
     * the price and currency for the current locale, and adds a renewal event only when the
     * profile snapshot already had a plan. Failure reloads the saved request and posts it again.
     */
    @Override
    public void postResult(boolean isAvilable, String resultCode) {
        if (isAvilable) {
            SPUtils.remove("Pruchase");
            String cur = SubscriptionUtils.getCurrency(mBean, locale);
            String planName = mBean.getPackageX();
            FirebaseAnalyticsUtils.reportSubscription(SubscriptionUtils.getPrice1(mBean, locale), mBean.getSubs_id(), planName, cur);
            if (profileBean != null && profileBean.getSubscription() != null && profileBean.getSubscription().getPlanInfo() != null) {
                FirebaseAnalyticsUtils.reportReNewSubscription();
            }
            if (getIntent().getStringExtra("parent") != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("parent", "parent");
                jumpToActivity(map, SubscriptionSuccessActivity.class);
            } else {
                jumpToActivity(SubscriptionSuccessActivity.class);
            }
        } else {
            // Reads the copy saved in the SUCCESS branch of the billing callback, not the
            // in-memory plan, so the retry sends exactly what was first posted.
            PurchaseRequest purchase = (PurchaseRequest) SPUtils.getObject("Pruchase");
            mPresenter.postPurchase(purchase);
        }
    }

    @Override
    public void responData(String responMessage) {

    }

    @Override
    public void getSubscription(SubscriptionBean subscriptionBean) {
        // A null or empty results list leaves the whole screen untouched, including both channel
        // containers and the earlier lists.
        if (subscriptionBean.getResults() != null && subscriptionBean.getResults().size() != 0) {
            bean = subscriptionBean;
            resultsBeanListOne = SubscriptionUtils.getSubscriptionByPackage(subscriptionBean, locale, "Prime");
            if (resultsBeanListOne != null && resultsBeanListOne.size() >= 1) {
                SubscriptionBean.ResultsBean subsBean;
                // With one Prime plan it is shown directly; with more, the cheapest one for the
                // locale is shown as the "from" price.
                if (resultsBeanListOne.size() == 1) {
                    subsBean = resultsBeanListOne.get(0);
                } else {
                    subsBean = SubscriptionUtils.getTheCheapestSubscriptionByPackage(resultsBeanListOne, locale);
                }
                mTvSubscriptionPricePrime.setText(SubscriptionUtils.getPrice(subsBean, locale));
                // Period text example: duration 1 and period "month" give "/month"; duration 3
                // gives "/3months".
                if (subsBean.getDuration() == 1) {
                    mTvSubscriptionPeriodPrime.setText("/" + subsBean.getPeriod());
                } else {
                    mTvSubscriptionPeriodPrime.setText("/" + subsBean.getDuration() + subsBean.getPeriod() + "s");
                }
                mLlPrimeChannel.setVisibility(View.VISIBLE);
            } else {
                mLlPrimeChannel.setVisibility(View.GONE);
            }


            // OneMax is not shown yet: its visibility is decided later in responseListSubId, after
            // the billing query reports which ids are available.
            resultsBeanListOneMax = SubscriptionUtils.getSubscriptionByPackage(subscriptionBean, locale, "OneMax");
            if (resultsBeanListOneMax != null && resultsBeanListOneMax.size() >= 1) {

                if (subsIdList != null) {
                    subsIdList.clear();
                } else {
                    subsIdList = new ArrayList<>();
                }
                if (resultsBeanHashMap != null) {
                    resultsBeanHashMap.clear();
                } else {
                    resultsBeanHashMap = new HashMap<>();
                }
                for (SubscriptionBean.ResultsBean bean : resultsBeanListOneMax) {
                    resultsBeanHashMap.put(bean.getSubs_id(), bean);
                    subsIdList.add(bean.getSubs_id());
                }
                // The loading indicator stays on until responseListSubId hides it.
                setLoadingVisibility(true);

                // This activity is both the context and the listener, so the billing answer comes
                // back through responseListSubId.
                BillingUtil.getInstance().queryPurchase(subsIdList, this, this);

            } else {
                mLlVivamaxChannel.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Rebuilds the OneMax list in the order of the returned ids, using the map filled in
     * getSubscription, then picks the single plan or the cheapest one to display. An empty or null
     * answer hides the channel.
     */
    @Override
    public void responseListSubId(List<String> skuDetaillist) {
        setLoadingVisibility(false);
        if (skuDetaillist != null && skuDetaillist.size() > 0) {

            if (resultsBeanListOneMax != null) {
                resultsBeanListOneMax.clear();
            } else {
                resultsBeanListOneMax = new ArrayList<>();
            }
            for (String skuId : skuDetaillist) {
                resultsBeanListOneMax.add(resultsBeanHashMap.get(skuId));
            }
            SubscriptionBean.ResultsBean subsBean;

            if (resultsBeanListOneMax.size() == 1) {
                subsBean = resultsBeanListOneMax.get(0);
            } else {
                subsBean = SubscriptionUtils.getTheCheapestSubscriptionByPackage(resultsBeanListOneMax, locale);
            }
            // The billing callback may arrive off the main thread, so the view updates are posted
            // to the UI thread, and the null checks skip them when the views are no longer bound.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTvSubscriptionPriceVivamax != null && mLlVivamaxChannel != null) {
                        mTvSubscriptionPriceVivamax.setText(SubscriptionUtils.getPrice(subsBean, locale));
                        if (subsBean.getDuration() == 1) {
                            mTvSubscriptionPeriodVivamax.setText("/" + subsBean.getPeriod());
                        } else {
                            mTvSubscriptionPeriodVivamax.setText("/" + subsBean.getDuration() + subsBean.getPeriod() + "s");
                        }
                        mLlVivamaxChannel.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLlVivamaxChannel != null) {
                        mLlVivamaxChannel.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    @Override
    public void onLatestVersionData(SysInfoBean sysInfoBean) {
        // The country check currently has no effect
        if (null != sysInfoBean) {
            if (null != sysInfoBean.getCountry()) {
                if (null != sysInfoBean.getCountry().getCountry()) {
                    String iso_code = sysInfoBean.getCountry().getCountry().getIso_code();
                    String status = "PH";

                    if (status.equals(iso_code)) {

                    }
                }
            }
        }
    }

    @Override
    public void onVpnStatus(String status) {
        if (status.equals("not_ph")) {
            BlockErrorMessage.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, getResources().getString(R.string.go_back)).show(getSupportFragmentManager(),
                    "SubscriptionChooseChannelActivity");
        } else if (status.equals("open_vpn")) {
            CheckVpnDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, getResources().getString(R.string.go_back)).show(getSupportFragmentManager(),
                    "SubscriptionChooseChannelActivity");
        } else {
            if (mBean != null && !TextUtils.isEmpty(sessionToken)) {
                // The listener is set before init so the purchase outcome reaches response(String,
                // Purchase, String) on this activity.
                BillingUtil.getInstance().setListener(this);
                BillingUtil.getInstance().initBuillingUtil(mBean.getSubs_id(), this,null);
            } else {
                ToastUtils.showShort(getResources().getString(R.string.tip_to_login));

            }
        }
    }

    @Override
    public void onPending(boolean isSubscription) {
        UnableToSubscribeDialog dialog;
        if (isSubscription) {
            dialog = UnableToSubscribeDialog.build(null,getResources().getString(R.string.ok));
        } else {
            dialog = UnableToSubscribeDialog.build(null,getResources().getString(R.string.ok) ,getResources().getString(R.string.unable_to_redeem),getResources().getString(R.string.unable_to_redeem_text1));
            isClick = false;
        }
        dialog.show(getSupportFragmentManager(),"SubscriptionChooseChannelActivity");
    }

    @Override
    public void goToVoucher() {
        // Opening the voucher screen ends the guarded request, so isClick is cleared for the next
        // tap.
        Intent intent = new Intent(this, VoucherActvity.class);
        intent.putExtra("title", getResources().getString(R.string.voucher_redemption));
        startActivity(intent);
        isClick = false;
    }

    @Override
    public void onShowVoucher() {
        // The voucher link is only ever made visible here, and only when a session token is
        // stored; nothing here hides it again.
        String session = (String) SPUtils.get("session_token", "");
        if (!TextUtils.isEmpty(session)) {
            mTvVoucher.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void itemClicker(SubscriptionBean.ResultsBean resultsBean) {
        sessionToken = (String) SPUtils.get("session_token", "");
        profileBean = (ProfileBean) SPUtils.getObject("profile");
        mBean = resultsBean;
        getProfileSubscription(true);
    }

    /**
     * isSubscript is true for a plan purchase and false for voucher redemption. Only a non-null
     * profile with no main account id goes on to the presenter's pending-invitation check; any
     * other answer, including a null one, shows the matching unable dialog.
     */
    private void getProfileSubscription(boolean isSubscript) {
        setLoadingVisibility(true);
        String session = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(new LoginModel().getUserProfile(session), new DefaultObserver<UserProfileResp>( ) {
            @Override
            public void onSuccess(UserProfileResp profileResp) {

                if (profileResp != null && profileResp.getMainAccountId() == null) {
                    mPresenter.getPendingInvitation(isSubscript);
                } else {
                    UnableToSubscribeDialog dialog;
                    if (isSubscript) {
                        dialog = UnableToSubscribeDialog.build(null,getResources().getString(R.string.ok),getResources().getString(R.string.unable_to_subscribe) ,getResources().getString(R.string.unable_to_subscribe_text3));
                    } else {
                        dialog = UnableToSubscribeDialog.build(null,getResources().getString(R.string.ok) ,getResources().getString(R.string.unable_to_redeem),getResources().getString(R.string.unable_to_redeem_text3));
                        isClick = false;
                    }
                    dialog.show(getSupportFragmentManager(),"SubscriptionChooseChannelActivity");
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Loading is cleared in both onComplete and onError, so it ends whichever way the
                // request finishes.
                setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(e.getMessage());
                setLoadingVisibility(false);
                // Only the voucher path set isClick, so only that path clears it on error.
                if(!isSubscript){
                    isClick  = false;
                }
            }
        });
    }

}
