package com.ixnoria.vivaone.activity;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.fragment.setting.SettingOtherFragment;

/**
 * Hosts SettingOtherFragment for the web pages (terms, privacy, help) named by the "title" and
 * "url" extras. The fragment's back button closes this activity.
 */
public class SettingOtherActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_other;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        if (findFragment(SettingOtherFragment.class) == null) {
            loadMultipleRootFragment(R.id.fl_container, 0, SettingOtherFragment.build(
                    getIntent().getStringExtra("title"), getIntent().getStringExtra("url")));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }
}
