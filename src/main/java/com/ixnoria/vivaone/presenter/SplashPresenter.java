package com.ixnoria.vivaone.presenter;

import android.content.Context;

import com.ixnoria.vivaone.bean.GamAdsBean;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.common.Constants;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.AdsModel;
import com.ixnoria.vivaone.model.LatestVersionModel;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.ISplashView;

/**
 * Presenter of the splash screen: the system info (the caller's country), then the ad setup, which
 * it stores for the screens (SP gam_ads). A failed request does not stop the start.
 */
public class SplashPresenter extends BasePresenter<ISplashView> {

    private final LatestVersionModel mLatestVersionModel = new LatestVersionModel();
    private final AdsModel mAdsModel = new AdsModel();

    public SplashPresenter(Context context, ISplashView view) {
        super(context, view);
    }

    public void initData() {
        subscribeNetworkTask(mLatestVersionModel.getLatestVersion((String) SPUtils.get(Constants.SESSION_TOKEN, "")), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean response) {
                mView.onLatestVersionData(response);
            }

            @Override
            public void onFinish() {
                getAdsList();
            }
        });
    }

    /**
     * Ends the start with the time it ended (epoch ms), with or without an ad setup.
     */
    private void getAdsList() {
        subscribeNetworkTask(mAdsModel.getAdsList(), new DefaultObserver<GamAdsBean>() {
            @Override
            public void onSuccess(GamAdsBean response) {
                SPUtils.putObject(Constants.GAMDATA, response);
            }

            @Override
            public void onFinish() {
                mView.onInitDataSuccess(System.currentTimeMillis());
            }
        });
    }
}
