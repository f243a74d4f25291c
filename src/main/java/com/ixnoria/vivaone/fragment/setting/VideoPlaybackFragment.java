/*
 * Settings screen with three playback switches backed by PlayOptionUtils. initView loads the
 * stored values into the switches and initEvent registers this fragment as their change listener.
 * Each change is written straight to storage. Wi-Fi-only and the cellular warning are kept
 * mutually exclusive: turning one on also switches the other off, both in storage and on screen.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.utils.PlayOptionUtils;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class VideoPlaybackFragment extends BaseFragment implements
        SwitchView.OnCheckedChangeListener{

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.switch_wifi_only)
    SwitchView mSwitchWifiOnly;
    @BindView(R.id.switch_auto_play)
    SwitchView mSwitchAutoContinuePlay;
    @BindView(R.id.switch_flow_warning)
    SwitchView mSwitchFlowWarning;

    public static VideoPlaybackFragment newInstance(){
        return new VideoPlaybackFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_video_playback;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter; the screen reads and writes settings directly through PlayOptionUtils.
        return null;
    }

    @Override
    protected void initView() {
        // Sets each switch to its stored value so the screen opens showing the current settings.
        mTvTitle.setText(R.string.video_playback_settings);
        mSwitchWifiOnly.setChecked(PlayOptionUtils.isWifiOnly());
        mSwitchFlowWarning.setChecked(PlayOptionUtils.isCellularWarning());
        mSwitchAutoContinuePlay.setChecked(PlayOptionUtils.isAutoContinuePlay());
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
        mSwitchWifiOnly.setOnCheckedChangeListener(this);
        mSwitchFlowWarning.setOnCheckedChangeListener(this);
        mSwitchAutoContinuePlay.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        // All three switches share this listener, so the view id chooses which setting to store.
        switch (view.getId()) {
            default:
                break;
            case R.id.switch_wifi_only:
                PlayOptionUtils.setWifiOnly(isChecked);
                // The other switch is changed only when it is on. If setChecked calls back into
                // this listener, it arrives with false, which just stores false, so the two
                // switches cannot bounce each other.
                if(isChecked && PlayOptionUtils.isCellularWarning()) {
                    PlayOptionUtils.setCellularWarning(false);
                    mSwitchFlowWarning.setChecked(false);
                }
                break;
            case R.id.switch_auto_play:
                PlayOptionUtils.setAutoContinuePlay(isChecked);
                break;
            case R.id.switch_flow_warning:
                PlayOptionUtils.setCellularWarning(isChecked);
                // Mirror of the Wi-Fi-only case: enabling the warning turns Wi-Fi-only off in
                // storage and on its switch.
                if(isChecked && PlayOptionUtils.isWifiOnly()) {
                    PlayOptionUtils.setWifiOnly(false);
                    mSwitchWifiOnly.setChecked(false);
                }
                break;
        }
    }

    @Override
    public boolean isNeedBottomBar() {
        return false;
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
