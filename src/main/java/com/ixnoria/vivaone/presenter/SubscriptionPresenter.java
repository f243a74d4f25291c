package com.ixnoria.vivaone.presenter;

import android.content.Context;

import com.ixnoria.vivaone.bean.PurchaseBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LatestVersionModel;
import com.ixnoria.vivaone.model.SubscriptionModel;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.LocalBlockUtils;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.ISubscriptionView;

/**
 * Presenter of the subscription screens: plans, the pending-invitation and block/VPN checks
 * before billing, and posting the Google receipt.
 */
public class SubscriptionPresenter extends BasePresenter<ISubscriptionView> {

    private final SubscriptionModel mSubscriptionModel = new SubscriptionModel();
    private final LatestVersionModel latestVersionModel = new LatestVersionModel();

    public SubscriptionPresenter(Context context, ISubscriptionView view) {
        super(context, view);
    }

    /**
     * 获取订阅商品
     */
    public void getPurchase() {
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mSubscriptionModel.getPurchase(), new DefaultObserver<SubscriptionBean>() {
            @Override
            public void onSuccess(SubscriptionBean response) {
                mView.getSubscription(response);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * A pending invitation stops both a purchase and a voucher redemption (onPending). Otherwise a
     * purchase goes on to the block/VPN check and a redemption to the voucher screen.
     */
    public void getPendingInvitation(final boolean isSubscribe) {
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(mSubscriptionModel.getPendingInvitation(sessionToken), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean response) {
                if (response != null && response.isResult()) {
                    mView.setLoadingVisibility(false);
                    mView.onPending(isSubscribe);
                } else if (isSubscribe) {
                    // the loading view stays until the block check ends
                    getBlockData(true);
                } else {
                    mView.setLoadingVisibility(false);
                    mView.goToVoucher();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.onPending(isSubscribe);
            }
        });
    }

    /**
     * BLOCK check, as in the detail presenters: "not_ph" when the country is missing, unknown or
     * outside the allowed ones, "open_vpn" when a VPN is on, "" when free to buy. A blocked result
     * always goes to onVpnStatus; a free one goes there only before a purchase (isPurchase), and
     * on opening the screen shows the voucher entry instead.
     */
    public void getBlockData(final boolean isPurchase) {
        String sessionToken = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(latestVersionModel.getLatestVersion(sessionToken), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean sysInfoBean) {
                mView.onLatestVersionData(sysInfoBean);
                if (sysInfoBean != null && sysInfoBean.getCountry() != null && sysInfoBean.getCountry().getCountry() != null) {
                    if (sysInfoBean.isCheckvpn()) {
                        if (LocalBlockUtils.getBlockState(sysInfoBean.getCountry().getCountry().getIso_code())) {
                            checkVpn(isPurchase);
                        } else {
                            onBlockStatus("not_ph", isPurchase);
                        }
                    } else {
                        onBlockStatus("", isPurchase);
                    }
                } else {
                    onBlockStatus("not_ph", isPurchase);
                }
            }

            @Override
            public void onError(Throwable e) {
                onBlockStatus("not_ph", isPurchase);
            }
        });
    }

    private void checkVpn(final boolean isPurchase) {
        subscribeNetworkTask(latestVersionModel.getVpnStatus(), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean sysInfoBean) {
                onBlockStatus(sysInfoBean != null && !sysInfoBean.isVpn() ? "" : "open_vpn", isPurchase);
            }

            @Override
            public void onError(Throwable e) {
                onBlockStatus("open_vpn", isPurchase);
            }
        });
    }

    private void onBlockStatus(String status, boolean isPurchase) {
        if (isPurchase) {
            mView.setLoadingVisibility(false);
        }
        if (isPurchase || !status.isEmpty()) {
            mView.onVpnStatus(status);
        } else {
            mView.onShowVoucher();
        }
    }

    /**
     * 上传谷歌支付凭证
     */
    public void postPurchase(final PurchaseRequest request) {
        // nothing stored to post (a retry after the stored receipt was cleared)
        if (request == null) {
            mView.setLoadingVisibility(false);
            return;
        }
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mSubscriptionModel.postDescription(request), new DefaultObserver<PurchaseBean>() {
            @Override
            public void onSuccess(PurchaseBean response) {
                mView.setLoadingVisibility(false);
                mView.postResult(true, request.getSubscriptionId());
            }

            @Override
            public void onError(Throwable e) {
                mView.postResult(false, ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }
}
