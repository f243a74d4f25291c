/*
 * Shows one downloaded series for the current profile. It lists that series' episodes from the
 * local download database, lets the user delete episodes, pause or resume downloads, and open
 * finished episodes in the player. Adapter callbacks arrive through clickerListener (play or
 * delete) and updateState (download state change). Both record the request in fields, run a
 * parental PIN check when the episode is marked restricted, and then call jumpToPlayerOrDownload.
 * That method hands off to the presenter, whose replies come back through the view callbacks below
 * to start playback, change the ExoPlayer download or reload the list.
 */
package com.ixnoria.vivaone.fragment.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.exoplayer2.offline.Download;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.ChangeOrResetPinActivity;
import com.ixnoria.vivaone.activity.MoviePlayerActivity;
import com.ixnoria.vivaone.activity.PINControlActivity;
import com.ixnoria.vivaone.adapter.DownloadSeriesAdapter;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.dialog.CheckNetWorkDialog;
import com.ixnoria.vivaone.dialog.ComfirmPINDialog;
import com.ixnoria.vivaone.dialog.DeleteConfirmationDialog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.PINControlDialog;
import com.ixnoria.vivaone.dialog.ReachedLimitDialog;
import com.ixnoria.vivaone.dialog.StreamingLimitDialog;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.presenter.DownloadSeriesPresenter;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.DownloadSettingHelper;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.IDownloadSeriesView;

import java.util.ArrayList;
import java.util.List;

