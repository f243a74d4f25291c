package com.ixnoria.vivaone.activity;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.common.Constants;
import com.ixnoria.vivaone.presenter.SplashPresenter;
import com.ixnoria.vivaone.proviode.GTMTagManager;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.ISplashView;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: stores what the screens read at start (the country, the ad setup, the home
 * interstitial's once-a-start flag), asks the tag provider for its endpoint, then opens
 * MainActivity with the launch extras (a push's) and the link it was opened with ("deeplink").
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements ISplashView {

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter initPresenter() {
        return new SplashPresenter(this, this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        SPUtils.put(Constants.ISFIRSTHOMEADS, true);
        new GTMTagManager().getEndPointUrl();
        mPresenter.initData();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onLatestVersionData(SysInfoBean data) {
        SPUtils.put(Constants.COUNTRY, data.getCountry().getCountry().getIso_code());
    }

    @Override
    public void onInitDataSuccess(Long t) {
        Map<String, Object> data = new HashMap<>();
        data.put("extras", getIntent().getExtras());
        data.put(Constants.DEEPLINK_URL, getIntent().getDataString());
        jumpToActivity(data, MainActivity.class);
        finish();
    }
}
