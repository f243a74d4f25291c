/*
 * Shows a single Wi-Fi-only download switch that mirrors DownloadSettingHelper. The switch reads
 * the stored value when the view is built and writes each change back through the helper, and the
 * back button leaves the screen. The screen has no presenter and loads nothing in initData.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.utils.DownloadSettingHelper;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Download settings: whether downloads may use Wi-Fi only. The switch is stored as soon as it is
 * toggled; the detail and download screens read it before a download starts.
 */
public class DownloadsSettingsFragment extends BaseFragment {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.switch_download_wifi_only)
    SwitchView mSwitchWifiOnly;

    public static DownloadsSettingsFragment newInstance() {
        return new DownloadsSettingsFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_downloads_settings;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter, because the screen makes no requests and only touches the local setting.
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.download_settings);
        // Sets the switch from the stored value. If the listener were already attached, this would
        // also write that same value back.
        mSwitchWifiOnly.setChecked(DownloadSettingHelper.isDownloadWifiOnly());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSwitchWifiOnly.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView view, boolean isChecked) {
                // Saves on every toggle, so the setting takes effect with no confirm step and
                // leaving by back loses nothing.
                DownloadSettingHelper.setDownloadWifiOnly(isChecked);
            }
        });
    }

    @Override
    public boolean isNeedBottomBar() {
        // Returns false so the screen is shown without the bottom bar. isNeedStatusBar returns
        // true so the status bar stays.
        return false;
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
