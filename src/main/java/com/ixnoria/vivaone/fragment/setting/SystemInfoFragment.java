/*
 * Shows a system-information screen and a streaming speed test. initData fetches a record with the
 * stored session token and fills the IP, country ISO code and version text. The test-speed button
 * starts a 150 ms timer that animates a rising placeholder speed, and asks the presenter to
 * measure the real speed. onStreamingSpeedSuccess and onStreamingSpeedFail stop that timer, show
 * the result and re-enable the button. The timer and the callbacks share cdn1SpeedBefore (-1 means
 * no real reading yet), fakeSpeed, fakeCount and the timer's Disposable.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LatestVersionModel;
import com.ixnoria.vivaone.presenter.SysInfoPresenter;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ToastUtils;
import com.ixnoria.vivaone.view.ISysInfoView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class SystemInfoFragment
        extends BaseFragment<SysInfoPresenter> implements View.OnClickListener, ISysInfoView {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.cl_layout)
    ConstraintLayout mLayout;
    @BindView(R.id.tv_id_address)
    TextView mTvIpAddress;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tip_middleware)
    TextView mTvMiddlewareName;
    @BindView(R.id.tv_middleware)
    TextView mTvMiddleware;

    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.btn_test_speed)
    Button mBtnTestSpeed;
    @BindView(R.id.tv_speed_unit)
    TextView mTvUnit;

    /**
     * Real measured speed, or -1 while none has arrived; the timer and the success callback both
     * branch on this sentinel.
     */
    private float cdn1SpeedBefore = -1;

    // 真实测试中临时测速
    private float fakeSpeed;
    private int fakeCount;

    private DecimalFormat mDecimalFormat;

    /**
     * Handle of the running placeholder timer, kept so a new test or either result callback can
     * stop it.
     */
    private Disposable mFakeSpeedTimerDisposable;

    @Override
    protected int getLayout() {
        return R.layout.fragment_systeminfo;
    }

    @Override
    protected SysInfoPresenter initPresenter() {
        return new SysInfoPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // Needs the "title" argument, so create the fragment through build(); otherwise
        // getArguments() returns null here.
        mTvTitle.setText(getArguments().getString("title"));
        // Selected marks the button as ready; speedTestStart clears it while a test runs and
        // speedTestComplete sets it again.
        mBtnTestSpeed.setSelected(true);

        mDecimalFormat = new DecimalFormat("#0.00");
    }

    @Override
    protected void initData() {
        // The loading indicator is hidden again in onComplete, so it clears whether or not the
        // data was usable.
        setLoadingVisibility(true);

        // Falls back to an empty token when none is stored.
        String sessionToken = (String) SPUtils.get("session_token", "");

        subscribeNetworkTask(new LatestVersionModel().getLatestVersion(sessionToken),
                new DefaultObserver<SysInfoBean>() {
                        @Override
                        public void onSuccess(SysInfoBean sysInfoBean) {
                            // Each level of the nested country data is null-checked before use; if
                            // any is missing the fields are left unset and the layout is not made
                            // visible.
                            if(sysInfoBean != null && sysInfoBean.getCountry() != null
                                    && sysInfoBean.getCountry().getCountry() != null) {
                                mTvIpAddress.setText(sysInfoBean.getIp());
                                mTvLocation.setText(sysInfoBean.getCountry().getCountry().getIso_code());
                                mTvMiddleware.setText(sysInfoBean.getVmsversion());
                                mLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            setLoadingVisibility(false);
                        }
                    });

    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mBtnTestSpeed.setOnClickListener(this);
    }

    /**
     * Stores the title in the arguments bundle that initView reads.
     */
    public static SystemInfoFragment build(String title) {
        SystemInfoFragment fragment = new SystemInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isNeedBottomBar() {
        return false;
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }

    /**
     * Resets the placeholder to 100 and disposes any earlier timer, so repeated tests never run
     * two timers at once.
     */
    private void startSpeedTimer() {
        fakeSpeed = 100;
        fakeCount = 0;
        if(mFakeSpeedTimerDisposable != null) {
            mFakeSpeedTimerDisposable.dispose();
        }
        // interval with zero initial delay emits 0, 1, 2 ... every 150 ms; onSubscribe keeps the
        // Disposable so the result callbacks can stop it.
        subscribeNetworkTask(Observable.interval(0, 150, TimeUnit.MILLISECONDS), new DefaultObserver<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mFakeSpeedTimerDisposable = disposable;
            }

            @Override
            public void onSuccess(Long count) {
                // The increment is added before fakeCount grows, so the shown values run 100, 120,
                // 160, 220, 300 ... (steps of 0, 20, 40, 60 ...).
                fakeSpeed += fakeCount * 20;
                fakeCount++;
                // Without a real reading the placeholder fills the displayed slot; once
                // cdn1SpeedBefore is set, the real value is shown instead.
                if(cdn1SpeedBefore == -1) {
                    updateSpeed((int) fakeSpeed, 0);
                } else {
                    updateSpeed((int) cdn1SpeedBefore, (int) fakeSpeed);
                }
                // Wraps the animation back to its start; the value first passes 10000 on the 32nd
                // tick (100 + 20 × 496 = 10020).
                if(fakeSpeed > 10000) {
                    fakeSpeed = 100;
                    fakeCount = 0;
                }
            }
        });
    }

    @Override
    public void onStreamingSpeedSuccess(float speed) {
        if(mFakeSpeedTimerDisposable != null) {
            mFakeSpeedTimerDisposable.dispose();
        }
        // Only the first result after speedTestStart is applied; later successes are ignored until
        // the next test resets the sentinel to -1.
        if(cdn1SpeedBefore == -1) {
            updateSpeed((int) speed, 0);
            cdn1SpeedBefore = speed;
            speedTestComplete();
        }
    }

    @Override
    public void onStreamingSpeedFail(String errorMessage) {
        if(mFakeSpeedTimerDisposable != null) {
            mFakeSpeedTimerDisposable.dispose();
        }
        // The error display is set after speedTestComplete, so its green colour overrides the
        // white restored there.
        speedTestComplete();
        updateSpeed(-1, -1);
        ToastUtils.showShort(errorMessage);
    }

    /**
     * Restores the idle state: button clickable and selected, speed text back to white.
     */
    private void speedTestComplete() {
        mBtnTestSpeed.setClickable(true);
        mBtnTestSpeed.setSelected(true);
        mTvSpeed.setTextColor(getResources().getColor(R.color.colorWhite));
        mTvUnit.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    private void speedTestStart() {
        mBtnTestSpeed.setClickable(false);
        mBtnTestSpeed.setSelected(false);
        mTvSpeed.setTextColor(getResources().getColor(R.color.colorGray21));
        mTvUnit.setTextColor(getResources().getColor(R.color.colorGray21));
        // Clears the previous reading so both the timer and onStreamingSpeedSuccess treat this as
        // a fresh test.
        cdn1SpeedBefore = -1;
        String mSpeedUrl = "https://public.stream.example/video/speedTest/10MB?t=1737623440843";
        mPresenter.getStreamingSpeed(mSpeedUrl, cdn1SpeedBefore);
    }


    /**
     * Only speed1 is displayed; the pair (-1, -1) is the error sentinel, which shows a message
     * instead of a number and hides the unit.
     */
    private void updateSpeed(final int speed1, final int speed2) {
        if(speed1 == -1 && speed2 == -1) {
            mTvSpeed.setText(getResources().getString(R.string.speed_test_error_message));
            mTvSpeed.setTextColor(getResources().getColor(R.color.colorGreen2));
            mTvUnit.setVisibility(View.GONE);
        } else {
            // turnSpeed joins number and unit with '?', so the split yields two parts, e.g. 1500
            // becomes "1.50" and "Mbps".
            String[] speedTemp2 = turnSpeed(speed1).split("\\?");
            if(speedTemp2.length != 0) {
                mTvSpeed.setText(speedTemp2[0]);
                mTvUnit.setText(speedTemp2[1]);
                mTvUnit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the unit by magnitude: 500 gives "500?Kbps", 999 already falls into the Mbps branch as
     * "1.00?Mbps", and 2500000 gives "2.50?Gbps".
     */
    private String turnSpeed(int speed) {
        if (speed < 999) {
            return speed + "?Kbps";
        } else if (speed < 999000) {
            return mDecimalFormat.format(speed / 1000f) + "?Mbps";
        } else {
            return mDecimalFormat.format(speed / 1000000f) + "?Gbps";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btn_test_speed:
                // 测速
                startSpeedTimer();
                // The timer is started first, and speedTestStart then resets the sentinel, so the
                // ticks show the placeholder until a real result arrives.
                speedTestStart();
                break;
        }
    }
}