public class DownloadSeriesFragment extends BaseFragment<DownloadSeriesPresenter> implements View.OnClickListener, DownloadSeriesAdapter.OnClickerListener, IDownloadSeriesView {
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.iv_series)
    ImageView mIvImage;
    @BindView(R.id.tv_genre)
    TextView mTvGenre;
    @BindView(R.id.ib_back)
    ImageView mIvBack;
    @BindView(R.id.rv_download_list)
    RecyclerView mRvDownloadList;
    /**
     * Episodes of this series owned by the current profile, rebuilt by each initData call; its
     * first entry supplies the thumbnail and genre.
     */
    private List<DownloadTaskBean> mList;
    private DownloadSeriesAdapter downloadSeriesAdapter;
    /**
     * Episode last tapped in the list. Later delete, play and player-intent steps all read this
     * field rather than a parameter, so it must be set before them.
     */
    private DownloadTaskBean downloadTaskBean;
    private UserProfileResp userProfileResp;
    /**
     * Download, ids and state from the last updateState call, kept so that jumpToPlayerOrDownload
     * and updateDownload can act after a PIN dialog closes.
     */
    private Download mDownload;
    private String contentId, state, downloadId;
    /**
     * True while a play request is pending, false for a download state change; onActivityResult
     * and the subscription retry read it to resume the same action.
     */
    private boolean isPlayer;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Keeps tasks whose user uid contains the saved profile's user id as a substring and whose
        // file name equals the title argument. With no saved profile the list stays empty.
        List<DownloadTaskBean> downloadList = DbUtil.getDownloadList();
        mList = new ArrayList<>();
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        for (int i = 0; i < downloadList.size(); i++) {
            if (downloadList.get(i).getUserUid() != null) {
                if (profileBean != null && profileBean.getUser_id() != null && downloadList.get(i).getUserUid().contains(profileBean.getUser_id()) && downloadList.get(i).getFileName().equals(getArguments().getString("title"))) {
                    mList.add(downloadList.get(i));
                }
            }
        }
        // An empty result, such as nothing downloaded or the last episode just deleted, leaves the
        // screen before mList.get(0) below is reached.
        if (mList.size() == 0) {
            onBackPressed();
            return;
        }
        userProfileResp = (UserProfileResp) getArguments().getSerializable("profile");
        GlideUtils.loadImage(mIvImage, R.mipmap.glide_default_bg_portrait, mList.get(0).getSeriesThumbnail(), new BitmapTransformation[]{new CenterCrop()});
        // The adapter is created and attached once; later reloads after deletes or watch-history
        // updates only swap its list.
        if (downloadSeriesAdapter == null) {
            downloadSeriesAdapter = new DownloadSeriesAdapter(mList, getContext(), this);
            downloadSeriesAdapter.setHasStableIds(true);
            mRvDownloadList.setAdapter(downloadSeriesAdapter);
            mRvDownloadList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        } else {
            downloadSeriesAdapter.updateList(mList);
        }
        // Genre text keeps only the part before the first question mark, and the season count
        // comes from the adapter. For example, genre "Drama?Crime" with 2 seasons shows "Drama | 2
        // seasons", while 1 or 0 seasons use the singular "season".
        if (downloadSeriesAdapter.getSeason() >= 2) {
            if (mList.get(0).getGenre().contains("?")) {
                mTvGenre.setText(mList.get(0).getGenre().split("\\?")[0] + " | " + downloadSeriesAdapter.getSeason() + " seasons");
            } else {
                mTvGenre.setText(mList.get(0).getGenre() + " | " + downloadSeriesAdapter.getSeason() + " seasons");
            }
        } else {
            if(mList.get(0).getGenre().contains("?")){
                mTvGenre.setText(mList.get(0).getGenre().split("\\?")[0] + " | " + downloadSeriesAdapter.getSeason() + " season");
            }else{
                mTvGenre.setText(mList.get(0).getGenre() + " | " + downloadSeriesAdapter.getSeason() + " season");
            }
        }

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible, asks the presenter for watch history half a
        // second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.getWatchHistoryList();
            }
        },500);
    }

    @Override
    protected void initEvent() {
        mTvEdit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_series_download;
    }

    /**
     * Stores the series title, which initData matches against each task's file name, and the
     * account profile, which the PIN and subscription checks read.
     */
    public static DownloadSeriesFragment build(String title, UserProfileResp userProfileResp) {
        DownloadSeriesFragment downloadSeriesFragment = new DownloadSeriesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("profile", userProfileResp);
        downloadSeriesFragment.setArguments(bundle);
        return downloadSeriesFragment;
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }

    @Override
    protected DownloadSeriesPresenter initPresenter() {
        return new DownloadSeriesPresenter(getContext(), this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // The edit label doubles as the mode flag. While it reads the edit string, a tap
                // turns on the adapter's delete mode and relabels it done; the next tap reverses
                // both.
                if (mTvEdit.getText().equals(getString(R.string.edit))) {
                    mTvEdit.setText(getString(R.string.done));
                    downloadSeriesAdapter.setIsDelete(true);
                } else {
                    mTvEdit.setText(getString(R.string.edit));
                    downloadSeriesAdapter.setIsDelete(false);
                }
                break;
            case R.id.ib_back:
                onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only if initData found episodes, so the null check covers a screen
        // that closed at once.
        if (downloadSeriesAdapter != null)
            downloadSeriesAdapter.stopUpdate();
    }

    @Override
    public void clickerListener(String type, DownloadTaskBean downloadTaskBean) {
        // Stored for the delete and play callbacks that come back later through the presenter.
        this.downloadTaskBean = downloadTaskBean;
        if (type.equals("delete")) {
            // Dialog title is built from season number, episode number and name, for example
            // "S1E3. Pilot".
            DeleteConfirmationDialog deleteConfirmationDialog = DeleteConfirmationDialog.build("S" + downloadTaskBean.getSeriesNumber() + "E" + downloadTaskBean.getEpisodeNumber() + ". " + downloadTaskBean.getEpisodeName());
            deleteConfirmationDialog.setListener(new DeleteConfirmationDialog.OnDeleteClickListener() {
                @Override
                public void deleteListener() {
                    mPresenter.getDownloadContentDetail(downloadTaskBean.getContextType(), downloadTaskBean.getSeriesName(), downloadTaskBean.getEpisodeName(), true);
                    // Episodes without a content id are deleted under "T" followed by their
                    // context id, so context id 42 gives "T42". The presenter reports back through
                    // deleteDownload or deleteDownloadError.
                    mPresenter.deleteDownload(downloadTaskBean, downloadTaskBean.getContentId() == null ? "T" + downloadTaskBean.getContextId() : downloadTaskBean.getContentId(), "tvepisode");
                }

                @Override
                public void dissMissListener() {

                }
            });
            deleteConfirmationDialog.show(getFragmentManager(), "delete");
        } else {
            isPlayer = true;
            // For restricted episodes with a saved profile that has a parental PIN, playback
            // starts directly only when the locally saved PIN equals it; otherwise the user is
            // asked for the PIN. If that profile has no PIN, the PIN-setup dialog is shown when
            // the profile argument is present with no main account id, and the PIN prompt
            // otherwise. With no saved profile nothing happens.
            if ("true".equals(downloadTaskBean.getRestricted())) {
                String pin = (String) SPUtils.get("pin", "");
                ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
                if (profileBean != null) {
                    if (!TextUtils.isEmpty(profileBean.getParentalControlPin())) {
                        if (TextUtils.isEmpty(profileBean.getParentalControlPin())) {
                            showParentControlDialog(isPlayer);
                        } else {
                            if (pin.equals(profileBean.getParentalControlPin())) {
                                jumpToPlayerOrDownload(isPlayer);
                            } else {
                                showParentControlDialog(isPlayer);
                            }
                        }
                    } else {
                        if (userProfileResp != null && userProfileResp.getMainAccountId() == null) {
                            showPinDialog();
                        } else {
                            showParentControlDialog(isPlayer);
                        }
                    }
                }
            } else {
                jumpToPlayerOrDownload(isPlayer);
            }
        }
    }

    @Override
    public void updateDownloadError() {

    }

    @Override
    public void updateState(String downloadId, String contentId, String state, Download download) {
        // A change to downloading is refused, with a dialog, when downloads are Wi-Fi only and the
        // device is not on Wi-Fi. It is also refused when the profile argument has no subscription
        // or plan info. Other states skip these checks.
        if (state.equals("downloading")) {
            if (DownloadSettingHelper.isDownloadWifiOnly() && !NetworkUtil.isWifi(mContext)) {
                MessageDialogFragment.build(mContext.getString(R.string.download_error_without_wifi), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show(getFragmentManager(), "message");
                return;

            } else if (getArguments().getSerializable("profile") != null) {
                if (((UserProfileResp) getArguments().getSerializable("profile")).getSubscription() == null || ((UserProfileResp) getArguments().getSerializable("profile")).getSubscription().getPlanInfo() == null) {
                    ReachedLimitDialog.build().show(getFragmentManager(), "limited");
                    return;
                }
            }
        }
        // Saved before any dialog so jumpToPlayerOrDownload(false) and updateDownload can use them
        // once the PIN check passes.
        mDownload = download;
        this.contentId = contentId;
        this.state = state;
        this.downloadId = downloadId;

        isPlayer = false;
        // Here the restricted flag comes from the database row for contentId, and the PIN is
        // checked against the profile argument rather than the saved profile. With no profile
        // argument, a restricted episode is left unchanged.
        if ("true".equals(DbUtil.findDownloadTasksByContentId(contentId).getRestricted())) {
            String pin = (String) SPUtils.get("pin", "");
            if (userProfileResp != null) {
                if (TextUtils.isEmpty(userProfileResp.getParentalControlPin())) {
                    if (userProfileResp.getMainAccountId() == null) {
                        showPinDialog();
                    } else {
                        showParentControlDialog(isPlayer);
                    }
                } else {
                    if (TextUtils.isEmpty(pin)) {
                        showParentControlDialog(isPlayer);
                    } else {
                        if (pin.equals(userProfileResp.getParentalControlPin())) {
                            jumpToPlayerOrDownload(isPlayer);
                        } else {
                            showParentControlDialog(isPlayer);
                        }
                    }
                }

            }
        } else {
            jumpToPlayerOrDownload(isPlayer);
        }

    }


    @Override
    public void updateDownload(DownloadStateBean downloadStateBean) {
        // Pausing sets a nonzero stop reason on the ExoPlayer download manager, which halts that
        // download without removing it. Any other status restarts it from the request saved by
        // updateState.
        if (downloadStateBean.getDownloadStatus().equals("paused")) {
            DownloadUtils.getDownloadManager(mContext).setStopReason(mDownload.request.id, 1);
        } else {
            DownloadUtils.getDownloadTracker(mContext).startDownload(mDownload.request);
        }

    }

    @Override
    public void deleteDownload() {
        // Removes the ExoPlayer download for this episode's URL if one exists, then the database
        // row, then rebuilds the list. The rebuild closes the screen when no episodes remain.
        Download download = DownloadUtils.getDownloadTracker(mContext).getDownload(Uri.parse(downloadTaskBean.getUrl()));
        if (download != null) {
            DownloadUtils.getDownloadManager(mContext).removeDownload(download.request.id);
        }
        DbUtil.removeItem(downloadTaskBean);
        initData();
    }

    @Override
    public void deleteDownloadError() {
        CheckNetWorkDialog.build().show(getFragmentManager(), "network error");

    }

    @Override
    public void updateContinueWatch() {
        // Skips the reload until initData has created the adapter.
        if(downloadSeriesAdapter != null) {
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one used by showPinDialog. After PIN setup returns OK, the user is
        // asked for the PIN to continue the pending action.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            showParentControlDialog(isPlayer);
        }
    }

    private void showPinDialog() {
        PINControlDialog.build(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getContext(), PINControlActivity.class);
                startActivityForResult(intent1, 3);
            }
        }).show(getFragmentManager(), "TAG");
    }


    private void showParentControlDialog(boolean isPlayer) {
        ComfirmPINDialog.build("", isPlayer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click from a view carrying a tag opens the PIN reset screen; any other click
                // proceeds with the pending action.
                if (v.getTag() != null) {
                    Intent intent = new Intent(getActivity(), ChangeOrResetPinActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.reset_pin_title));
                    startActivity(intent);
                } else {
                    jumpToPlayerOrDownload(isPlayer);
                }
            }
        }).show(getFragmentManager(), "TAG");
    }

    private void jumpToPlayerOrDownload(boolean isPlayer) {
        if (isPlayer) {
            // A completed download plays locally. When online, episode details are fetched first
            // so the player gets them; when offline, it plays without them. Missing or unfinished
            // downloads go through the presenter's authorisation check, and responAuth continues
            // from there.
            Download download = DownloadUtils.getDownloadTracker(mContext).getDownload(Uri.parse(downloadTaskBean.getUrl()));
            if(download != null && download.state == Download.STATE_COMPLETED) {
                if (NetworkUtil.isNetWorkAvailable(mContext)) {
                    mPresenter.getDownloadContentDetail(downloadTaskBean.getContextType(), downloadTaskBean.getSeriesName(), downloadTaskBean.getEpisodeName(), false);
                } else {
                    toPlay(null);
                }
            }else{
                mPresenter.checkAuth(downloadTaskBean.getContentId(), "Episode");
            }
        } else {
            // Uses the ids and state stored by updateState.
            mPresenter.updateDowload(downloadId, contentId, state);
        }
    }

    @Override
    public void getSeriesDetailData(DetailSeriesBean.ResultsBean seriesDetail) {
        Intent intent = new Intent(mContext, MoviePlayerActivity.class);
        intent.putExtra("title", downloadTaskBean.getFileName());
        intent.putExtra("downloaded_data", downloadTaskBean);
        intent.putExtra("content_type", "Episode");
        if (seriesDetail != null) {
            intent.putExtra("content", seriesDetail);
            intent.putExtra("imageUrl", seriesDetail.getImageLandscape480());
        }
        // Static field on the presenter, added only when it has been set.
        if (DownloadSeriesPresenter.playBackDetailBean != null)
            intent.putExtra("PlayBackDetailBean", DownloadSeriesPresenter.playBackDetailBean);
        intent.putExtra("continue_time", downloadTaskBean.getLastContinueWatchTime());
        mContext.startActivity(intent);
    }

    /**
     * Called only with null, from the offline branch of jumpToPlayerOrDownload, so the intent
     * carries just the downloaded task and resume time.
     */
    private void toPlay(DetailBean.ResultsBean bean) {
        Intent intent = new Intent(mContext, MoviePlayerActivity.class);
        intent.putExtra("title", downloadTaskBean.getFileName());
        intent.putExtra("downloaded_data", downloadTaskBean);
        intent.putExtra("content_type", "Episode");
        if (bean != null) {
            intent.putExtra("content", bean);
            intent.putExtra("imageUrl", bean.getImageLandscape480());
        }
        intent.putExtra("continue_time", downloadTaskBean.getLastContinueWatchTime());
        mContext.startActivity(intent);
    }


    @Override
    public void responAuth(boolean passed) {
        // Only a passed check fetches the episode details; a failed one does nothing here.
        if(passed){
            mPresenter.getDownloadContentDetail(downloadTaskBean.getContextType(), downloadTaskBean.getSeriesName(), downloadTaskBean.getEpisodeName(), false);
        }
    }

    @Override
    public void responGeolock(String errorMsg) {
        // Checks run in order, so any message containing "limit" shows a streaming-limit dialog,
        // with "seasonPill" taking precedence over "1". For a "1", the text after the first "1"
        // and before any later one is passed on, so "limit1abc" gives "abc". "No Subscription"
        // offers a subscription dialog whose listener retries the pending action, and any other
        // text is shown as is.
        if (errorMsg.contains("limit")) {
            if (errorMsg.contains("seasonPill")) {
                StreamingLimitDialog.build(true, "").show(getFragmentManager(), "DownloadListFragment");
            } else if (errorMsg.contains("1")) {
                StreamingLimitDialog.build(true, errorMsg.split("1", -1)[1]).show(getFragmentManager(), "DownloadListFragment");
            } else {
                StreamingLimitDialog.build(false, "").show(getFragmentManager(), "DownloadListFragment");
            }
        } else if (errorMsg.contains("No Subscription")) {
            SubscriptDialog.build(null, getResources().getString(R.string.dialog_subscription_title), new SubscriptDialog.DialogListener() {
                @Override
                public void onListener() {
                    jumpToPlayerOrDownload(isPlayer);
                }
            }).show(getFragmentManager(), "DownloadListFragment");
        } else {
            MessageDialogFragment.build(errorMsg, null).show(getFragmentManager(), "DownloadListFragment");
        }
    }

}
