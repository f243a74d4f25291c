/*
 * Shows the signed-in user's subscriptions on two cards, the first for a OneMax or OneMaxClub
 * package and the second for a Prime or OneSmart package, or an empty-state panel when neither is
 * found. getProfileSubscription fetches the profile with the stored session token. When
 * hasOneOrOneMaxSubscriptions() is false, addSubscription posts this app's Play Billing purchase
 * to the server, fetches the profile again and renders that. getBlockData runs alongside and can
 * lead through checkVpn to onVpnStatus, whose dialogs send the user back. Profiles with a main
 * account id get reduced rows from showLayout and showLayoutPrime instead of the full billing
 * rows.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.SubscriptionChooseChannelActivity;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.ProfileSubscriptionBean;
import com.ixnoria.vivaone.bean.PurchaseBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.dialog.BlockErrorMessage;
import com.ixnoria.vivaone.dialog.CheckVpnDialog;
import com.ixnoria.vivaone.dialog.DisconnectNetWorkDiolog;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LatestVersionModel;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.model.SubscriptionModel;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.DeviceUtils;
import com.ixnoria.vivaone.utils.LocalBlockUtils;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.SsbUtils;
import com.ixnoria.vivaone.utils.SubscriptionUtils;
import com.ixnoria.vivaone.utils.TimeUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Bound views come in pairs. Names without a suffix fill the first card, inside
 * cl_subscription_default, and names ending in _prime fill the second card, inside
 * cl_subscription_prime. Each detail method writes both sets in parallel code blocks. A row added
 * to one card therefore needs its view, its binding and its writes repeated for the other card.
 * The views are bound by ButterKnife, so they can only be used once the base class has bound the
 * layout from getLayout.
 */
