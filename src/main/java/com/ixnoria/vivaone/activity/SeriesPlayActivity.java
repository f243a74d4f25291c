/*
 * readExtras builds the season's episode list and finds the starting index. The Next button, the
 * episode list and the end of playback all move along that list through playEpisode. A downloaded
 * episode switches at once. For a streamed one only mNextPosition is set, and the switch waits
 * until getPlayBack receives the answer, so the current episode's fields stay valid until then.
 * setEpisode and setDownload keep mPosition, mContentId and the download fields describing the
 * same episode.
 */
package com.ixnoria.vivaone.activity;

import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PostContinueWatchResp;
import com.ixnoria.vivaone.utils.DbUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The player (MoviePlayerActivity's screen) for the episodes of a season: the one asked for, then
 * the next ones, each online or from its download.
 */
public class SeriesPlayActivity extends MoviePlayerActivity {

    /**
     * Holds only the requested season's episodes, sorted by episode number. It is empty when no
     * bean was passed.
     */
    private final List<DetailSeriesBean.ResultsBean> mEpisodes = new ArrayList<>();
    private int mPosition;
    /** The episode whose address is being asked for; -1 when none. */
    private int mNextPosition = -1;

    @Override
    protected void readExtras() {
        super.readExtras();
        // Assigned after the base class has read its extras. It is sent with each episode's
        // getPlayBack request.
        mContentType = "Episode";
        DetailSeriesBean bean = (DetailSeriesBean) getIntent().getSerializableExtra("bean");
        int season = getIntent().getIntExtra("season_number", 0);
        if (bean != null && bean.getResults() != null) {
            for (DetailSeriesBean.ResultsBean episode : bean.getResults()) {
                if (episode.getSeasonNumber() == season) {
                    mEpisodes.add(episode);
                }
            }
            // For example, episodes numbered 3, 1, 2 become 1, 2, 3, so position + 1 is always the
            // following episode.
            Collections.sort(mEpisodes, new Comparator<DetailSeriesBean.ResultsBean>() {
                @Override
                public int compare(DetailSeriesBean.ResultsBean a, DetailSeriesBean.ResultsBean b) {
                    return a.getEpisodeNumber() - b.getEpisodeNumber();
                }
            });
        }
        // The "position" extra is kept only when no episode matches mContentId. A match overrides
        // it, and if several match, the last one wins.
        mPosition = getIntent().getIntExtra("position", 0);
        for (int i = 0; i < mEpisodes.size(); i++) {
            if (mEpisodes.get(i).getContentId().equals(mContentId)) {
                mPosition = i;
            }
        }
        // When playback starts from a download, the file is set up for mContentId, which already
        // holds this episode's id.
        if (getIntent().getBooleanExtra("isDownload", false)) {
            setDownload(getIntent().getStringExtra("url"));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        updateEpisodeButtons();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mTvNextEpisode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next is shown only when a following episode exists, so this index stays inside
                // the list.
                playEpisode(mPosition + 1);
            }
        });
        mTvEpisodeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] names = new String[mEpisodes.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = getString(R.string.player_episode_item, mEpisodes.get(i).getEpisodeNumber(), mEpisodes.get(i).getEpisodeTitle());
                }
                new AlertDialog.Builder(SeriesPlayActivity.this)
                        .setTitle(R.string.player_episodes)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the row index. The rows were built in mEpisodes order,
                                // so it is also the episode's index.
                                playEpisode(which);
                            }
                        })
                        .show();
            }
        });
    }

    private void setDownload(String url) {
        mDownloadUrl = url;
        // The task is looked up by mContentId, so the episode must be set first. Without a task
        // there is no licence and playback starts at 0.
        mDownloadTask = DbUtil.findDownloadTasksByContentId(mContentId);
        mDownloadLicense = mDownloadTask == null ? null : mDownloadTask.getLicenseLink();
        mStartPosition = mDownloadTask == null ? 0 : mDownloadTask.getLastContinueWatchTime();
    }

    /**
     * A downloaded episode plays at once; otherwise its address is asked for, saving the progress
     * of this one (see getPlayBack).
     */
    private void playEpisode(int position) {
        DetailSeriesBean.ResultsBean episode = mEpisodes.get(position);
        String downloadUrl = DbUtil.getDownloadedUrl(episode.getContentId(), this);
        if (downloadUrl != null) {
            // Progress is saved before setEpisode replaces mContentId, so it is recorded for the
            // episode being left.
            saveProgress();
            setEpisode(position);
            setDownload(downloadUrl);
            playDownload(mDownloadUrl, mDownloadLicense, mStartPosition);
        } else {
            mNextPosition = position;
            mPresenter.getPlayBack(episode.getContentId(), mContentType);
        }
    }

    private void setEpisode(int position) {
        mPosition = position;
        mContentId = mEpisodes.get(position).getContentId();
        mTitle = mEpisodes.get(position).getEpisodeTitle();
        mMovieTitle.setText(mTitle);
        // Clears the previous episode's download fields, so a streamed episode never plays with
        // another episode's file or licence.
        mDownloadUrl = null;
        mDownloadLicense = null;
        mDownloadTask = null;
        updateEpisodeButtons();
    }

    private void updateEpisodeButtons() {
        mTvEpisodeList.setVisibility(mEpisodes.size() > 1 ? View.VISIBLE : View.GONE);
        // For example, with 4 episodes at index 3, 4 < 4 is false, so Next is hidden. The list
        // button is hidden when the season has only one episode.
        mTvNextEpisode.setVisibility(mPosition + 1 < mEpisodes.size() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getPlayBack(Pair<PlayBackDetailBean, PostContinueWatchResp> data) {
        // Only an answer requested by playEpisode switches episodes. Resetting to -1 stops later
        // answers from switching again.
        if (mNextPosition >= 0) {
            setEpisode(mNextPosition);
            mNextPosition = -1;
        }
        super.getPlayBack(data);
    }

    @Override
    public void getPlayBackError(String msgErr) {
        // A failed switch forgets its target, so the current episode stays and a later answer is
        // not taken for that episode.
        mNextPosition = -1;
        super.getPlayBackError(msgErr);
    }

    @Override
    protected void onPlaybackEnded() {
        // For example, with 5 episodes, the end of index 3 plays index 4, and the end of index 4
        // closes the screen.
        if (mPosition + 1 < mEpisodes.size()) {
            playEpisode(mPosition + 1);
        } else {
            finish();
        }
    }
}
