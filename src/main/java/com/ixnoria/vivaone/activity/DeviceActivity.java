/*
 * Shows the devices signed in to an account, lets the user remove them, then finishes sign-in and
 * routes on by subscription state. initView reads a LoginBean and an id token from the launching
 * intent and picks a layout: a removable device list for main or sub accounts, or a refresh prompt
 * when no list is usable. Removals go through the presenter and come back in removeSuccess, which
 * enables the continue button. Continue or refresh asks the presenter for a token; getTokenSuccess
 * then leads to getUserProfileSuccess, which saves the profile to SPUtils and returns RESULT_OK,
 * opens MainActivity, or calls addSubscription to sync a store purchase first.
 */
package com.ixnoria.vivaone.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.DeviceAdapter;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.PurchaseBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.dialog.DeleteDeviceDialogFragment;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.RemoveMaximumDeviceDialogFragment;
import com.ixnoria.vivaone.dialog.RemoveMaximumWithSubDialog;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.model.SubscriptionModel;
import com.ixnoria.vivaone.presenter.DevicePresenter;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.DeviceUtils;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.IDeviceView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Receives presenter results through IDeviceView, handles clicks on back, continue and refresh,
 * and gets row taps from DeviceAdapter to start a removal.
 */
public class DeviceActivity extends BaseActivity<DevicePresenter> implements IDeviceView, View.OnClickListener, DeviceAdapter.OnItemClick {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_device)
    RecyclerView mRvDevice;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.btn_continue)
    Button mBtnContinue;
    @BindView(R.id.cl_sub_device)
    ConstraintLayout mClSub;
    @BindView(R.id.cl_main_device)
    ConstraintLayout mClMain;
    @BindView(R.id.tv_max_device)
    TextView mTvMaxDevice;
    @BindView(R.id.tv_connect_device)
    TextView mTvConnectDevice;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.ib_refresh)
    ImageView mIbRefresh;
    @BindView(R.id.tip_refresh)
    TextView mTipRefresh;
    @BindView(R.id.tv_device_tip)
    TextView mTvDeviceTip;
    @BindView(R.id.tv_logged_tip)
    TextView mTvLoggedTip;
    @BindView(R.id.tv_logged_in_account)
    TextView mTvLoggedInAccount;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    /**
     * ERROR_MESSAGE and REMOVE_DEVICE are only fragment tags for the dialogs; DATA is the intent
     * extra key holding the LoginBean.
     */
    private String ERROR_MESSAGE = "error_message";
    private String REMOVE_DEVICE = "remove device";
    private String DATA = "data";
    private DeviceAdapter mDeviceAdapter;
    /**
     * Backs the adapter and is edited in place by removals, so row positions from onItemClick
     * index straight into it.
     */
    private List<LoginBean> mList;
    private Animation operatingAnim;
    /**
     * Set only by a refresh whose response has no error, so continue can reuse it instead of
     * requesting a token again.
     */
    private LoginBean mLoginBean;
    /**
     * Connected-device count shown on screen; removeSuccess decrements it by one per removal.
     */
    private int total;
    private boolean isMain;//是否主账号
    /**
     * True when no usable device list was found; it picks the removal dialog type in initView and
     * the empty-list tip in showTip.
     */
    private boolean isNotSub = false;
    private int deviceLimit;
    private String token;

    @Override
    protected DevicePresenter initPresenter() {
        return new DevicePresenter(this, this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.device_management);
        // The launching intent must carry a LoginBean under "data", because its devices and limit
        // are read straight away.
        LoginBean loginBean = (LoginBean) getIntent().getSerializableExtra(DATA);
        token = getIntent().getStringExtra("idtoken");
        mList = loginBean.getDevices();
        deviceLimit = loginBean.getDeviceLimit();// 设置移除设备时候的最大设备
        // With no device list, the refresh layout is shown and the presenter builds the list from
        // null.
        if (mList == null) {
            mTvMaxDevice.setText(getResources().getString(R.string.limit_to_login));
            mList = mPresenter.getDevices(mList);
            showLayout(false, false);
            isNotSub = true;
        } else {
            // The presenter picks the main device from the list; a non-null main account id on it
            // marks a sub account.
            LoginBean mainDev = mPresenter.getDevice(mList);
            if (mainDev != null) {//获取到主设备  判断是否是主账号
                if (mainDev.getMainAccountId() != null) {//子账号
                    // Account label visible, device list shown, refresh controls hidden.
                    showLayout(false, true);
                    // Only the sub-account branch passes the list through the presenter's filter;
                    // the main-account branch keeps it unchanged.
                    mList = mPresenter.getDevices(mList);
                    String str = String.format(getString(R.string.plan_connect), DeviceUtils.getDeviceNumber(deviceLimit + ""));
                    mTvMaxDevice.setText(Html.fromHtml(str));
                    if (mList != null) {
                        total = mList.size();
                        showDevices(total);
                    } else {
                        total = 0;
                        showDevices(total);
                    }
                } else {//主账号
                    // Same list layout, but the logged-in account label is hidden.
                    showLayout(true, true);
                    String str = String.format(getString(R.string.main_account_connect_devices), DeviceUtils.getDeviceNumber(deviceLimit + ""));
                    mTvMaxDevice.setText(Html.fromHtml(str));
                    if (mList != null) {
                        total = mList.size();
                        showDevices(total);
                    } else {
                        total = 0;
                        showDevices(total);
                    }
                }
            } else {//未获取主设备
                // No main device found, so the first device of the original list decides between
                // the list layout and the refresh layout.
                LoginBean mainDevice = mPresenter.getFirstDevice(loginBean.getDevices());
                if (mainDevice != null && mainDevice.getMainAccountId() != null) {//子账号
                    // On this path mList stays as received, and total stays at 0 with no
                    // connected-count text set.
                    showLayout(true, true);
                } else {
                    mTvLoggedInAccount.setVisibility(View.GONE);
                    mList = mPresenter.getDevices(mList);
                    showLayout(false, false);
                    isNotSub = true;
                }
            }
        }
        // For example, a LoginBean with no devices sets isNotSub, so RemoveMaximumWithSubDialog is
        // shown instead of RemoveMaximumDeviceDialogFragment.
        showDialog(isNotSub);
    }

    /**
     * Both dialogs get empty click listeners, so they only inform and trigger no action here.
     */
    private void showDialog(boolean isSub) {
        if (isSub) {
            RemoveMaximumWithSubDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show(getSupportFragmentManager(), REMOVE_DEVICE);
        } else {
            RemoveMaximumDeviceDialogFragment.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show(getSupportFragmentManager(), REMOVE_DEVICE);
        }
    }

    @Override
    protected void initData() {
        mDeviceAdapter = new DeviceAdapter(this, this);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        mRvDevice.setAdapter(mDeviceAdapter);
        // Uses mList and token as initView left them; the token goes to the adapter along with the
        // rows.
        mDeviceAdapter.setData(mList, token);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // A linear interpolator keeps the refresh icon spinning at constant speed instead of
        // easing in and out.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
        mIbRefresh.setOnClickListener(this);
    }

    @Override
    public void onBackPressedSupport() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_continue:
                // Continue acts only while selected. removeSuccess and an error-free refresh
                // select it; an error response clears it.
                if (mBtnContinue.isSelected()) {
                    if (mLoginBean != null) {
                        // Reusing the cached bean with isRefreshClick false goes straight to the
                        // profile request.
                        getTokenSuccess(mLoginBean, false);
                    } else {
                        mPresenter.getToken(token);
                    }
                }
                break;
            case R.id.ib_refresh:
                // The spin stops in getTokenSuccess or getTokenError.
                mIbRefresh.startAnimation(operatingAnim);
                mPresenter.getToken(token, true);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Opens a confirmation first; the removal itself runs only after the dialog's confirm
        // button is pressed.
        showRemoveDeviceDialog(mList.get(position));
    }

    /**
     * 获取设备列表成功后
     *
     * @param loginBean
     * @param isRefreshClick
     */
    @Override
    public void getTokenSuccess(LoginBean loginBean, boolean isRefreshClick) {
        // Stops the refresh spin on both the error and success paths.
        mIbRefresh.clearAnimation();
        // An error response means the sign-in is still blocked. The list is replaced with the
        // devices it returns, the adapter loses its token, and continue is disabled until another
        // removal.
        if (loginBean.getError() != null) {
            setLoadingVisibility(false);
            mBtnContinue.setSelected(false);
            mList = loginBean.getDevices();
            mDeviceAdapter.setData(loginBean.getDevices(), null);
        } else {
            // A refresh only caches the result and enables continue; the profile request waits
            // until the user presses continue.
            if (isRefreshClick) {
                mLoginBean = loginBean;
                mBtnContinue.setSelected(true);
            } else {
                mPresenter.getUserProfile(loginBean);
            }
        }
    }

    @Override
    public void getTokenError(String error) {
        // Also hides the loading view, then shows the error in a dialog whose button triggers
        // onBackPressed.
        mIbRefresh.clearAnimation();
        setLoadingVisibility(false);
        showMessage(error, ERROR_MESSAGE);
    }

    @Override
    public void removeSuccess(LoginBean bean) {
        // Removes the bean with List.remove(Object), so it matches by equals. For example, with
        // total 3 one removal shows 2 and enables continue; if the list empties, showTip swaps the
        // list for a tip.
        mList.remove(bean);
        mDeviceAdapter.setData(mList, null);
        mBtnContinue.setSelected(true);
        total--;
        showDevices(total);
        showTip();
    }

    @Override
    public void removeFailed(String errorMessage) {
        showMessage(errorMessage, ERROR_MESSAGE);
    }

    @Override
    public void getUserProfileSuccess(LoginBean loginBean, UserProfileResp userProfileResp) {
        setLoadingVisibility(false);
        // Saved first, because addSubscription reads the session token back from SPUtils rather
        // than from the bean.
        SPUtils.put("session_token", loginBean.getSessionToken());
        String displayname = userProfileResp.getDisplayName();
        String email = userProfileResp.getEmail();
        String mobileNumber = userProfileResp.getMobileNumber();
        boolean isReceive = userProfileResp.isIsReceive();
        String uid = userProfileResp.getUid();
        String userId = userProfileResp.getUser_id();
        // The whole response is stored under "userprofileresp", and a ProfileBean holding a subset
        // of its fields is stored under "profile".
        SPUtils.putObject("userprofileresp", userProfileResp);
        //保存这个bean 只用一个一份
        ProfileBean bean = new ProfileBean();
        bean.setDisplayname(displayname);
        bean.setEmail(email);
        bean.setMobileNumber(mobileNumber);
        bean.setReceive(isReceive);
        bean.setUid(uid);
        bean.setUser_id(userId);
        bean.setSubscription(userProfileResp.getSubscription());
        bean.setBirthday(userProfileResp.getBirthday());
        bean.setGender(userProfileResp.getGender());
        bean.setActiveSubscriptions(userProfileResp.getActiveSubscriptions());
        bean.setPendingSubscriptions(userProfileResp.getPendingSubscriptions());
        SPUtils.putObject("profile", bean);
        // Routing is checked in order: a subscription id from the intent, then a winback link or
        // acquisition flag, then the plus-page and subscription checks.
        if (getIntent().getStringExtra("subs_id") != null) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            // The new-task and clear-task flags make MainActivity the only activity in the task,
            // so this screen and the ones below it are gone.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("subs_id", getIntent().getStringExtra("subs_id"));
            intent.putExtra("from", getIntent().getStringExtra("from"));
            intent.putExtra("utm_source", getIntent().getStringExtra("utm_source"));
            intent.putExtra("utm_medium", getIntent().getStringExtra("utm_medium"));
            intent.putExtra("utm_campaign", getIntent().getStringExtra("utm_campaign"));
            intent.putExtra("utm_term", getIntent().getStringExtra("utm_term"));
            intent.putExtra("utm_content", getIntent().getStringExtra("utm_content"));
            // Always sent as the string "true" on this path.
            intent.putExtra("max_device", "true");
            startActivity(intent);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("winback_deeplink")) || getIntent().getBooleanExtra("isAcquisition", false)) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            if (!TextUtils.isEmpty(getIntent().getStringExtra("winback_deeplink")))
                intent.putExtra("winback_deeplink", getIntent().getStringExtra("winback_deeplink"));
            else if (getIntent().getBooleanExtra("isAcquisition", false)) {
                // In the acquisition case the key itself is sent as the value, so MainActivity
                // still receives a non-empty winback extra.
                intent.putExtra("winback_deeplink", "winback_deeplink");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            if (SubscriptDialog.getFromPlusPage()) {
                Intent intent = getIntent();
                // Hands the launching intent back as the result, so the caller sees its own
                // extras.
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Without an active subscription, addSubscription decides where to go next.
                if (!userProfileResp.hasOneOrOneMaxSubscriptions()) {
                    addSubscription(userProfileResp);
                } else {
                    Intent intent = new Intent();
                    // When the subscription status flag is set, the caller gets RESULT_OK and this
                    // activity finishes; otherwise MainActivity starts as a fresh task.
                    if (SubscriptDialog.getSubscriptionStatus()) {
                        intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        intent.setClass(this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            }
        }

    }

    /**
     * Looks for a store purchase belonging to this app. It posts that purchase and reloads the
     * profile, then opens the channel chooser if there is still no active or pending subscription,
     * or else returns or opens MainActivity.
     */
    public void addSubscription(UserProfileResp userProfileResp) {
        String sessionToken;
        BillingUtil.getInstance().initBuillingUtil("", MyApplication.sContext, null);
        // The purchase list is read synchronously right after billing is set up; null and empty
        // are treated the same.
        List<Purchase> purchases = BillingUtil.getInstance().queryPurchase();
        PurchaseRequest purchaseRequest = null;
        // Read back from SPUtils, where getUserProfileSuccess stored it, with an empty-string
        // default.
        sessionToken = (String) SPUtils.get("session_token", "");
        if (purchases == null || purchases.size() == 0) {
            // No purchase and no active or pending subscription: the user has to choose a channel.
            if ((!userProfileResp.hasOneOrOneMaxSubscriptions() && !userProfileResp.hasOneOrOneMaxPendingSubscriptions())) {
                Intent intent = new Intent();
                intent.setClass(this, SubscriptionChooseChannelActivity.class);
                intent.putExtra("fromLogin", true);
                // Request code 4 is the one onActivityResult checks to pass RESULT_OK back to this
                // activity's caller.
                if (SubscriptDialog.getSubscriptionStatus())
                    startActivityForResult(intent, 4);
                else {
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                if (SubscriptDialog.getSubscriptionStatus()) {
                    intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intent.setClass(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(intent);
                }
            }

        } else {
            for (Purchase purchase : purchases) {
                // The first purchase whose package name matches this app's, compared without case,
                // is used and the loop stops; others are ignored.
                if (purchase.getPackageName().equalsIgnoreCase(getPackageName())) {
                    purchaseRequest = new PurchaseRequest();
                    purchaseRequest.setPurchaseToken(purchase.getPurchaseToken());
                    purchaseRequest.setSessionToken(sessionToken);
                    // Takes the first SKU, or an empty id when the purchase has none.
                    purchaseRequest.setSubscriptionId(purchase.getSkus().size() != 0 ? purchase.getSkus().get(0) : "");
                    purchaseRequest.setSubscriptionType("google");
                    break;
                }

            }

            // 如果没有匹配的订阅也直接去选频道
            if (purchaseRequest == null) {
                Intent intent = new Intent();
                intent.setClass(this, SubscriptionChooseChannelActivity.class);
                intent.putExtra("fromLogin", true);
                if (SubscriptDialog.getSubscriptionStatus())
                    startActivityForResult(intent, 4);
                else {
                    startActivity(intent);
                }
            } else {
                Observable observable = new SubscriptionModel().postDescription(purchaseRequest);
                // Copied into a local variable that is never reassigned, so the anonymous Function
                // below can capture it.
                String finalSessionToken = sessionToken;
                // The PurchaseBean result is ignored. flatMap only makes the profile request wait
                // until the purchase post has emitted.
                Observable observable1 = observable.flatMap(new Function<PurchaseBean, ObservableSource<UserProfileResp>>() {
                    @Override
                    public ObservableSource<UserProfileResp> apply(PurchaseBean purchaseBean) throws Exception {
                        LoginModel loginModel = new LoginModel();
                        return loginModel.getUserProfile(finalSessionToken);
                    }
                });
                // onError is empty, so a failed post or profile request leaves the screen where it
                // is; onComplete hides the loading view.
                subscribeNetworkTask(observable1, new DefaultObserver<UserProfileResp>() {
                    @Override
                    public void onError(Throwable err) {
                    }

                    @Override
                    public void onSuccess(UserProfileResp response) {
                        if (response != null) {
                            SPUtils.putObject("userprofileresp", response);
                        }
                        // Merges into the saved profile when one exists, otherwise starts a new
                        // bean, and this path also records the main account id.
                        ProfileBean bean = (ProfileBean) SPUtils.getObject("profile");
                        if (bean == null) {
                            bean = new ProfileBean();
                        }
                        bean.setDisplayname(response.getDisplayName());
                        bean.setEmail(response.getEmail());
                        bean.setMobileNumber(response.getMobileNumber());
                        bean.setReceive(response.isIsReceive());
                        bean.setBirthday(response.getBirthday());
                        bean.setGender(response.getGender());
                        bean.setUid(response.getUid());
                        bean.setSubscription(response.getSubscription());
                        bean.setUser_id(response.getUser_id());
                        bean.setMainAccountId(response.getMainAccountId());
                        bean.setActiveSubscriptions(response.getActiveSubscriptions());
                        bean.setPendingSubscriptions(response.getPendingSubscriptions());
                        bean.setSubscription(response.getSubscription());
                        SPUtils.putObject("profile", bean);
                        // Same routing as the no-purchase branch, but decided on the freshly
                        // reloaded profile.
                        if ((!response.hasOneOrOneMaxSubscriptions() && !response.hasOneOrOneMaxPendingSubscriptions())) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, SubscriptionChooseChannelActivity.class);
                            intent.putExtra("fromLogin", true);
                            if (SubscriptDialog.getSubscriptionStatus())
                                startActivityForResult(intent, 4);
                            else {
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent();
                            if (SubscriptDialog.getSubscriptionStatus()) {
                                intent = getIntent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                intent.setClass(DeviceActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        setLoadingVisibility(false);
                    }

                });
            }
        }
    }

    /**
     * 获取当前最大设备数
     *
     * @param maxDeviceCount
     */
    @Override
    public void getMaxDeviceCount(String maxDeviceCount) {
        // Replaces the limit text set in initView; the count string goes in as given, bolded
        // through Html.fromHtml.
        String str = String.format("The plan you’re part of allows up to <b><font>%s</font></b> connected devices", maxDeviceCount);
        mTvMaxDevice.setText(Html.fromHtml(str));
    }

    /**
     * 获取当前设备数
     *
     * @param size
     */
    @Override
    public void getDeviceList(String size) {
        // A null or non-numeric value such as "abc" throws in parseInt and is counted as 0.
        try {
            this.total = Integer.parseInt(size);
        } catch (Exception e) {
            this.total = 0;
        }
        showDevices(total);
    }


    /**
     * 更新设备连接数
     */
    private void showDevices(int total) {
        mTvConnectDevice.setVisibility(View.VISIBLE);
        // For example, total 2 is passed as "2" to DeviceUtils.getDeviceNumber, and the result
        // fills the current_connect format as HTML.
        String deviceNumber = String.format(getString(R.string.current_connect), DeviceUtils.getDeviceNumber(total + ""));
        mTvConnectDevice.setText(Html.fromHtml(deviceNumber));
    }

    private void showMessage(String errorMessage, String tag) {
        // Any click on the message dialog's button calls onBackPressed.
        MessageDialogFragment.build(errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).show(getSupportFragmentManager(), tag);
    }

    /**
     * 显示移除设备弹窗
     *
     * @param loginBean
     */
    private void showRemoveDeviceDialog(LoginBean loginBean) {
        DeleteDeviceDialogFragment.build(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button starts removal; its outcome returns in removeSuccess or
                // removeFailed.
                if (view.getId() == R.id.btn_confirm) {
                    mPresenter.removeDevice(loginBean);
                }
            }
        }).show(getSupportFragmentManager(), REMOVE_DEVICE);
    }

    /**
     * 控制显示
     */
    private void showLayout(boolean noRefresh, boolean hasRefresh) {
        // noRefresh only hides the logged-in account label. hasRefresh true shows the list and its
        // tips and hides the refresh icon and texts; false does the reverse. For example,
        // showLayout(false, false) shows the label and the refresh controls with no list.
        mTvLoggedInAccount.setVisibility(noRefresh ? View.GONE : View.VISIBLE);
        mRvDevice.setVisibility(hasRefresh ? View.VISIBLE : View.GONE);

        mIbRefresh.setVisibility(hasRefresh ? View.GONE : View.VISIBLE);
        mTipRefresh.setVisibility(hasRefresh ? View.GONE : View.VISIBLE);
        mTvRefresh.setVisibility(hasRefresh ? View.GONE : View.VISIBLE);

        mTvDeviceTip.setVisibility(hasRefresh ? View.VISIBLE : View.GONE);
        mTvLoggedTip.setVisibility(hasRefresh ? View.VISIBLE : View.GONE);
    }

    private void showTip() {
        // Does nothing while devices remain; the tip appears only once the list is empty.
        if (mList.size() == 0) {
            mRvDevice.setVisibility(View.GONE);
            if (isNotSub) {
                mTvTip.setText(getResources().getString(R.string.sub_user_tip));
            } else {
                mTvTip.setText(getResources().getString(R.string.parent_user_tip));
            }
            mTvTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the channel chooser started with code 4 and finishing with RESULT_OK makes this
        // screen return RESULT_OK to its own caller.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_device;
    }
}
