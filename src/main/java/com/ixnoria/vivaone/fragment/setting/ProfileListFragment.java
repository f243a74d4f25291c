/*
 * Shows the account and settings menu as a vertical list and sends each tapped row to a screen, a
 * web page, a sign-in flow or the log-out flow. Each time the fragment becomes visible, it shows
 * the loading indicator and asks the presenter to read its bundle data. It then requests the
 * latest system info, stores the country ISO code under "profile_locale", and fills the adapter
 * from the presenter's list whether that request succeeds or fails. Row taps come back through the
 * adapter's callback, keyed by string resource id. Confirming log-out updates push topics, asks
 * the server to drop this device, clears the stored session keys, rebuilds the list, halts active
 * downloads and asks the hosting activity to reload its live channel.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.exoplayer2.offline.Download;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.CreateAccountActivity;
import com.ixnoria.vivaone.activity.LogInActivity;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.ParentalControlActivity;
import com.ixnoria.vivaone.activity.SettingOtherActivity;
import com.ixnoria.vivaone.adapter.MoreProfileAdapter;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.RemoveDeviceBean;
import com.ixnoria.vivaone.bean.RemoveDeviceRequest;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.dialog.LogOutDialogFragment;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.DeviceModel;
import com.ixnoria.vivaone.model.LatestVersionModel;
import com.ixnoria.vivaone.presenter.ProfileListPresenter;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ToastUtils;
import com.ixnoria.vivaone.view.IProfileListView;

import java.util.List;

public class ProfileListFragment extends BaseFragment<ProfileListPresenter>
        implements IProfileListView, MoreProfileAdapter.OnMoreProfileListener {

    @BindView(R.id.rv_contetn)
    RecyclerView mRvContent;
    /**
     * Created in initRecycleView and refilled by setData, so setData must not run before initData
     * has built it.
     */
    private MoreProfileAdapter mMoreProfileAdapter;

    public static ProfileListFragment build() {
        return new ProfileListFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_profile_list;
    }

    @Override
    protected ProfileListPresenter initPresenter() {
        return new ProfileListPresenter(mContext, this);
    }

    @Override
    protected void initData() {
        initRecycleView();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
    }

    /**
     * The adapter gets this fragment as its listener, which routes every row tap to
     * onContentClick.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(layoutManager);
        mMoreProfileAdapter = new MoreProfileAdapter(mContext, this);
        mRvContent.setAdapter(mMoreProfileAdapter);
    }

    /**
     * Replaces the rows with the presenter's current list. It runs after the system-info request
     * ends and again after logout, so the rows are rebuilt once the stored keys have changed.
     */
    private void setData() {
        mMoreProfileAdapter.setData(mPresenter.getProfileListData());
    }

    @Override
    public void onSupportVisible() {
        // The indicator is hidden in onError or onComplete, not in onSuccess.
        setLoadingVisibility(true);
        mPresenter.getBundleData();
        LatestVersionModel latestVersionModel = new LatestVersionModel();
        subscribeNetworkTask(latestVersionModel.getLatestVersion(""), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean sysInfoBean) {
                // Each link of the chain is null-checked, so a partial response skips the locale
                // write but still fills the list.
                if(sysInfoBean != null && sysInfoBean.getCountry() !=null && sysInfoBean.getCountry().getCountry() !=null ) {
                    SPUtils.put("profile_locale", sysInfoBean.getCountry().getCountry().getIso_code());
                }
                setData();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list is still filled from whatever the presenter already holds.
                setLoadingVisibility(false);
                setData();
            }

            @Override
            public void onComplete() {
                setLoadingVisibility(false);
            }
        });

    }

    @Override
    public void onContentClick(int resourceId) {
        // Each case matches a string resource id reported by the adapter. An id with no case shows
        // its own string as a long toast.
        switch (resourceId) {
            case R.string.my_watch_list:
                start(WatchListFragment.newInstance());
                break;
            case R.string.my_subscription:
                start(MySubscriptionFragment.newInstance());
                break;
            case R.string.video_playback:
                start(VideoPlaybackFragment.newInstance());
                break;
            case R.string.parental_control_pin:
                jumpToActivity(ParentalControlActivity.class);
                break;
            case R.string.edit_account:
                start(EditAccountFragment.newInstance());
                break;
            case R.string.change_password:
                start(ChangePasswordFragment.newInstance());
                break;
            case R.string.device_management:
                start(DeviceManagementFragment.newInstance());
                break;
            case R.string.downloads:
                start(DownloadsSettingsFragment.newInstance());
                break;
            case R.string.term_of_use:
                // The three web rows all open SettingOtherActivity with a "title" extra taken from
                // the row's string and a fixed "url" extra.
                Intent intent = new Intent(getContext(), SettingOtherActivity.class);
                intent.putExtra("title", getResources().getString(R.string.term_of_use));
                intent.putExtra("url", "https://app-staging.example/terms_and_conditions");
                startActivity(intent);
                break;
            case R.string.privacy:
                Intent webIntent = new Intent(getContext(), SettingOtherActivity.class);
                webIntent.putExtra("title", getResources().getString(R.string.privacy));
                webIntent.putExtra("url", "https://app-staging.example/privacy");
                startActivity(webIntent);
                break;
            case R.string.help_center:
                Intent webHelpIntent = new Intent(getContext(), SettingOtherActivity.class);
                webHelpIntent.putExtra("title", getResources().getString(R.string.help_center));
                webHelpIntent.putExtra("url", "https://app-staging.example/help");
                startActivity(webHelpIntent);
                break;
            case R.string.legal_notices:
                break;
            case R.string.sign_up:
                Intent registerIntent = new Intent();
                registerIntent.setClass(mContext, CreateAccountActivity.class);
                startActivity(registerIntent);
                break;
            case R.string.vivamax_purchase:
                start(PurchaseListFragment.newInstance());
                break;
            case R.string.system_info:
                start(SystemInfoFragment.build(getResources().getString(R.string.system_info)));
                break;
            case R.string.max_plan_share:
                start(SharePlanFragment.build(getResources().getString(R.string.max_plan_share)));
                break;
            case R.string.log_in:
                Intent intent2 = new Intent();
                intent2.setClass(mContext, LogInActivity.class);
                startActivity(intent2);
                break;
            case R.string.log_out:
                showLogOutDialog();
                break;
            default:
                ToastUtils.showLong(getString(resourceId));
        }
    }

    private void openBrowser(String url) {
        if (!url.startsWith("https")) {
            url = "https://www.google.com";
        }
        NetworkUtil.openBrowser(url, mContext);
    }

    /**
     * Only the confirm button acts; clicks on any other view id fall through the empty default.
     */
    private void showLogOutDialog() {
        LogOutDialogFragment dialog = LogOutDialogFragment.build(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_confirm:
                        setLoadingVisibility(true);
                        // The topic changes for a signed-out user happen first: the device leaves
                        // three user-state topics and joins the non-registered one.
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("VIVAONE_EXP_USER");
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("VIVAONE_REG_USER");
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("VIVAONE_SUB_USER");
                        FirebaseMessaging.getInstance().subscribeToTopic("NONREG_USER");
                        // The cast assumes the stored "profile" object is a ProfileBean; any other
                        // type throws ClassCastException.
                        Object object = SPUtils.getObject("profile");
                        if (object != null) {
                            ProfileBean profile = (ProfileBean) object;
                            // The location-specific topic names are the prefix, an underscore and
                            // the register location; for example, a location of "PH" gives the
                            // prefix followed by "_PH".
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("VIVAONE_EXP" + "_" + profile.getRegisterLocation());
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("VIVAONE_REG" + "_" + profile.getRegisterLocation());
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("VIVAONE_SUB" + "_" + profile.getRegisterLocation());

                            // The request identifies this device by its unique id and the account
                            // by its user id. Both onSuccess and onError call logout, so a failed
                            // removal does not block signing out.
                            RemoveDeviceRequest request = new RemoveDeviceRequest();
                            request.setSerialNo(DownloadRequestUtil.getUniqueId(mContext));
                            request.setUserId(profile.getUser_id());
                            DeviceModel deviceModel = new DeviceModel();
                            subscribeNetworkTask(deviceModel.removeDevice(request), new DefaultObserver<RemoveDeviceBean>() {
                                @Override
                                public void onSuccess(RemoveDeviceBean removeDeviceBean) {
                                    setLoadingVisibility(false);
                                    logout();
                                }

                                @Override
                                public void onComplete() {
                                    setLoadingVisibility(false);

                                }

                                @Override
                                public void onError(Throwable e) {
                                    setLoadingVisibility(false);
                                    logout();
                                }
                            });
                        } else {
                            // With no stored profile there is no user id to send, so logout runs
                            // at once.
                            logout();
                        }
                        break;
                    default:
                }
            }
        });
        dialog.show(getFragmentManager(), "log out");
    }

    /**
     * Removes the four stored keys before calling setData, so the rebuilt rows see the signed-out
     * state. It then halts downloads and casts mContext to MainActivity, which throws if this
     * fragment is hosted by any other context.
     */
    private void logout() {
        SPUtils.remove("profile");
        SPUtils.remove("session_token");
        SPUtils.remove("pin");
        SPUtils.remove("userprofileresp");
        setData();

        List<Download> currentDownloads = DownloadUtils.getDownloadManager(mContext).getCurrentDownloads();
        // A null or empty list skips the loop.
        if (currentDownloads != null && 0 < currentDownloads.size()) {
            for (Download download : currentDownloads) {
                // A non-zero stop reason makes the download manager halt the download without
                // deleting it.
                DownloadUtils.getDownloadManager(mContext).setStopReason(download.request.id, 1);
            }
        }

        ((MainActivity) mContext).getLiveChannel();
    }
}
