/*
 * Plays one video ad through the IMA SDK in a full-screen dialog that cannot be cancelled, then
 * reports back to whichever callback was supplied. initEvent hides the system bars and wraps the
 * VideoView in an adapter inside an ad display container. It then adds error and loaded listeners
 * to a new AdsLoader and requests an ad. The ad's tag URL comes from the bean given at build time,
 * or else from the cached preroll entry. The loaded AdsManager is initialised, started on LOADED,
 * and destroyed on completion, skip or fetch error. Those paths and both error listeners report to
 * GtmData, pass position 0 to listener or proAdsListener, and dismiss.
 */
package com.ixnoria.vivaone.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.VideoAdPlayerAdapter;
import com.ixnoria.vivaone.bean.GamAdsBean;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.utils.SPUtils;

public class PlayerAdsDialog extends BaseDialogFragment {
    @BindView(R.id.ic_video_skip)
    TextView mTvVideoAdsSkip;
    private String url;
    /**
     * Every exit path tries listener first and uses proAdsListener only when listener is null.
     */
    private AdsListener listener;
    private ProAdsListener proAdsListener;
    /**
     * Passed back unchanged as the last argument of every endOfAds call.
     */
    private String round;


    @BindView(R.id.player_view)
    VideoView mPlayerView;
    @BindView(R.id.cl_ad_video_type)
    ConstraintLayout mClVideoAdLayout;
    /**
     * Read by the skip handler, updateProgress and release. updateProgress and release do nothing
     * with it while it is null.
     */
    SimpleExoPlayer simpleExoPlayer;
    /**
     * updateProgress reposts runnable on this handler once a second. release removes pending posts
     * and drops the handler.
     */
    Handler mHandler;
    Runnable runnable;
    @BindView(R.id.pb_bar)
    ProgressBar mProgress;

    /**
     * The ad unit to play. When it is null at request time, requestAds fills it from the cached
     * preroll entry. It is also the bean that GtmData reports on.
     */
    public GamAdsBean.ResultsBean adsBean;

    /**
     * Kept in a field so the error and event callbacks can destroy it. It is null before the ads
     * load and after any path that destroys it.
     */
    private AdsManager adsManager;