public class MySubscriptionFragment extends BaseFragment {
    /**
     * Used as the fragment tag for both blocking dialogs that onVpnStatus shows on the child
     * fragment manager.
     */
    private static final String TAG = "MySubscriptionFragment";
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.offer_layout)
    ConstraintLayout mOfferLayout;
    @BindView(R.id.one_offer_layout)
    ConstraintLayout mOfferOneLayout;
    @BindView(R.id.offer_description)
    TextView mOfferDescription;
    @BindView(R.id.one_offer_description)
    TextView mOfferOneDescription;
    @BindView(R.id.iv_channel_default)
    ImageView mIvChannelDefault;
    @BindView(R.id.iv_channel_prime)
    ImageView mIvChannelPrime;
    @BindView(R.id.tv_price_tip)
    TextView mTvPriceTip;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_price_tip2)
    TextView mTvPriceTip2;
    @BindView(R.id.tv_price_tip_prime)
    TextView mTvPriceTip_prime;
    @BindView(R.id.tv_price_prime)
    TextView mTvPrice_prime;
    @BindView(R.id.tv_price_tip2_prime)
    TextView mTvPriceTip2_prime;
    /**
     * Empty-state panel. Every branch that shows it also sets mClSubscription to GONE, so the two
     * never appear together from those branches. It holds the subscribe button wired in initEvent.
     */
    @BindView(R.id.cl_no_subscription)
    ConstraintLayout mClNoSubscription;
    @BindView(R.id.btn_subscribe)
    Button mBtnSubscribe;
    @BindView(R.id.tv_purchased_date_tip)
    TextView mTvPurchasedDateTip;
    @BindView(R.id.tv_purchased_date_tip_prime)
    TextView mTvPurchasedDateTip_prime;
    @BindView(R.id.tv_purchased_date)
    TextView mTvPurchasedDate;
    @BindView(R.id.tv_purchased_date_prime)
    TextView mTvPurchasedDate_prime;
    @BindView(R.id.tv_sub_method_tip)
    TextView mTvMethod;
    @BindView(R.id.tv_sub_method_tip_prime)
    TextView mTvMethod_prime;
    @BindView(R.id.tv_sub_status_tip)
    TextView mTvStatusTip;
    @BindView(R.id.tv_sub_status_tip_prime)
    TextView mTvStatusTip_prime;
    @BindView(R.id.tv_manage_tip)
    TextView mTvManageTip;
    @BindView(R.id.tv_manage_tip_prime)
    TextView mTvManageTip_prime;
    @BindView(R.id.tv_next_billing_date_tip)
    TextView mTvNextBillingDateTip;
    @BindView(R.id.tv_next_billing_date_tip_prime)
    TextView mTvNextBillingDateTip_prime;
    @BindView(R.id.tv_next_billing_date)
    TextView mTvNextBillingDate;
    @BindView(R.id.tv_next_billing_date_prime)
    TextView mTvNextBillingDate_prime;
    @BindView(R.id.tv_sub_method)
    TextView mTvSubMethod;
    @BindView(R.id.tv_sub_method_prime)
    TextView mTvSubMethod_prime;
    @BindView(R.id.tv_sub_status)
    TextView mTvSubStatus;
    @BindView(R.id.tv_sub_status_prime)
    TextView mTvSubStatus_prime;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.view_line_prime)
    View mViewLine_prime;
    @BindView(R.id.cl_subscription_prime)
    ConstraintLayout mClSubscriptionPrime;
    @BindView(R.id.cl_subscription_default)
    ConstraintLayout mClSubscriptionDefault;
    /**
     * Scroll container for both cards and the divider between them. showSubscriptionDetail2 hides
     * it in the empty state but does not set it visible, so the layout's own setting applies when
     * there are cards.
     */
    @BindView(R.id.cl_subscription)
    ScrollView mClSubscription;
    /**
     * Masked mobile-number line on the second card. showSubscriptionDetail2 shows it only for
     * second-card types that contain the linked-number substring and hides it for the other types
     * in the same branch.
     */
    @BindView(R.id.tv_smart_mobile_number)
    TextView mTvSmartMobileNumber;
    @BindView(R.id.tv_vmx_club_auto_renewal)
    TextView mTvAutoRenewal;
    @BindView(R.id.tv_subcription_name)
    TextView mTvSubcriptionName;
    /**
     * Club badge on the first card. Together with mTvAddBoth it is shown only when the first
     * card's package is onemaxclub, compared case-insensitively, and hidden for any other package.
     */
    @BindView(R.id.iv_vmxclub_both)
    ImageView mIvVmxClubBoth;
    @BindView(R.id.tv_add_both)
    TextView mTvAddBoth;
    @BindView(R.id.ll_vivaone_vivamax)
    LinearLayout mLlOneMax;
    @BindView(R.id.ll_one_max_vivaone)
    LinearLayout mLlOneMaxVivaone;
    @BindView(R.id.tv_plan_details)
    TextView mTvPlanDetails;
    @BindView(R.id.tv_plan_sub_details)
    TextView mTvPlanSubDetail;
    @BindView(R.id.tv_plan_manager)
    TextView mTvManager;
    @BindView(R.id.tv_devices_num)
    TextView mTvDevicesNum;
    @BindView(R.id.tv_stream_num)
    TextView mTvStreamNum;
    @BindView(R.id.tv_download_num)
    TextView mTvDownloadNum;
    @BindView(R.id.tv_support_cast)
    TextView mTvCastSupport;
    /**
     * Live-TV flag row of the first card. Only showSubscriptionDetail2 writes it, with the yes or
     * no string taken from planInfo.isLive().
     */
    @BindView(R.id.tv_support_live_tv_access_bundle)
    TextView mTvSupportLiveBundle;
    /**
     * Advert rows. mTvAds belongs to the first card and mTvAds_vivaone to the second. Both are
     * filled from SubscriptionUtils.getWithAds in showSubscriptionDetail2.
     */
    @BindView(R.id.tv_ads)
    TextView mTvAds;
    @BindView(R.id.tv_ads_vivaone)
    TextView mTvAds_vivaone;
    /**
     * Despite its name, this view is the live-TV flag row of the second card, written from the
     * second subscription's isLive() in showSubscriptionDetail2.
     */
    @BindView(R.id.tv_support_live_tv_access_normal_both)
    TextView mTvSupportLiveDefault;
    @BindView(R.id.tv_account_num_tip)
    TextView mTvAccountNumTip;
    @BindView(R.id.tv_account_num)
    TextView mTvAccountNumber;
    @BindView(R.id.tv_account_num_tip_prime)
    TextView mTvAccountNumTip_prime;
    @BindView(R.id.tv_plan_details_prime)
    TextView mTvPlanDetails_prime;
    @BindView(R.id.tv_plan_sub_details_prime)
    TextView mTvPlanSubDetail_prime;
    @BindView(R.id.tv_plan_manager_prime)
    TextView mTvManager_prime;
    @BindView(R.id.tv_devices_num_prime)
    TextView mTvDevicesNum_prime;
    @BindView(R.id.tv_stream_num_prime)
    TextView mTvStreamNum_prime;
    @BindView(R.id.tv_download_num_prime)
    TextView mTvDownloadNum_prime;
    @BindView(R.id.tv_support_cast_prime)
    TextView mTvCastSupport_prime;
    @BindView(R.id.tv_support_live_tv_access)
    TextView mTvSupportLiveTvTip;
    @BindView(R.id.tv_support_live_tv_access_both)
    TextView mTvSupportLiveTv;
    @BindView(R.id.tv_account_num_prime)
    TextView mTvAccountNumber_prime;
    /**
     * Divider between the two cards. It is visible only when both a first-card and a second-card
     * subscription were found, and GONE when just one was.
     */
    @BindView(R.id.view_line_both)
    View viewLineBoth;
    /**
     * Set to true by initView.
     */
    private boolean isInit;

    /**
     * Plain factory with no arguments bundle. Everything the screen shows is fetched at load time
     * using the session token stored in SPUtils.
     */
    public static MySubscriptionFragment newInstance() {
        MySubscriptionFragment mySubscriptionFragment = new MySubscriptionFragment();
        return mySubscriptionFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_subscription;
    }


    /**
     * No presenter is used. The network calls go through model objects and the base class's
     * subscribeNetworkTask directly.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The offline check only shows the dialog and does not return early, so the title is still
        // set and the requests made in initData are still issued.
        if (!NetworkUtil.isNetWorkAvailable(mContext)) {
            DisconnectNetWorkDiolog.build().show( getFragmentManager(), "not network");
        }
        isInit = true;
        mTvTitle.setText(R.string.my_subscription);

    }

    @Override
    protected void initData() {

        // The two requests are independent and either may finish first. A blocking dialog from
        // getBlockData can therefore appear while the profile is still loading or after the cards
        // are drawn.
        getProfileSubscription();
        getBlockData();
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button and both blocking dialogs use the same onBackPressed call to
                // leave the screen.
                onBackPressed();
            }
        });

        mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the channel chooser with no extras. Nothing in this class reloads the
                // cards when the user returns from it.
                Intent intent1 = new Intent(mContext, SubscriptionChooseChannelActivity.class);
                startActivity(intent1);
            }
        });
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }

    @Override
    public boolean isNeedBottomBar() {
        return false;
    }
    /**
     * get the profile.
     */
    private void getProfileSubscription() {
        // Turns the loading indicator on. It is turned off again by the error handler below, by
        // showSubscriptionDetail2, or by the empty-state branches and completion handler in
        // addSubscription.
        setLoadingVisibility(true);
        // When no token is stored, the default "" is passed to the request unchanged.
        String sessionToken = (String) SPUtils.get("session_token", "");
        LoginModel loginModel = new LoginModel();
        subscribeNetworkTask(loginModel.getUserProfile(sessionToken),
                new DefaultObserver<UserProfileResp>() {

                    @Override
                    public void onSuccess(UserProfileResp profile) {
                        // The cache key "userprofileresp" is written only in this branch and after
                        // the re-fetch in addSubscription. A profile without such subscriptions is
                        // not cached here. It goes to addSubscription, which checks the device's
                        // Play Billing purchases before deciding the screen is empty.
                        if(profile.hasOneOrOneMaxSubscriptions()){
                            SPUtils.putObject("userprofileresp", profile);
                            showSubscriptionDetail2(profile);
                        }else{
                            addSubscription(profile);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion does not hide the loading indicator here. The rendering paths
                        // called from onSuccess do that.
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error hides the loading indicator only. Neither the cards nor the
                        // empty-state panel are toggled, so both keep their layout defaults.
                        setLoadingVisibility(false);
                    }
                });
    }
    
    /**
     * Reconciles device purchases with the server when the first profile fetch found no active
     * subscriptions. With no purchases it renders from the profile it was given. Otherwise it
     * sends the first purchase for this package, then fetches the profile again so the cards
     * reflect the server's state after the post. Both outcomes end in showSubscriptionDetail2 or
     * in the empty-state panel.
     */
    public void addSubscription(UserProfileResp profile){
        // The billing helper is initialised with an empty first argument, the application context
        // and a null third argument, and queryPurchase is read immediately afterwards. A null list
        // is handled the same way as an empty list by the check below.
        BillingUtil.getInstance().initBuillingUtil("", MyApplication.sContext, null);
        List<Purchase> purchases = BillingUtil.getInstance().queryPurchase();
        String sessionToken = (String) SPUtils.get("session_token", "");

        if(purchases == null || purchases.size() == 0){
            // This check also accepts pending subscriptions, unlike the one in
            // getProfileSubscription. A profile with only a pending subscription is therefore
            // rendered here rather than shown as empty.
            if(profile.hasOneOrOneMaxSubscriptions() || profile.hasOneOrOneMaxPendingSubscriptions()){
                showSubscriptionDetail2(profile);
            }else{
                setLoadingVisibility(false);
                mClSubscription.setVisibility(View.GONE);
                mClNoSubscription.setVisibility(View.VISIBLE);
            }
            
        }else{
            PurchaseRequest purchaseRequest = null;
            // Takes the first purchase whose package name equals this app's, compared
            // case-insensitively, and stops there. Purchases for other packages are ignored. If
            // none match, purchaseRequest stays null and the empty-state branch below runs.
            for (Purchase purchase: purchases) {
                if(purchase.getPackageName().equalsIgnoreCase(mContext.getPackageName())){
                    purchaseRequest = new PurchaseRequest();
                    purchaseRequest.setPurchaseToken(purchase.getPurchaseToken());
                    purchaseRequest.setSessionToken(sessionToken);
                    // Sends only the first SKU. For example, SKUs ["a", "b"] send "a", and an
                    // empty SKU list sends "".
                    String skus = purchase.getSkus().size() != 0 ? purchase.getSkus().get(0) : "";
                    purchaseRequest.setSubscriptionId(skus);
                    // Marks the request with the same fixed type string that the detail methods
                    // later recognise as a store-billed subscription.
                    purchaseRequest.setSubscriptionType("google");
                    break;
                }
                
            }
            
            if(purchaseRequest != null){
                SubscriptionModel subscriptionModel = new SubscriptionModel();
                LoginModel loginModel = new LoginModel();
                // flatMap makes the profile fetch start only after postDescription emits. The
                // emitted PurchaseBean is not read; it only triggers the second request. If the
                // post fails, the profile fetch is never made.
                subscribeNetworkTask(subscriptionModel.postDescription(purchaseRequest)
                                .flatMap(new Function<PurchaseBean, ObservableSource<UserProfileResp>>() {
                                    @Override
                                    public ObservableSource<UserProfileResp> apply(PurchaseBean purchaseInfo) throws Exception {
                                        return loginModel.getUserProfile(sessionToken);
                                        
                                    }
                                }),
                        new DefaultObserver<UserProfileResp>() {

                            @Override
                            public void onSuccess(UserProfileResp profile) {
                                if (profile != null) {
                                    // Refreshes the "userprofileresp" cache with the profile
                                    // returned after the post.
                                    SPUtils.putObject("userprofileresp", profile);
                                }
                                // Merges the new subscription into the stored "profile" entry. An
                                // existing bean only has its subscription replaced. When none is
                                // stored, a new bean is built by copying each identity field from
                                // the fresh profile. Either way the result is written back under
                                // the same key.
                                ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
                                if (profileBean != null) {
                                    profileBean.setSubscription(profile.getSubscription());
                                } else {
                                    profileBean = new ProfileBean();
                                    profileBean.setDisplayname(profile.getDisplayName());
                                    profileBean.setEmail(profile.getEmail());
                                    profileBean.setMobileNumber(profile.getMobileNumber());
                                    profileBean.setReceive(profile.isIsReceive());
                                    profileBean.setBirthday(profile.getBirthday());
                                    profileBean.setGender(profile.getGender());
                                    profileBean.setUid(profile.getUid());
                                    profileBean.setSubscription(profile.getSubscription());
                                    profileBean.setUser_id(profile.getUser_id());
                                    profileBean.setMainAccountId(profile.getMainAccountId());
                                }
                                SPUtils.putObject("profile", profileBean);

                                // Same rule as the no-purchase branch: active or pending
                                // subscriptions are rendered, and anything else shows the
                                // empty-state panel.
                                if(profile.hasOneOrOneMaxSubscriptions() || profile.hasOneOrOneMaxPendingSubscriptions()){
                                    showSubscriptionDetail2(profile);
                                }else{
                                    setLoadingVisibility(false);
                                    mClSubscription.setVisibility(View.GONE);
                                    mClNoSubscription.setVisibility(View.VISIBLE);
                                }                                
                            }

                            @Override
                            public void onComplete() {
                                // Hides the loading indicator once the chain completes. This comes
                                // on top of the hide inside showSubscriptionDetail2 or the
                                // empty-state branch.
                                setLoadingVisibility(false);
                            }


                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }else{
                // Purchases exist, but none belongs to this package name, so nothing is posted and
                // the empty state is shown.
                setLoadingVisibility(false);
                mClSubscription.setVisibility(View.GONE);
                mClNoSubscription.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     *  check the app vpn and location.
     */
    public void getBlockData(){
        String sessionToken = (String) SPUtils.get("session_token", "");
        LatestVersionModel latestVersionModel = new LatestVersionModel();
        subscribeNetworkTask(latestVersionModel.getLatestVersion(sessionToken),
                new DefaultObserver<SysInfoBean>() {
                    @Override
                    public void onSuccess(SysInfoBean sysInfoBean) {
                        if (sysInfoBean != null){
                            if(sysInfoBean.getCountry() != null && sysInfoBean.getCountry().getCountry() != null){
                                if(sysInfoBean.isCheckvpn()){
                                    if(LocalBlockUtils.getBlockState(sysInfoBean.getCountry().getCountry().getIso_code())){
                                        checkVpn();
                                    }else{
                                        onVpnStatus("not_ph");
                                    }
                                }else{
                                    // The empty status reaches onVpnStatus but matches neither
                                    // case there, so no dialog is shown.
                                    onVpnStatus("");
                                }
                            }
                        } 
                    }


                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     *  check whether a vpn is in use.
     */
    public void checkVpn() {
        LatestVersionModel latestVersionModel = new LatestVersionModel();
        subscribeNetworkTask(latestVersionModel.getVpnStatus(),
                new DefaultObserver<SysInfoBean>() {
                    @Override
                    public void onSuccess(SysInfoBean sysInfoBean) {
                        if (sysInfoBean != null){
                            if(sysInfoBean.isVpn()){
                                onVpnStatus("open_vpn");
                            }else{
                                onVpnStatus("");
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
    
    /**
     * Maps a status string to a blocking dialog. "not_ph" shows BlockErrorMessage, "open_vpn"
     * shows CheckVpnDialog, and any other value, including "", does nothing. Both dialogs carry
     * the go_back label and a click handler that calls onBackPressed. They are shown on the child
     * fragment manager under TAG. The string comparison needs a non-null status, and every caller
     * in this class passes a literal.
     */
    private void onVpnStatus(String status){
        if(status.equals("not_ph")){
            BlockErrorMessage.build(new View.OnClickListener()  {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            },getResources().getString(R.string.go_back)).show(getChildFragmentManager(), TAG);
        }else if(status.equals("open_vpn")){
            CheckVpnDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            },getResources().getString(R.string.go_back)).show(getChildFragmentManager(), TAG);
        }
        
    }

    /**
     * Renders one subscription, profile.getSubscription(), into the first card only, with no card
     * visibility changes. Plan facts are written whenever plan info exists. Billing rows then
     * depend on ownership: a null main account id gets the full branch chain, and any other value
     * goes to showLayout.
     */
    private void showSubscriptionDetail(UserProfileResp profile) {
        ProfileSubscriptionBean pendingSubscription = profile.getSubscription();
        ProfileSubscriptionBean.PlanInfoBean planInfo = pendingSubscription.getPlanInfo();
        if (planInfo != null){
            if(profile.getMainAccountId() == null){
                // Builds "title - duration period", adding "s" when
                // DeviceUtils.getDeviceNumbers(duration) returns true. For example, a title of
                // "Plan", duration "3" and period "month" give "Plan - 3 months" when it returns
                // true, and "Plan - 3 month" when it returns false.
                mTvPlanDetails.setText(planInfo.getTitle()+" - "+planInfo.getDuration()+" "+ (DeviceUtils.getDeviceNumbers(planInfo.getDuration())? planInfo.getPeriod()+"s":planInfo.getPeriod()));
            }else{
                // Profiles with a main account id get the "part of" line naming the plan, plus the
                // plan manager line, instead of the plain plan title.
                mTvPlanDetails.setVisibility(View.GONE);
                mTvPlanSubDetail.setVisibility(View.VISIBLE);
                mTvManager.setVisibility(View.VISIBLE);
                mTvPlanSubDetail.setText(String.format(getResources().getString(R.string.part_of), planInfo.getTitle()+" - "+planInfo.getDuration()+" "+(DeviceUtils.getDeviceNumbers(planInfo.getDuration())? planInfo.getPeriod()+"s":planInfo.getPeriod())));
                mTvManager.setText(String.format(getResources().getString(R.string.plan_manager), pendingSubscription.getPlanManager()));
            }
            
            mTvDevicesNum.setText(planInfo.getDevice());
            mTvStreamNum.setText(planInfo.getConcurrent_stream());
            mTvDownloadNum.setText(String.format(getResources().getString(R.string.per_account), planInfo.getDownload()));
            mTvCastSupport.setText(SubscriptionUtils.getSupportCast(planInfo.getCast()));
            // Zero members hides both the account-count row and its label. Any other count shows
            // them with the up_to format.
            if(planInfo.getMembers() == 0){
                mTvAccountNumber.setVisibility(View.GONE);
                mTvAccountNumTip.setVisibility(View.GONE);
            }else{
                mTvAccountNumber.setVisibility(View.VISIBLE);
                mTvAccountNumTip.setVisibility(View.VISIBLE);
                mTvAccountNumber.setText(String.format(getResources().getString(R.string.up_to), planInfo.getMembers()));
            }
        }

        if(profile.getMainAccountId() == null){
            // The branches are tried in order and the first match wins. A pending subscription
            // with EcPay details shows a reference number and its expiry. Any Paymaya details show
            // a payment deadline or start and end dates. Voucher types show redemption and end
            // dates. The three exactly matched store types show dates and a hidden price.
            // Everything else shows start and end dates.
            if(pendingSubscription.getStatus().equalsIgnoreCase("PENDING")  && pendingSubscription.getEcPaySubscriptionDetails() != null){
                mTvPurchasedDateTip.setText(getResources().getString(R.string.reference_no));
                mTvNextBillingDateTip.setText(getResources().getString(R.string.reference_no_expire));
                mTvPurchasedDate.setText(pendingSubscription.getPurchaseToken());
                if(pendingSubscription.getEcPaySubscriptionDetails() != null && pendingSubscription.getEcPaySubscriptionDetails().getTokenValidityTill() != null){
                    mTvNextBillingDate.setText(TimeUtils.parseEcPayDate(pendingSubscription.getEcPaySubscriptionDetails().getTokenValidityTill()));
                }
                mTvManageTip.setVisibility(View.GONE);
            }else if(pendingSubscription.getPaymayaSubscriptionDetails() != null){
                if(pendingSubscription.getStatus().equalsIgnoreCase("PENDING")){
                    mTvPurchasedDateTip.setText(getResources().getString(R.string.complete_payment_before));
                    mTvPurchasedDate.setText(TimeUtils.parsePaymamyDate(pendingSubscription.getPaymayaSubscriptionDetails().getExpiredAt()));
                    mTvNextBillingDateTip.setVisibility(View.GONE);
                }else if(pendingSubscription.getStatus().equalsIgnoreCase("ACTIVE")){
                    mTvPurchasedDateTip.setText(getResources().getString(R.string.subscription_start_date));
                    mTvNextBillingDateTip.setText(getResources().getString(R.string.subscription_end_date));
                    mTvPurchasedDate.setText(TimeUtils.parseDate(pendingSubscription.getStartTime()));
                    mTvNextBillingDate.setText(TimeUtils.parseDate(pendingSubscription.getEndTime()));
                }
                mTvManageTip.setVisibility(View.GONE);
            }else if(pendingSubscription.getSubscriptionType().equals("voucher") || pendingSubscription.getSubscriptionType().equals("VOUCHER")){
                mTvPurchasedDateTip.setText(getResources().getString(R.string.voucher_redeemend_on));
                mTvPurchasedDate.setText(TimeUtils.parseDate(pendingSubscription.getStartTime()));

                mTvNextBillingDateTip.setText(getResources().getString(R.string.voucher_end_time));
                mTvNextBillingDate.setText(TimeUtils.parseDate(pendingSubscription.getEndTime()));
            }else if(pendingSubscription.getSubscriptionType().equals("google") || pendingSubscription.getSubscriptionType().equals("apple") || pendingSubscription.getSubscriptionType().equals("huawei")){
                // For a cancelled store subscription, the billing-date label changes to the
                // end-date text only when compareCurrentTime(endTime) returns -1. Otherwise the
                // label keeps its layout text.
                if(pendingSubscription.getStatus().equalsIgnoreCase("CANCELLED") && (TimeUtils.compareCurrentTime(pendingSubscription.getEndTime()) == -1)){
                    mTvNextBillingDateTip.setText(getResources().getString(R.string.subscription_end_date));
                }
                mTvPurchasedDate.setText(TimeUtils.parseDate(pendingSubscription.getStartTime()));
                mTvNextBillingDate.setText(TimeUtils.parseDate(pendingSubscription.getEndTime()));
                mTvPrice.setText(pendingSubscription.getPlanInfo().getPrice() + "/" + pendingSubscription.getPlanInfo().getPeriod());

                mTvPrice.setVisibility(View.GONE);
                mTvPriceTip.setVisibility(View.GONE);
                mTvPriceTip2.setVisibility(View.GONE);
                
            }else{
                mTvPurchasedDateTip.setText(getResources().getString(R.string.subscription_start_date));
                mTvNextBillingDateTip.setText(getResources().getString(R.string.subscription_end_date));
                mTvPurchasedDate.setText(TimeUtils.parseDate(pendingSubscription.getStartTime()));
                mTvNextBillingDate.setText(TimeUtils.parseDate(pendingSubscription.getEndTime()));
            }
            mTvSubMethod.setText(pendingSubscription.getSubscriptionType());
            mTvSubMethod.setAllCaps(true);
            mTvSubStatus.setText(pendingSubscription.getStatus());
        }else{
            // The flag passed here is false for two of the exact store types and true for every
            // other type. With false, showLayout shows the end date whenever compareCurrentTime
            // returns -1. With true, it shows the end date only for a cancelled subscription.
            showLayout(pendingSubscription, pendingSubscription.getSubscriptionType().equals("google") || pendingSubscription.getSubscriptionType().equals("huawei") ? false:true);
        }
    }

    /**
     * parse different subscription data.
     * @param profile
     */
    private void showSubscriptionDetail1(UserProfileResp profile) {

        List<ProfileSubscriptionBean> activeSubscriptions = profile.getActiveSubscriptions();
        if (activeSubscriptions != null){
            ProfileSubscriptionBean defaultSub = null;
            ProfileSubscriptionBean primeSub = null;
            for(int i = 0; i< activeSubscriptions.size(); i++){
                // When several entries share a package, the later one overwrites the earlier, so
                // the last match in list order is shown. Other packages are ignored.
                if(activeSubscriptions.get(i).getPlanInfo().getPackageX().equalsIgnoreCase("Default")){
                    defaultSub = activeSubscriptions.get(i);
                }else if(activeSubscriptions.get(i).getPlanInfo().getPackageX().equalsIgnoreCase("Prime")){
                    primeSub = activeSubscriptions.get(i);
                }
            }


            // If neither package is found, no card and no divider is touched, and the layout
            // defaults stay.
            if(primeSub != null && defaultSub != null){
                mClSubscriptionPrime.setVisibility(View.VISIBLE);
                viewLineBoth.setVisibility(View.VISIBLE);
                mClSubscriptionDefault.setVisibility(View.VISIBLE);
            }else if(defaultSub != null){
                mClSubscriptionDefault.setVisibility(View.VISIBLE);
                viewLineBoth.setVisibility(View.GONE);
                mClSubscriptionPrime.setVisibility(View.GONE);
            }else if(primeSub != null){
                mClSubscriptionPrime.setVisibility(View.VISIBLE);
                mClSubscriptionDefault.setVisibility(View.GONE);
                viewLineBoth.setVisibility(View.GONE);
            }

            if(defaultSub != null){
                ProfileSubscriptionBean.PlanInfoBean planInfo = defaultSub.getPlanInfo();
                if (planInfo != null){
                    if(profile.getMainAccountId() == null){
                        mTvPlanDetails.setText(planInfo.getTitle()+" - "+planInfo.getDuration()+" "+ (DeviceUtils.getDeviceNumbers(planInfo.getDuration())? planInfo.getPeriod()+"s":planInfo.getPeriod()));
                    }else{
                        mTvPlanDetails.setVisibility(View.GONE);
                        mTvPlanSubDetail.setVisibility(View.VISIBLE);
                        mTvManager.setVisibility(View.VISIBLE);
                        mTvPlanSubDetail.setText(String.format(getResources().getString(R.string.part_of), planInfo.getTitle()+" - "+planInfo.getDuration()+" "+(DeviceUtils.getDeviceNumbers(planInfo.getDuration())? planInfo.getPeriod()+"s":planInfo.getPeriod())));
                        mTvManager.setText(String.format(getResources().getString(R.string.plan_manager), defaultSub.getPlanManager()));
                    }

                    mTvDevicesNum.setText(planInfo.getDevice());
                    mTvStreamNum.setText(planInfo.getConcurrent_stream());
                    mTvDownloadNum.setText(String.format(getResources().getString(R.string.per_account), planInfo.getDownload()));
                    mTvCastSupport.setText(SubscriptionUtils.getSupportCast(planInfo.getCast()));
                    // Zero members hides the row; any other value shows the count in the up_to
                    // format.
                    if(planInfo.getMembers() == 0){
                        mTvAccountNumber.setVisibility(View.GONE);
                        mTvAccountNumTip.setVisibility(View.GONE);
                    }else{
                        mTvAccountNumber.setVisibility(View.VISIBLE);
                        mTvAccountNumTip.setVisibility(View.VISIBLE);
                        mTvAccountNumber.setText(String.format(getResources().getString(R.string.up_to), planInfo.getMembers()));
                    }

                }
                
                if(profile.getMainAccountId() == null){
                    // Same order of branches as in showSubscriptionDetail, written to the first
                    // card's views.
                    if(defaultSub.getStatus().equalsIgnoreCase("PENDING") && defaultSub.getEcPaySubscriptionDetails() != null){
                        mTvPurchasedDateTip.setText(getResources().getString(R.string.reference_no));
                        mTvNextBillingDateTip.setText(getResources().getString(R.string.reference_no_expire));
                        mTvPurchasedDate.setText(defaultSub.getPurchaseToken());
                        if(defaultSub.getEcPaySubscriptionDetails() != null && defaultSub.getEcPaySubscriptionDetails().getTokenValidityTill() != null){
                            mTvNextBillingDate.setText(TimeUtils.parseEcPayDate(defaultSub.getEcPaySubscriptionDetails().getTokenValidityTill()));
                        }
                        mTvManageTip.setVisibility(View.GONE);
                    }else if(defaultSub.getPaymayaSubscriptionDetails() != null){
                        if(defaultSub.getStatus().equalsIgnoreCase("PENDING")){
                            mTvPurchasedDateTip.setText(getResources().getString(R.string.complete_payment_before));
                            mTvPurchasedDate.setText(TimeUtils.parsePaymamyDate(defaultSub.getPaymayaSubscriptionDetails().getExpiredAt()));
                            mTvNextBillingDateTip.setVisibility(View.GONE);
                        }else if(defaultSub.getStatus().equalsIgnoreCase("ACTIVE")){
                            mTvPurchasedDateTip.setText(getResources().getString(R.string.subscription_start_date));
                            mTvNextBillingDateTip.setText(getResources().getString(R.string.subscription_end_date));
                            mTvPurchasedDate.setText(TimeUtils.parseDate(defaultSub.getStartTime()));
                            mTvNextBillingDate.setText(TimeUtils.parseDate(defaultSub.getEndTime()));
                        }
                        mTvManageTip.setVisibility(View.GONE);
                    }else if(defaultSub.getSubscriptionType().equals("voucher") || defaultSub.getSubscriptionType().equals("VOUCHER")){
                        mTvPurchasedDateTip.setText(getResources().getString(R.string.voucher_redeemend_on));
                        mTvPurchasedDate.setText(TimeUtils.parseDate(defaultSub.getStartTime()));

                        mTvNextBillingDateTip.setText(getResources().getString(R.string.voucher_end_time));
                        mTvNextBillingDate.setText(TimeUtils.parseDate(defaultSub.getEndTime()));

                    }else if(defaultSub.getSubscriptionType().equals("google") || defaultSub.getSubscriptionType().equals("apple") || defaultSub.getSubscriptionType().equals("huawei")){
                        if(defaultSub.getStatus().equalsIgnoreCase("CANCELLED") && (TimeUtils.compareCurrentTime(defaultSub.getEndTime()) == -1)){
                            mTvNextBillingDateTip.setText(getResources().getString(R.string.subscription_end_date));
                        }
                        mTvPurchasedDate.setText(TimeUtils.parseDate(defaultSub.getStartTime()));
                        mTvNextBillingDate.setText(TimeUtils.parseDate(defaultSub.getEndTime()));
                        mTvPrice.setText(defaultSub.getPlanInfo().getPrice() + "/" + defaultSub.getPlanInfo().getPeriod());

                        mTvPrice.setVisibility(View.GONE);
                        mTvPriceTip.setVisibility(View.GONE);
                        mTvPriceTip2.setVisibility(View.GONE);
                        
                    }else{
                        mTvPurchasedDateTip.setText(getResources().getString(R.string.subscription_start_date));
                        mTvNextBillingDateTip.setText(getResources().getString(R.string.subscription_end_date));
                        mTvPurchasedDate.setText(TimeUtils.parseDate(defaultSub.getStartTime()));
                        mTvNextBillingDate.setText(TimeUtils.parseDate(defaultSub.getEndTime()));
                    }
                    mTvSubMethod.setText(defaultSub.getSubscriptionType());
                    mTvSubMethod.setAllCaps(true);
                    mTvSubStatus.setText(defaultSub.getStatus());
                }else{
                    // As in showSubscriptionDetail, the flag is false for two of the exact store
                    // types and true otherwise before showLayout applies it.
                    showLayout(defaultSub, defaultSub.getSubscriptionType().equals("google") || defaultSub.getSubscriptionType().equals("huawei") ? false:true);
                }
                
            }
            
            
            if(primeSub != null){
                ProfileSubscriptionBean.PlanInfoBean planInfo = primeSub.getPlanInfo();
                if (planInfo != null){
                    if(profile.getMainAccountId() == null){
                        mTvPlanDetails_prime.setText(planInfo.getTitle()+" - "+planInfo.getDuration()+" "+ (DeviceUtils.getDeviceNumbers(planInfo.getDuration())? planInfo.getPeriod()+"s":planInfo.getPeriod()));
                    }else{
                        mTvPlanDetails_prime.setVisibility(View.GONE);
                        mTvPlanSubDetail_prime.setVisibility(View.VISIBLE);
                        mTvManager_prime.setVisibility(View.VISIBLE);
                        mTvPlanSubDetail_prime.setText(String.format(getResources().getString(R.string.part_of), planInfo.getTitle()+" - "+planInfo.getDuration()+" "+(DeviceUtils.getDeviceNumbers(planInfo.getDuration())? planInfo.getPeriod()+"s":planInfo.getPeriod())));
                        mTvManager_prime.setText(String.format(getResources().getString(R.string.plan_manager), primeSub.getPlanManager()));
                    }

                    mTvDevicesNum_prime.setText(planInfo.getDevice());
                    mTvStreamNum_prime.setText(planInfo.getConcurrent_stream());
                    mTvDownloadNum_prime.setText(String.format(getResources().getString(R.string.per_account), planInfo.getDownload()));
                    mTvCastSupport_prime.setText(SubscriptionUtils.getSupportCast(planInfo.getCast()));

                    if(planInfo.getMembers() == 0){
                        mTvAccountNumber_prime.setVisibility(View.GONE);
                        mTvAccountNumTip_prime.setVisibility(View.GONE);
                    }else{
                        mTvAccountNumber_prime.setVisibility(View.VISIBLE);
                        mTvAccountNumTip_prime.setVisibility(View.VISIBLE);
                        mTvAccountNumber_prime.setText(String.format(getResources().getString(R.string.up_to), planInfo.getMembers()));
                    }

                }
                if(profile.getMainAccountId() == null){
                    // Same branch order as for the first card, written to the second card's views.
                    if(primeSub.getStatus().equalsIgnoreCase("PENDING") && primeSub.getEcPaySubscriptionDetails() != null){
                        mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.reference_no));
                        mTvNextBillingDateTip_prime.setText(getResources().getString(R.string.reference_no_expire));
                        mTvPurchasedDate_prime.setText(primeSub.getPurchaseToken());
                        if(primeSub.getEcPaySubscriptionDetails() != null && primeSub.getEcPaySubscriptionDetails().getTokenValidityTill() != null){
                            mTvNextBillingDate_prime.setText(TimeUtils.parseEcPayDate(primeSub.getEcPaySubscriptionDetails().getTokenValidityTill()));
                        }
                        mTvManageTip.setVisibility(View.GONE);
                    }else if(primeSub.getPaymayaSubscriptionDetails() != null){
                        if(primeSub.getStatus().equalsIgnoreCase("PENDING")){
                            mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.complete_payment_before));
                            mTvPurchasedDate_prime.setText(TimeUtils.parsePaymamyDate(primeSub.getPaymayaSubscriptionDetails().getExpiredAt()));
                            mTvNextBillingDateTip_prime.setVisibility(View.GONE);
                        }else if(primeSub.getStatus().equalsIgnoreCase("ACTIVE")){
                            mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.subscription_start_date));
                            mTvNextBillingDateTip_prime.setText(getResources().getString(R.string.subscription_end_date));
                            mTvPurchasedDate_prime.setText(TimeUtils.parseDate(primeSub.getStartTime()));
                            mTvNextBillingDate_prime.setText(TimeUtils.parseDate(primeSub.getEndTime()));
                        }
                        mTvManageTip_prime.setVisibility(View.GONE);
                    }else if(primeSub.getSubscriptionType().equals("voucher") || primeSub.getSubscriptionType().equals("VOUCHER")){
                        mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.voucher_redeemend_on));
                        mTvPurchasedDate_prime.setText(TimeUtils.parseDate(primeSub.getStartTime()));
                        mTvNextBillingDateTip_prime.setText(getResources().getString(R.string.voucher_end_time));

                        mTvNextBillingDate_prime.setText(TimeUtils.parseDate(primeSub.getEndTime()));
                    }else if(primeSub.getSubscriptionType().equals("google") || primeSub.getSubscriptionType().equals("apple") || primeSub.getSubscriptionType().equals("huawei")){

                        if(primeSub.getStatus().equalsIgnoreCase("CANCELLED") && (TimeUtils.compareCurrentTime(primeSub.getEndTime()) == -1)){
                            mTvNextBillingDateTip_prime.setText(getResources().getString(R.string.subscription_end_date));
                        }
                        mTvPurchasedDate_prime.setText(TimeUtils.parseDate(primeSub.getStartTime()));
                        mTvNextBillingDate_prime.setText(TimeUtils.parseDate(primeSub.getEndTime()));
                        mTvPrice_prime.setText(primeSub.getPlanInfo().getPrice() + "/" + primeSub.getPlanInfo().getPeriod());

                        mTvPrice_prime.setVisibility(View.GONE);
                        mTvPriceTip_prime.setVisibility(View.GONE);
                        mTvPriceTip2_prime.setVisibility(View.GONE);
                        
                    }else{
                        mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.subscription_start_date));
                        mTvNextBillingDateTip_prime.setText(getResources().getString(R.string.subscription_end_date));
                        mTvPurchasedDate_prime.setText(TimeUtils.parseDate(primeSub.getStartTime()));
                        mTvNextBillingDate_prime.setText(TimeUtils.parseDate(primeSub.getEndTime()));
                    }
                    mTvSubMethod_prime.setText(primeSub.getSubscriptionType());
                    mTvSubMethod_prime.setAllCaps(true);
                    mTvSubStatus_prime.setText(primeSub.getStatus());
                }else{
                    // The flag follows the same rule as the first card: false for two of the exact
                    // store types and true for the rest.
                    showLayoutPrime(primeSub, primeSub.getSubscriptionType().equals("google") || primeSub.getSubscriptionType().equals("huawei") ? false:true);
                }
            }
        }
    }

    /**
     * show one or onemax data.
     * @param profile
     */
    private void showSubscriptionDetail2(UserProfileResp profile) {

        List<ProfileSubscriptionBean> activeSubscriptions = profile.getActiveSubscriptions();
        ProfileSubscriptionBean oneMaxSub = null;
        ProfileSubscriptionBean primeSub = null;
        if (activeSubscriptions != null && activeSubscriptions.size() > 0){
            for(int i = 0; i< activeSubscriptions.size(); i++){
                // Entries with a null subscription, plan info or package are skipped. Packages are
                // compared case-insensitively. OneMax or OneMaxClub goes to the first card and
                // Prime or OneSmart to the second, and a later match replaces an earlier one.
                if(activeSubscriptions.get(i) != null && activeSubscriptions.get(i).getPlanInfo() != null && activeSubscriptions.get(i).getPlanInfo().getPackageX() != null ){
                    if(activeSubscriptions.get(i).getPlanInfo().getPackageX().equalsIgnoreCase("OneMax") || activeSubscriptions.get(i).getPlanInfo().getPackageX().equalsIgnoreCase("OneMaxClub")){
                        oneMaxSub = activeSubscriptions.get(i);
                    }else if(activeSubscriptions.get(i).getPlanInfo().getPackageX().equalsIgnoreCase("Prime") || activeSubscriptions.get(i).getPlanInfo().getPackageX().equalsIgnoreCase("OneSmart")){
                        primeSub = activeSubscriptions.get(i);
                    }
                }
            }
        }
        
        // The condition comes down to oneMaxSub being null. For example, an active Prime plus a
        // pending OneMax shows both cards. In the pending list the null checks keep the first
        // match instead of the last. A pending entry can only fill the second card when its
        // package is exactly Prime, so a pending OneSmart is never used.
        if(oneMaxSub == null && primeSub == null || (primeSub != null && oneMaxSub == null)){
            List<ProfileSubscriptionBean> pendingSubscriptions = profile.getPendingSubscriptions();
            if (pendingSubscriptions != null && pendingSubscriptions.size() > 0){
                for(int i = 0; i< pendingSubscriptions.size(); i++){
                    if(pendingSubscriptions.get(i) != null && pendingSubscriptions.get(i).getPlanInfo() != null && pendingSubscriptions.get(i).getPlanInfo().getPackageX() != null){
                        if(pendingSubscriptions.size()>i && (pendingSubscriptions.get(i).getPlanInfo().getPackageX().equalsIgnoreCase("OneMax") || pendingSubscriptions.get(i).getPlanInfo().getPackageX().equalsIgnoreCase("OneMaxClub"))){
                            if(oneMaxSub == null){
                                oneMaxSub = pendingSubscriptions.get(i);
                            }
                        }else if(pendingSubscriptions.size()>i && (pendingSubscriptions.get(i).getPlanInfo().getPackageX().equalsIgnoreCase("Prime"))){
                            if(primeSub == null){
                                primeSub = pendingSubscriptions.get(i);
                            }
                        }
                    }
                }
            }
        }

        // The loading indicator is hidden before any view is filled. When both are null, the empty
        // state is shown, both card blocks below are skipped, and the offer section falls through
        // to hiding both banners.
        setLoadingVisibility(false);
        if(oneMaxSub == null && primeSub == null){
            mClNoSubscription.setVisibility(View.VISIBLE);
            mClSubscription.setVisibility(View.GONE);
        }else{
            if(primeSub != null && oneMaxSub != null){
                mClSubscriptionPrime.setVisibility(View.VISIBLE);
                viewLineBoth.setVisibility(View.VISIBLE);
                mClSubscriptionDefault.setVisibility(View.VISIBLE);
            }else if(oneMaxSub != null){
                mClSubscriptionDefault.setVisibility(View.VISIBLE);
                viewLineBoth.setVisibility(View.GONE);
                mClSubscriptionPrime.setVisibility(View.GONE);
            }else if(primeSub != null){
                mClSubscriptionPrime.setVisibility(View.VISIBLE);
                mClSubscriptionDefault.setVisibility(View.GONE);
                viewLineBoth.setVisibility(View.GONE);
            }
        }


        if(oneMaxSub != null){
            ProfileSubscriptionBean.PlanInfoBean planInfo = oneMaxSub.getPlanInfo();
            if (planInfo != null){
                if(profile.getMainAccountId() == null){
                    // A current offer replaces the plan title with the offer's own title, both for
                    // owners and inside the "part of" line for members.
                    if(oneMaxSub.getOfferInfo() != null && oneMaxSub.getOfferInfo().isIsCurrent()){
                        mTvPlanDetails.setText(oneMaxSub.getOfferInfo().getTitle());
                    }else{
                        mTvPlanDetails.setText(planInfo.getTitle()+" - "+planInfo.getDuration()+" "+ (DeviceUtils.getDeviceNumbers(planInfo.getDuration())? planInfo.getPeriod()+"s":planInfo.getPeriod()));
                    }
                }else{
                    // INVISIBLE rather than GONE keeps the title's space in the layout while the
                    // "part of" and plan manager lines are shown.
                    mTvPlanDetails.setVisibility(View.INVISIBLE);
                    mTvPlanSubDetail.setVisibility(View.VISIBLE);
                    mTvManager.setVisibility(View.VISIBLE);
                    if(oneMaxSub.getOfferInfo() != null && oneMaxSub.getOfferInfo().isIsCurrent()){
                        mTvPlanSubDetail.setText(String.format(getResources().getString(R.string.part_of), oneMaxSub.getOfferInfo().getTitle()));
                    }else{
                        mTvPlanSubDetail.setText(String.format(getResources().getString(R.string.part_of), planInfo.getTitle()+" - "+planInfo.getDuration()+" "+(DeviceUtils.getDeviceNumbers(planInfo.getDuration())? planInfo.getPeriod()+"s":planInfo.getPeriod())));
                    }
                    mTvManager.setText(String.format(getResources().getString(R.string.plan_manager), oneMaxSub.getPlanManager()));
                }
                
                // Zero hides the account row. One shows the bare number "1". Two or more use the
                // up_to format; for example, 4 is formatted into that string with 4.
                int members = planInfo.getMembers();
                if(members == 0){
                    mTvAccountNumber.setVisibility(View.GONE);
                    mTvAccountNumTip.setVisibility(View.GONE);
                }else{
                    mTvAccountNumber.setVisibility(View.VISIBLE);
                    mTvAccountNumTip.setVisibility(View.VISIBLE);
                    if(members > 1){
                        mTvAccountNumber.setText(String.format(getResources().getString(R.string.up_to), members));
                    }else{
                        mTvAccountNumber.setText(members+"");
                    }
                }

                mTvDevicesNum.setText(planInfo.getDevice());
                mTvStreamNum.setText(planInfo.getConcurrent_stream());
                // The download count is set as the raw value, without the per_account format used
                // in the two other detail methods.
                mTvDownloadNum.setText(planInfo.getDownload());
                mTvCastSupport.setText(SubscriptionUtils.getSupportCast(planInfo.getCast()));
                mTvAds.setText(SubscriptionUtils.getWithAds(planInfo.getAdvertisement()));
                if(planInfo.isLive()){
                    mTvSupportLiveBundle.setText(R.string.yes);
                }else{
                    mTvSupportLiveBundle.setText(R.string.no);
                }

                if("onemaxclub".equalsIgnoreCase(planInfo.getPackageX())){
                    mTvSubcriptionName.setText(mContext.getResources().getString(R.string.vivaone_and_vivamax_vmxclub));
                    mTvAddBoth.setVisibility(View.VISIBLE);
                    mIvVmxClubBoth.setVisibility(View.VISIBLE);
                }else{
                    mTvSubcriptionName.setText(mContext.getResources().getString(R.string.vivaone_and_vivamax));
                    mTvAddBoth.setVisibility(View.GONE);
                    mIvVmxClubBoth.setVisibility(View.GONE);
                }
            }

            if(profile.getMainAccountId() == null){
                // Owner billing rows are chosen in order and the first match wins. Renewal types
                // are left out of this first branch, so a pending renewal subscription falls
                // through to the later branches. Within it, the first present detail object among
                // EcPay, generic, PayMongo and Paymaya decides the deadline or reference shown,
                // and the manage tip is hidden.
                if(oneMaxSub.getStatus().equalsIgnoreCase("PENDING") && !oneMaxSub.getSubscriptionType().toLowerCase().contains("paymongo")){
                    if(oneMaxSub.getEcPaySubscriptionDetails() != null){
                        mTvPurchasedDateTip.setText(getResources().getString(R.string.reference_no));
                        mTvNextBillingDateTip.setText(getResources().getString(R.string.reference_no_expire));
                        mTvPurchasedDate.setText(oneMaxSub.getPurchaseToken());
                        if(oneMaxSub.getEcPaySubscriptionDetails() != null && oneMaxSub.getEcPaySubscriptionDetails().getTokenValidityTill() != null){
                            mTvNextBillingDate.setText(TimeUtils.parseEcPayDate(oneMaxSub.getEcPaySubscriptionDetails().getTokenValidityTill()));
                        }
                    }else if(oneMaxSub.getSubscriptionDetails() != null){
                        mTvPurchasedDateTip.setText(getResources().getString(R.string.complete_payment_before));
                        mTvPurchasedDate.setText(TimeUtils.parseDate12(oneMaxSub.getSubscriptionDetails().getTokenValidityTill()));
                        mTvNextBillingDateTip.setVisibility(View.GONE);
                    }else if(oneMaxSub.getPaymongoSubscriptionDetails() != null){
                        mTvPurchasedDateTip.setText(getResources().getString(R.string.complete_payment_before));
                        mTvPurchasedDate.setText(TimeUtils.parseDate12(oneMaxSub.getPaymongoSubscriptionDetails().getTokenValidityTill()));
                        mTvNextBillingDateTip.setVisibility(View.GONE);
                    }else if(oneMaxSub.getPaymayaSubscriptionDetails() != null){
                        mTvPurchasedDateTip.setText(getResources().getString(R.string.complete_payment_before));
                        // This value is parsed with Long.parseLong, so it must be a decimal number
                        // string. Anything else throws NumberFormatException out of this method.
                        mTvPurchasedDate.setText(TimeUtils.parseDate12(Long.parseLong(oneMaxSub.getPaymayaSubscriptionDetails().getTokenValidityTill())));
                        mTvNextBillingDateTip.setVisibility(View.GONE);
                    }
                    mTvManageTip.setVisibility(View.GONE);
                }else if(oneMaxSub.getPaymayaSubscriptionDetails() != null){
                    if(oneMaxSub.getStatus().equalsIgnoreCase("PENDING")){
                        mTvPurchasedDateTip.setText(getResources().getString(R.string.complete_payment_before));
                        mTvPurchasedDate.setText(TimeUtils.parsePaymamyDate(oneMaxSub.getPaymayaSubscriptionDetails().getExpiredAt()));
                        mTvNextBillingDateTip.setVisibility(View.GONE);
                    }else if(oneMaxSub.getStatus().equalsIgnoreCase("ACTIVE")){
                        mTvPurchasedDateTip.setText(getResources().getString(R.string.subscription_start_date));
                        mTvNextBillingDateTip.setText(getResources().getString(R.string.subscription_end_date));
                        mTvPurchasedDate.setText(TimeUtils.parseDate(oneMaxSub.getStartTime()));
                        mTvNextBillingDate.setText(TimeUtils.parseDate(oneMaxSub.getEndTime()));
                    }
                    mTvManageTip.setVisibility(View.GONE);
                }else if(oneMaxSub.getSubscriptionType().equals("voucher") || oneMaxSub.getSubscriptionType().equals("VOUCHER")){
                    mTvPurchasedDateTip.setText(getResources().getString(R.string.voucher_redeemend_on));
                    mTvPurchasedDate.setText(TimeUtils.parseDate(oneMaxSub.getStartTime()));

                    mTvNextBillingDateTip.setText(getResources().getString(R.string.voucher_end_time));
                    mTvNextBillingDate.setText(TimeUtils.parseDate(oneMaxSub.getEndTime()));

                }else if(oneMaxSub.getSubscriptionType().equals("google") || oneMaxSub.getSubscriptionType().equals("apple") || oneMaxSub.getSubscriptionType().equals("huawei") || oneMaxSub.getSubscriptionType().toLowerCase().contains("paymongo")){
                    // A pending renewal subscription whose details attributes exist and whose
                    // status is not "past_due" shows a payment deadline derived from createdAt,
                    // using the tablet formatter when ScreenUtils.isPad is true. A "past_due"
                    // status, missing attributes or any other status falls to the date branch
                    // below.
                    if(oneMaxSub.getSubscriptionType().toLowerCase().contains("paymongo") && oneMaxSub.getStatus().equalsIgnoreCase("PENDING") && oneMaxSub.getSubscriptionDetails() != null && oneMaxSub.getSubscriptionDetails().getAttributes() != null && !"past_due".equals(oneMaxSub.getSubscriptionDetails().getAttributes().getStatus())){
                        mTvNextBillingDateTip.setVisibility(View.GONE);
                        mTvPurchasedDateTip.setText(getResources().getString(R.string.complete_payment_before));
                        if(ScreenUtils.isPad(mContext)){
                            mTvPurchasedDate.setText(TimeUtils.parsePaymomgoDateCompletePaymentBeforeTable(oneMaxSub.getCreatedAt()));
                        }else{
                            mTvPurchasedDate.setText(TimeUtils.parsePaymomgoDateCompletePaymentBefore(oneMaxSub.getCreatedAt()));
                        }
                    }else{
                        if(oneMaxSub.getSubscriptionType().toLowerCase().contains("paymongo")){
                            mTvPurchasedDateTip.setText(getResources().getString(R.string.subscription_start_date));
                        }
                        // A cancelled subscription for which compareCurrentTime(endTime) returns
                        // -1 gets the end-date label and parseDate. Every other case formats the
                        // end time with parsePaymomgoDate and leaves the label as it is.
                        if(oneMaxSub.getStatus().equalsIgnoreCase("CANCELLED") && (TimeUtils.compareCurrentTime(oneMaxSub.getEndTime()) == -1)){
                            mTvNextBillingDateTip.setText(getResources().getString(R.string.subscription_end_date));
                            mTvNextBillingDate.setText(TimeUtils.parseDate(oneMaxSub.getEndTime()));
                        }else{
                            mTvNextBillingDate.setText(TimeUtils.parsePaymomgoDate(oneMaxSub.getEndTime()));
                        }
                        mTvPurchasedDate.setText(TimeUtils.parseDate(oneMaxSub.getStartTime()));
                    }

                    mTvPrice.setText(oneMaxSub.getPlanInfo().getPrice() + "/" + oneMaxSub.getPlanInfo().getPeriod());
                    mTvPrice.setVisibility(View.GONE);
                    mTvPriceTip.setVisibility(View.GONE);
                    mTvPriceTip2.setVisibility(View.GONE);
                    mTvManageTip.setText(oneMaxSub.getManageTip());
                    mTvManageTip.setVisibility(View.VISIBLE);
                }else{
                    mTvPurchasedDateTip.setText(getResources().getString(R.string.subscription_start_date));
                    mTvNextBillingDateTip.setText(getResources().getString(R.string.subscription_end_date));
                    mTvPurchasedDate.setText(TimeUtils.parseDate(oneMaxSub.getStartTime()));
                    mTvNextBillingDate.setText(TimeUtils.parseDate(oneMaxSub.getEndTime()));
                }
                // Renewal types show the auto-renew string, with a tablet variant when isPad is
                // true. All other types show the raw type string in capitals.
                if(oneMaxSub.getSubscriptionType().toLowerCase().contains("paymongo")){
                    if(ScreenUtils.isPad(mContext)){
                        mTvSubMethod.setText(getResources().getString(R.string.auto_renew_tablet));
                    }else{
                        mTvSubMethod.setText(getResources().getString(R.string.auto_renew));
                    }

                }else{
                    mTvSubMethod.setText(oneMaxSub.getSubscriptionType());
                    mTvSubMethod.setAllCaps(true);
                }
                // For pending renewal subscriptions the status is translated: an attribute status
                // of "past_due" becomes the payment-failure string, with a tablet variant, and
                // anything else becomes pending_payment. All other subscriptions show the raw
                // status, and every status is shown in capitals.
                if(oneMaxSub.getSubscriptionType().toLowerCase().contains("paymongo") && oneMaxSub.getStatus().equalsIgnoreCase("PENDING")){
                    if(oneMaxSub.getSubscriptionDetails() != null && oneMaxSub.getSubscriptionDetails().getAttributes() != null && "past_due".equals(oneMaxSub.getSubscriptionDetails().getAttributes().getStatus())){
                        if(ScreenUtils.isPad(mContext)){
                            mTvSubStatus.setText(getResources().getString(R.string.payment_failure_tablet));
                        }else{
                            mTvSubStatus.setText(getResources().getString(R.string.payment_failure));
                        }

                    }else{
                        mTvSubStatus.setText(getResources().getString(R.string.pending_payment));
                    }
                }else{
                    mTvSubStatus.setText(oneMaxSub.getStatus());
                }
                mTvSubStatus.setAllCaps(true);
                
            }else{
                // Members get the reduced layout. Here the flag is true for the three exact store
                // types and for renewal types. showLayout then shows the end date only for a
                // cancelled subscription, and for other types whenever compareCurrentTime returns
                // -1.
                showLayout(oneMaxSub, oneMaxSub.getSubscriptionType().equals("google") || oneMaxSub.getSubscriptionType().equals("huawei") || oneMaxSub.getSubscriptionType().equals("apple") || oneMaxSub.getSubscriptionType().toLowerCase().contains("paymongo"));
            }
        }

        // Second card. It follows the first card's steps with its _prime views, plus handling for
        // linked-number types, which are grouped with store and renewal types and show a masked
        // mobile number.
        if(primeSub != null){
            ProfileSubscriptionBean.PlanInfoBean planInfo = primeSub.getPlanInfo();
            if (planInfo != null){
                if(profile.getMainAccountId() == null){
                    if(primeSub.getOfferInfo() != null && primeSub.getOfferInfo().isIsCurrent()){
                        mTvPlanDetails_prime.setText(primeSub.getOfferInfo().getTitle());
                    }else{
                        mTvPlanDetails_prime.setText(planInfo.getTitle()+" - "+planInfo.getDuration()+" "+ (DeviceUtils.getDeviceNumbers(planInfo.getDuration())? planInfo.getPeriod()+"s":planInfo.getPeriod()));
                    }
                }else{
                    mTvPlanDetails_prime.setVisibility(View.INVISIBLE);
                    mTvPlanSubDetail_prime.setVisibility(View.VISIBLE);
                    mTvManager_prime.setVisibility(View.VISIBLE);
                    if(primeSub.getOfferInfo() != null && primeSub.getOfferInfo().isIsCurrent()){
                        mTvPlanSubDetail_prime.setText(String.format(getResources().getString(R.string.part_of), primeSub.getOfferInfo().getTitle()));
                    }else{
                        mTvPlanSubDetail_prime.setText(String.format(getResources().getString(R.string.part_of), planInfo.getTitle()+" - "+planInfo.getDuration()+" "+(DeviceUtils.getDeviceNumbers(planInfo.getDuration())? planInfo.getPeriod()+"s":planInfo.getPeriod())));
                    }
                    mTvManager_prime.setText(String.format(getResources().getString(R.string.plan_manager), primeSub.getPlanManager()));
                }

                // Same member rule as the first card: 0 hides the row, 1 shows "1", and larger
                // counts use the up_to format.
                int members = planInfo.getMembers();
                if(members == 0){
                    mTvAccountNumber_prime.setVisibility(View.GONE);
                    mTvAccountNumTip_prime.setVisibility(View.GONE);
                }else{
                    mTvAccountNumber_prime.setVisibility(View.VISIBLE);
                    mTvAccountNumTip_prime.setVisibility(View.VISIBLE);
                    if(members > 1){
                        mTvAccountNumber_prime.setText(String.format(getResources().getString(R.string.up_to), members));
                    }else{
                        mTvAccountNumber_prime.setText(members+"");
                    }
                }

                mTvDevicesNum_prime.setText(planInfo.getDevice());
                mTvStreamNum_prime.setText(planInfo.getConcurrent_stream());
                mTvDownloadNum_prime.setText(planInfo.getDownload());
                mTvCastSupport_prime.setText(SubscriptionUtils.getSupportCast(planInfo.getCast()));
                mTvAds_vivaone.setText(SubscriptionUtils.getWithAds(planInfo.getAdvertisement()));
                if(planInfo.isLive()){
                    mTvSupportLiveDefault.setText(R.string.yes);
                }else{
                    mTvSupportLiveDefault.setText(R.string.no);
                }
            }

            if(profile.getMainAccountId() == null){
                // Same ordered owner branches as the first card. Renewal types are excluded from
                // the pending branch, and the first present detail object decides the deadline or
                // reference.
                if(primeSub.getStatus().equalsIgnoreCase("PENDING") && !primeSub.getSubscriptionType().toLowerCase().contains("paymongo")){
                    if(primeSub.getEcPaySubscriptionDetails() != null){
                        mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.reference_no));
                        mTvNextBillingDateTip_prime.setText(getResources().getString(R.string.reference_no_expire));
                        mTvPurchasedDate_prime.setText(primeSub.getPurchaseToken());
                        if(primeSub.getEcPaySubscriptionDetails() != null && primeSub.getEcPaySubscriptionDetails().getTokenValidityTill() != null){
                            mTvNextBillingDate_prime.setText(TimeUtils.parseEcPayDate(primeSub.getEcPaySubscriptionDetails().getTokenValidityTill()));
                        }
                    }else if(primeSub.getSubscriptionDetails() != null){
                        mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.complete_payment_before));
                        mTvPurchasedDate_prime.setText(TimeUtils.parseDate12(primeSub.getSubscriptionDetails().getTokenValidityTill()));
                        mTvNextBillingDateTip_prime.setVisibility(View.GONE);
                    }else if(primeSub.getPaymongoSubscriptionDetails() != null){
                        mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.complete_payment_before));
                        mTvPurchasedDate_prime.setText(TimeUtils.parseDate12(primeSub.getPaymongoSubscriptionDetails().getTokenValidityTill()));
                        mTvNextBillingDateTip_prime.setVisibility(View.GONE);
                    }else if(primeSub.getPaymayaSubscriptionDetails() != null){
                        mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.complete_payment_before));
                        mTvPurchasedDate_prime.setText(TimeUtils.parseDate12(Long.parseLong(primeSub.getPaymayaSubscriptionDetails().getTokenValidityTill())));
                        mTvNextBillingDateTip_prime.setVisibility(View.GONE);
                    }
                    mTvManageTip_prime.setVisibility(View.GONE);
                }else if(primeSub.getPaymayaSubscriptionDetails() != null){
                    if(primeSub.getStatus().equalsIgnoreCase("PENDING")){
                        mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.complete_payment_before));
                        mTvPurchasedDate_prime.setText(TimeUtils.parsePaymamyDate(primeSub.getPaymayaSubscriptionDetails().getExpiredAt()));
                        mTvNextBillingDateTip_prime.setVisibility(View.GONE);
                    }else if(primeSub.getStatus().equalsIgnoreCase("ACTIVE")){
                        mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.subscription_start_date));
                        mTvNextBillingDateTip_prime.setText(getResources().getString(R.string.subscription_end_date));
                        mTvPurchasedDate_prime.setText(TimeUtils.parseDate(primeSub.getStartTime()));
                        mTvNextBillingDate_prime.setText(TimeUtils.parseDate(primeSub.getEndTime()));
                    }
                    mTvManageTip_prime.setVisibility(View.GONE);
                }else if(primeSub.getSubscriptionType().equals("voucher") || primeSub.getSubscriptionType().equals("VOUCHER")){
                    mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.voucher_redeemend_on));
                    mTvPurchasedDate_prime.setText(TimeUtils.parseDate(primeSub.getStartTime()));
                    mTvNextBillingDateTip_prime.setText(getResources().getString(R.string.voucher_end_time));

                    mTvNextBillingDate_prime.setText(TimeUtils.parseDate(primeSub.getEndTime()));

                }else if(primeSub.getSubscriptionType().equals("google") || primeSub.getSubscriptionType().equals("apple") || primeSub.getSubscriptionType().equals("huawei") || primeSub.getSubscriptionType().toLowerCase().contains("paymongo") || primeSub.getSubscriptionType().toLowerCase().contains("smart")){
                    if(primeSub.getSubscriptionType().toLowerCase().contains("paymongo") && primeSub.getStatus().equalsIgnoreCase("PENDING") && primeSub.getSubscriptionDetails() != null && primeSub.getSubscriptionDetails().getAttributes() != null && !"past_due".equals(primeSub.getSubscriptionDetails().getAttributes().getStatus())){
                        mTvNextBillingDateTip_prime.setVisibility(View.GONE);
                        mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.complete_payment_before));

                        if(ScreenUtils.isPad(mContext)){
                            mTvPurchasedDate_prime.setText(TimeUtils.parsePaymomgoDateCompletePaymentBeforeTable(primeSub.getCreatedAt()));
                        }else{
                            mTvPurchasedDate_prime.setText(TimeUtils.parsePaymomgoDateCompletePaymentBefore(primeSub.getCreatedAt()));
                        }

                    }else{
                        // Renewal and linked-number types get the start-date label. Linked-number
                        // types, and cancelled subscriptions for which compareCurrentTime returns
                        // -1, also get the end-date label with parseDate. The rest use
                        // parsePaymomgoDate for the end time.
                        if(primeSub.getSubscriptionType().toLowerCase().contains("paymongo") || primeSub.getSubscriptionType().toLowerCase().contains("smart")){
                            mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.subscription_start_date));
                        }
                        if(primeSub.getSubscriptionType().toLowerCase().contains("smart") || (primeSub.getStatus().equalsIgnoreCase("CANCELLED") && (TimeUtils.compareCurrentTime(primeSub.getEndTime()) == -1))){
                            mTvNextBillingDateTip_prime.setText(getResources().getString(R.string.subscription_end_date));
                            mTvNextBillingDate_prime.setText(TimeUtils.parseDate(primeSub.getEndTime()));
                        }else{
                            mTvNextBillingDate_prime.setText(TimeUtils.parsePaymomgoDate(primeSub.getEndTime()));
                        }
                    }
                    mTvPurchasedDate_prime.setText(TimeUtils.parseDate(primeSub.getStartTime()));

                    mTvPrice_prime.setText(primeSub.getPlanInfo().getPrice() + "/" + primeSub.getPlanInfo().getPeriod());
                    mTvPrice_prime.setVisibility(View.GONE);
                    mTvPriceTip_prime.setVisibility(View.GONE);
                    mTvPriceTip2_prime.setVisibility(View.GONE);
                    mTvManageTip_prime.setText(primeSub.getManageTip());
                    mTvManageTip_prime.setVisibility(View.VISIBLE);

                    // Only linked-number types show the number line. A type containing neither
                    // number variant substring leaves the line visible with whatever text the
                    // layout had.
                    if(primeSub.getSubscriptionType().toLowerCase().contains("smart")){
                        mTvSmartMobileNumber.setVisibility(View.VISIBLE);
                        String number = profile.getSmartNumber();
                        if(primeSub.getSubscriptionType().toLowerCase().contains("smart_vas")){
                            // Shows the last five characters of the profile's number, or "" when
                            // it is null, empty or shorter than five. For example, "1234567890"
                            // gives the suffix "67890".
                            String smartNumber = number != null && !number.isEmpty() && number.length() >=5 ? number.substring(number.length() - 5) : "";
                            mTvSmartMobileNumber.setText("Linked Smart mobile number *******"+smartNumber);
                        }else if(primeSub.getSubscriptionType().toLowerCase().contains("smart_dcb")){
                            String number2 = primeSub.getPurchaseToken();
                            if(number2 != null && !number2.isEmpty()){
                                // the token starts with the charged mobile number
                                String[] split = number2.split("_");
                                // The first part must be non-empty and at least five long to
                                // replace number. For example, a token of "1234567890_x" yields
                                // "67890". A shorter first part leaves number at the full profile
                                // value read above, while a null or empty token gives "".
                                if(split != null && !split[0].isEmpty() && split[0].length() >=5){
                                    number = split[0].substring(split[0].length() - 5);
                                }
                            }else{
                                number = "";
                            }
                            
                            mTvSmartMobileNumber.setText("Charged to Smart mobile number *******"+number);
                        }
                        
                    }else{
                        mTvSmartMobileNumber.setVisibility(View.GONE);
                    }
                }else{
                    mTvPurchasedDateTip_prime.setText(getResources().getString(R.string.subscription_start_date));
                    mTvNextBillingDateTip_prime.setText(getResources().getString(R.string.subscription_end_date));
                    mTvPurchasedDate_prime.setText(TimeUtils.parseDate(primeSub.getStartTime()));
                    mTvNextBillingDate_prime.setText(TimeUtils.parseDate(primeSub.getEndTime()));
                }
                
                // The method label is checked in order: renewal types first, then the two number
                // variants, each with its own string resource. Only the raw-type fallback is shown
                // in capitals.
                if(primeSub.getSubscriptionType().toLowerCase().contains("paymongo")){
                    if(ScreenUtils.isPad(mContext)){
                        mTvSubMethod_prime.setText(getResources().getString(R.string.auto_renew_tablet));
                    }else{
                        mTvSubMethod_prime.setText(getResources().getString(R.string.auto_renew));
                    }
                }else if(primeSub.getSubscriptionType().toLowerCase().contains("smart_vas")){
                    mTvSubMethod_prime.setText(getResources().getString(R.string.smart_subscription));
                }else if(primeSub.getSubscriptionType().toLowerCase().contains("smart_dcb")){
                    mTvSubMethod_prime.setText(getResources().getString(R.string.smart_dcb_subscription));
                }else{
                    mTvSubMethod_prime.setText(primeSub.getSubscriptionType());
                    mTvSubMethod_prime.setAllCaps(true);
                }
                // Same status translation as the first card: a pending renewal subscription shows
                // payment failure for "past_due" and pending_payment otherwise, and other
                // subscriptions show their raw status.
                if(primeSub.getSubscriptionType().toLowerCase().contains("paymongo") && primeSub.getStatus().equalsIgnoreCase("PENDING")){
                    if(primeSub.getSubscriptionDetails() != null && primeSub.getSubscriptionDetails().getAttributes() != null && "past_due".equals(primeSub.getSubscriptionDetails().getAttributes().getStatus())){
                        if(ScreenUtils.isPad(mContext)){
                            mTvSubStatus_prime.setText(getResources().getString(R.string.payment_failure_tablet));
                        }else{
                            mTvSubStatus_prime.setText(getResources().getString(R.string.payment_failure));
                        }

                    }else{
                        mTvSubStatus_prime.setText(getResources().getString(R.string.pending_payment));
                    }
                }else{
                    mTvSubStatus_prime.setText(primeSub.getStatus());
                }
                mTvSubStatus_prime.setAllCaps(true);
            }else{
                // The flag is true for the three exact store types only. Unlike the first card's
                // member call, renewal and linked-number types give false, so showLayoutPrime
                // shows their end date whenever compareCurrentTime returns -1.
                boolean gOoG = primeSub.getSubscriptionType().equals("google") || primeSub.getSubscriptionType().equals("huawei") || primeSub.getSubscriptionType().equals("apple") ? true : false;
                showLayoutPrime(primeSub, gOoG);
            }
        }

        // Only owners see an offer banner, and only for an offer whose isIsCurrent() is true. A
        // first-card offer takes precedence, so the second card's offer is shown only when the
        // first card has none.
        if(oneMaxSub != null && oneMaxSub.getOfferInfo() != null && oneMaxSub.getOfferInfo().isIsCurrent() && profile.getMainAccountId() == null){
            mOfferLayout.setVisibility(View.VISIBLE);
            // The duration is printed only when greater than 1. For example, 3 and "day" give "3
            // days", while 1 and "day" give " day" with a leading space.
            String day = oneMaxSub.getOfferInfo().getDuration()>1 ? oneMaxSub.getOfferInfo().getDuration()+"":"";
            String finalday = day+" "+oneMaxSub.getOfferInfo().getPeriod()+(oneMaxSub.getOfferInfo().getDuration()>1?"s":"");
            SpannableStringBuilder builder;
            if("ACTIVE".equalsIgnoreCase(oneMaxSub.getStatus())){
                // An active subscription gets the full text: bold white end date, then the price
                // from SubscriptionUtils.getPrice using the stored "locale" (default ""), and a
                // per-period suffix. A plan duration of "1" with period "month" gives "/month",
                // and "3" gives "/3months".
                builder = SsbUtils.getBuilder(mContext, String.format(getResources().getString(R.string.offer_description1), finalday+" "))
                        .append(getResources().getString(R.string.offer_description2) ).append(" "+TimeUtils.parseDate(oneMaxSub.getEndTime()) ).setBold().setForegroundColor(R.color.colorWhite).append(".")
                        .append(getResources().getString(R.string.offer_description3)).append(" "+ SubscriptionUtils.getPrice(oneMaxSub, (String) SPUtils.get("locale", "") ) +"/"+ (oneMaxSub.getPlanInfo().getDuration().equalsIgnoreCase("1") ? "" : oneMaxSub.getPlanInfo().getDuration()) + (oneMaxSub.getPlanInfo().getPeriod()) + (oneMaxSub.getPlanInfo().getDuration().equals("1") ? "" : "s") + " ").setBold().setForegroundColor(R.color.colorWhite)
                        .append(getResources().getString(R.string.offer_description4))
                        .build();

                mOfferDescription.setText(builder);
            }else{
                // Non-active subscriptions get only the offer length and the bold end date,
                // without price or closing text.
                builder = SsbUtils.getBuilder(mContext, String.format(getResources().getString(R.string.offer_description1), finalday+" "))
                        .append(getResources().getString(R.string.offer_description2) ).append(" "+TimeUtils.parseDate(oneMaxSub.getEndTime()) ).setBold().setForegroundColor(R.color.colorWhite).append(".")
                        .build();

                mOfferDescription.setText(builder);
            }

        }else if(primeSub != null && primeSub.getOfferInfo() != null && primeSub.getOfferInfo().isIsCurrent() && profile.getMainAccountId() == null){
            // The second card's offer uses a hyphenated length. For example, duration 7 and period
            // "day" give "7-days", and duration 1 gives "1-day".
            mOfferOneLayout.setVisibility(View.VISIBLE);
            String day = primeSub.getOfferInfo().getDuration()+"-"+primeSub.getOfferInfo().getPeriod()+(primeSub.getOfferInfo().getDuration()>1?"s":"");
            SpannableStringBuilder builder;
            if("ACTIVE".equalsIgnoreCase(primeSub.getStatus())){
                // The price suffix prints the plan duration only when the offer duration is above
                // 1. For example, an offer duration of 1 with plan period "month" and plan
                // duration "1" gives "/month". An offer duration of 7 with plan duration "3" gives
                // "/3months".
                builder = SsbUtils.getBuilder(mContext, String.format(getResources().getString(R.string.offer_description1), day+" "))
                        .append(getResources().getString(R.string.offer_description2) ).append(" "+TimeUtils.parseDate(primeSub.getEndTime())+" ").setBold().setForegroundColor(R.color.colorWhite).append(".")
                        .append(getResources().getString(R.string.offer_description3)).append(" "+ SubscriptionUtils.getPrice(primeSub, (String) SPUtils.get("locale", "") ) +"/"+ (primeSub.getOfferInfo().getDuration()<=1 ? "" : primeSub.getPlanInfo().getDuration()) + (primeSub.getPlanInfo().getPeriod()) + (primeSub.getPlanInfo().getDuration().equals("1") ? "" : "s") + " ").setBold().setForegroundColor(R.color.colorWhite)
                        .append(getResources().getString(R.string.offer_description4))
                        .build();

                mOfferOneDescription.setText(builder);
            }else{
                builder = SsbUtils.getBuilder(mContext, String.format(getResources().getString(R.string.offer_description1), day+" "))
                        .append(getResources().getString(R.string.offer_description2) ).append(" "+TimeUtils.parseDate(primeSub.getEndTime())+" ").setBold().setForegroundColor(R.color.colorWhite).append(".")
                        .build();

                mOfferOneDescription.setText(builder);
            }

        }else{
            // Only this branch hides the banners. The two branches above show one banner and leave
            // the other at its current visibility.
            mOfferLayout.setVisibility(View.GONE);
            mOfferOneLayout.setVisibility(View.GONE);
        }


    }


    /**
     * Reduced billing rows for profiles with a main account id. It hides the method, status,
     * purchase, price, manage and billing-date rows and the divider, then shows only the end date
     * when the conditions hold.
     */
    private void showLayout(ProfileSubscriptionBean subscription, boolean google){
        mTvMethod.setVisibility(View.GONE);
        mTvStatusTip.setVisibility(View.GONE);
        mTvSubStatus.setVisibility(View.GONE);

        mTvPurchasedDateTip.setVisibility(View.GONE);
        mTvPurchasedDate.setVisibility(View.GONE);
        mTvPrice.setVisibility(View.GONE);
        mTvPriceTip.setVisibility(View.GONE);
        mTvPriceTip2.setVisibility(View.GONE);
        mTvManageTip.setVisibility(View.GONE);

        mTvNextBillingDateTip.setVisibility(View.GONE);
        mTvNextBillingDate.setVisibility(View.GONE);
        mViewLine.setVisibility(View.GONE);
        // The end date is shown when the flag is false, or when the flag is true and the status
        // equals "cancelled" ignoring case, and in both cases only if compareCurrentTime(endTime)
        // returns -1. Any other case leaves all those rows hidden.
        if((google && subscription.getStatus().equalsIgnoreCase("cancelled")) || !google){
            if(TimeUtils.compareCurrentTime(subscription.getEndTime()) == -1){
                mTvNextBillingDateTip.setText(getResources().getString(R.string.subscription_end_date));
                mTvNextBillingDate.setText(TimeUtils.parseDate(subscription.getEndTime()));
                mTvNextBillingDateTip.setVisibility(View.VISIBLE);
                mTvNextBillingDate.setVisibility(View.VISIBLE);
                mViewLine.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Second-card copy of showLayout. It hides the same rows through the _prime views and applies
     * the same flag and status rule before showing the end date.
     */
    private void showLayoutPrime(ProfileSubscriptionBean subscription, boolean google){
        mTvMethod_prime.setVisibility(View.GONE);
        mTvStatusTip_prime.setVisibility(View.GONE);
        mTvSubStatus_prime.setVisibility(View.GONE);

        mTvPurchasedDateTip_prime.setVisibility(View.GONE);
        mTvPurchasedDate_prime.setVisibility(View.GONE);
        mTvPrice_prime.setVisibility(View.GONE);
        mTvPriceTip_prime.setVisibility(View.GONE);
        mTvPriceTip2_prime.setVisibility(View.GONE);
        mTvManageTip_prime.setVisibility(View.GONE);


        mTvNextBillingDateTip_prime.setVisibility(View.GONE);
        mTvNextBillingDate_prime.setVisibility(View.GONE);

        mViewLine_prime.setVisibility(View.GONE);

        // Same rule as showLayout: the end date is shown for a false flag, or a true flag with a
        // cancelled status, and only when compareCurrentTime returns -1.
        if((google && subscription.getStatus().equalsIgnoreCase("cancelled")) || !google){
            if(TimeUtils.compareCurrentTime(subscription.getEndTime()) == -1){
                mTvNextBillingDateTip_prime.setText(getResources().getString(R.string.subscription_end_date));
                mTvNextBillingDate_prime.setText(TimeUtils.parseDate(subscription.getEndTime()));

                mTvNextBillingDateTip_prime.setVisibility(View.VISIBLE);
                mTvNextBillingDate_prime.setVisibility(View.VISIBLE);

                mViewLine_prime.setVisibility(View.VISIBLE);
            }
        }

    }

 

}