    @Override
    protected void initEvent() {
        Log.d("testdev", "init");
        // Needs getDialog() to be non-null, because it reads the dialog window's decor view.
        hideNavigarionBar();

        // The skip text starts hidden. Only updateProgress shows it, after five seconds of
        // playback.
        mTvVideoAdsSkip.setVisibility(View.GONE);
        MediaController mc = new MediaController(getContext());
        mc.setAnchorView(mPlayerView);
        /**
         * 视频控制器与播放器绑定
         */
        mPlayerView.setMediaController(mc);
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The SDK drives this adapter to play ad media in mPlayerView, while its UI is drawn in
        // mClVideoAdLayout.
        VideoAdPlayerAdapter videoAdPlayerAdapter = new VideoAdPlayerAdapter(mPlayerView, audioManager);
        //1,构建IMASDK参数和广告请求
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();//sdk工厂
        AdDisplayContainer adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(mClVideoAdLayout, videoAdPlayerAdapter);//广告显示容器

        ImaSdkSettings imaSdkSettings = sdkFactory.createImaSdkSettings();//设置
        //请求广告Loader
        AdsLoader adsLoader = sdkFactory.createAdsLoader(getContext(), imaSdkSettings, adDisplayContainer);


        //2,监听广告错误事件
        adsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent adErrorEvent) {
                //请求广告失败
                if (adsBean != null) {
                    // Failure is reported only when an ad bean is known. The callback and dismiss
                    // below run either way.
                    GtmData gtmData = new GtmData();
                    gtmData.reportEnhancedAds(adsBean, "fail");
                }

                if (listener != null)
                    listener.endOfAds(0, false, round);
                else if (proAdsListener != null)
                    proAdsListener.endOfProAds(0, false);
                // Uses dismissAllowingStateLoss because SDK callbacks are asynchronous and may
                // arrive after the host saved its state. A plain dismiss would throw at that
                // point.
                dismissAllowingStateLoss();
            }
        });
        //3,监听广告加载完成事件,成功拿到广告请求的回调
        adsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                //(加载成功）管理广告，其管理所有监听事件
                adsManager = adsManagerLoadedEvent.getAdsManager();
                //监听广告错误事件
                adsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                    @Override
                    public void onAdError(AdErrorEvent adErrorEvent) {
                        //播放广告错误
                        if (adsBean != null) {
                            GtmData gtmData = new GtmData();
                            gtmData.reportEnhancedAds(adsBean, "fail");
                        }
                        // Unlike the guarded event branches, this error path reports and notifies
                        // even when the manager was already cleared.
                        if (adsManager != null) {
                            adsManager.destroy();
                            adsManager = null;
                        }
                        if (listener != null)
                            listener.endOfAds(0, false, round);
                        else if (proAdsListener != null)
                            proAdsListener.endOfProAds(0, false);
                        dismissAllowingStateLoss();
                    }
                });
                //监听广告事件
                adsManager.addAdEventListener(new AdEvent.AdEventListener() {
                    @Override
                    public void onAdEvent(AdEvent adEvent) {
                        AdEvent.AdEventType adEventType = adEvent.getType();//获取广告事件类型
                        AdEvent.AdEventType adEventType1 = AdEvent.AdEventType.AD_PROGRESS;
                        switch (adEvent.getType()) {
                            // The manager is destroyed and nulled so later events skip this
                            // branch. The dialog is then dismissed.
                            case AD_BREAK_FETCH_ERROR:
                                //广告加载错误事件
                                if (adsManager != null) {//销毁广告
                                    //播放广告错误
                                    if (adsBean != null) {
                                        GtmData gtmData = new GtmData();
                                        gtmData.reportEnhancedAds(adsBean, "fail");
                                    }
                                    adsManager.destroy();
                                    adsManager = null;
                                    if (listener != null)
                                        listener.endOfAds(0, false, round);
                                    else if (proAdsListener != null)
                                        proAdsListener.endOfProAds(0, false);
                                }
                                dismissAllowingStateLoss();
                                break;
                            // ALL_ADS_COMPLETED, SKIPPED and COMPLETED share one branch. The first
                            // of them to arrive reports success, destroys the manager and
                            // notifies. Later ones only dismiss again.
                            case ALL_ADS_COMPLETED:
                                //广告播放完后返回false
                            case SKIPPED:
                                //广告播放完后返回false
                            case COMPLETED:
                                //广告播放完后返回false
                                if (adsManager != null) {//销毁广告
                                    GtmData gtmData = new GtmData();
                                    gtmData.reportEnhancedAds(adsBean, "success");
                                    adsManager.destroy();
                                    adsManager = null;
                                    if (listener != null)
                                        listener.endOfAds(0, false, round);
                                    else if (proAdsListener != null)
                                        proAdsListener.endOfProAds(0, false);
                                }
                                dismissAllowingStateLoss();
                                break;
                            // Playback begins only here. The manager emits LOADED only after the
                            // init call below.
                            case LOADED:
                                //广告加载完成，调用start()播放广告视频
                                if (adsManager != null)
                                    adsManager.start();
                                break;
                            default:
                                break;
                        }
                    }


                });

                //创建广告渲染设置
                AdsRenderingSettings adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
                //AdsManager进行初始化，在给定的设置中加载广告数据
                adsManager.init(adsRenderingSettings);


            }
        });
        //4,发出请求广告
        requestAds(sdkFactory, adsLoader);

        mTvVideoAdsSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Converts the millisecond position to whole seconds; for example, 7350 ms gives
                // 7. This must happen before release nulls the player.
                int currentPositon = (int) simpleExoPlayer.getCurrentPosition() / 1000;
                // Release and dismiss run before the callback, so the dialog is already closing
                // when the callback is invoked.
                release();
                dismissAllowingStateLoss();
                if (listener != null)
                    listener.endOfAds(currentPositon, false, round);
                else if (proAdsListener != null)
                    proAdsListener.endOfProAds(currentPositon, false);
            }
        });
    }


    /**
     * A bean passed at build time takes priority over the cached video_preroll entry. If there is
     * no cached GamAdsBean, or no entry, the dialog dismisses without calling either listener.
     */
    private void requestAds(ImaSdkFactory sdkFactory, AdsLoader adsLoader) {
        // This local name shadows the field, so the field is reached as this.adsBean below.
        GamAdsBean adsBean = (GamAdsBean) SPUtils.getObject("gam_ads");

        if (adsBean != null) {
            if (this.adsBean == null)
                this.adsBean = adsBean.getPreRollBean("video_preroll");

            if (this.adsBean != null) {
                AdsRequest adsRequest = sdkFactory.createAdsRequest();
                // The ad unit code is used directly as the IMA ad tag URL.
                adsRequest.setAdTagUrl(this.adsBean.getAd_unit_code());
                adsRequest.setContentProgressProvider(new ContentProgressProvider() {
                    @Override
                    public VideoProgressUpdate getContentProgress() {
                        return null;
                    }
                });
                adsLoader.requestAds(adsRequest);
            } else
                dismissAllowingStateLoss();
        } else
            dismissAllowingStateLoss();

    }


    /**
     * Callback for callers that pass a round. currentPositon is in seconds, and every call in this
     * dialog passes false for needShowQuestionnaire.
     */
    public interface AdsListener {
        void endOfAds(int currentPositon, boolean needShowQuestionnaire, String round);
    }

    /**
     * Same as AdsListener but without round. Dialogs built with a bean, or with a url and no
     * round, report here.
     */
    public interface ProAdsListener {
        void endOfProAds(int currentPositon, boolean needShowQuestionnaire);
    }


    /**
     * Sets the progress bar in seconds and reposts runnable every second while the dialog is
     * showing. Once the dialog is gone it releases the player instead. Nothing is reposted after
     * that, so the loop ends.
     */
    public void updateProgress() {
        if (getDialog() == null || !getDialog().isShowing()) {
            release();
            return;
        }

        if (simpleExoPlayer != null) {
            // The cast to int applies before the division, so milliseconds become an int and are
            // then divided. A 30000 ms duration gives a max of 30.
            mProgress.setMax((int) simpleExoPlayer.getDuration() / 1000);
            mProgress.setProgress((int) simpleExoPlayer.getCurrentPosition() / 1000);
            mHandler.postDelayed(runnable, 1 * 1000);
        }
        // Checked on every tick, so the skip text appears on the first tick at or after 5000 ms
        // and then stays visible.
        if (simpleExoPlayer != null && simpleExoPlayer.getCurrentPosition() >= 5 * 1000) {
            mTvVideoAdsSkip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handler cleanup happens only when a player existed. A second call finds the player null and
     * does nothing.
     */
    public void release() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            simpleExoPlayer = null;
            mHandler.removeCallbacks(runnable);
            mHandler = null;
        }
    }

    /**
     * The three factories differ only in which callback and extra values they store. Each one sets
     * cancelable to false, so back press and outside touches cannot close the dialog.
     */
    public static PlayerAdsDialog build(GamAdsBean.ResultsBean adsBean, ProAdsListener listener) {
        PlayerAdsDialog playerDialog = new PlayerAdsDialog();
        playerDialog.adsBean = adsBean;
        playerDialog.proAdsListener = listener;
        playerDialog.setCancelable(false);
        return playerDialog;
    }

    public static PlayerAdsDialog build(String url, String round, AdsListener listener) {
        PlayerAdsDialog playerDialog = new PlayerAdsDialog();
        playerDialog.url = url;
        playerDialog.listener = listener;
        playerDialog.round = round;
        playerDialog.setCancelable(false);
        return playerDialog;
    }

    public static PlayerAdsDialog build(String url, ProAdsListener listener) {
        PlayerAdsDialog playerDialog = new PlayerAdsDialog();
        playerDialog.url = url;
        playerDialog.proAdsListener = listener;
        playerDialog.setCancelable(false);
        return playerDialog;
    }

    public void hideNavigarionBar() {
        View decorView = getDialog().getWindow().getDecorView();
        // Hides the status and navigation bars and lays the content out behind them. With
        // IMMERSIVE, a swipe from the screen edge brings the bars back.
        int flag = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(flag);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_player_ads;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
