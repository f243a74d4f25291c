/*
 * Shows one season's episodes from a DetailSeriesBean. They are filtered by season number and
 * sorted by episode number into mEpisodes, the list handed to the EpisodesListAdapter. Watch
 * progress from the continue-watch list given at construction is copied onto the episode beans
 * once, in onCreateView. setData can later replace the detail and the highlighted episode, and
 * setListener works whether it is called before or after the view exists. Between onResume and
 * onPause, a main-looper Handler redraws the rows every second, except for the "ticket" channel.
 */
package com.ixnoria.vivaone.fragment.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.EpisodesListAdapter;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailSeriesBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * "Episodes" tab of the series pages: the episodes of one season in episode order, with the
 * watched part from the continue-watch list. While the tab shows, a list with downloads is
 * redrawn every second so the download icons follow their downloads.
 */
public class EpisodeFragment extends Fragment {

    /**
     * Period of the redraw loop, in milliseconds.
     */
    private static final long REFRESH_MS = 1000;

    private DetailSeriesBean mDetailBean;
    private int mSeasonNumber;
    private String mCurrentId;
    /**
     * Final, and refilled in place by fillEpisodes rather than replaced; this same instance is
     * passed to the adapter's constructor.
     */
    private final List<DetailSeriesBean.ResultsBean> mEpisodes = new ArrayList<>();
    private EpisodesListAdapter mAdapter;
    private EpisodesListAdapter.EpisodesChangeListener mListener;
    /**
     * Bound to the main looper so that notifyDataSetChanged is called on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            // Redraws and then schedules itself again, so the loop keeps going until onPause
            // removes it.
            updateList();
            mHandler.postDelayed(this, REFRESH_MS);
        }
    };

    /**
     * resp is the user's continue-watch list (may be null). channel "ticket" marks a ticket
     * series, whose episodes can't be downloaded.
     */
    public static EpisodeFragment newInstance(DetailSeriesBean detailBean, ContentListResp resp, int seasonNumber, String channel) {
        EpisodeFragment fragment = new EpisodeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detailBean);
        bundle.putSerializable("resp", resp);
        bundle.putInt("season_number", seasonNumber);
        bundle.putString("channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener is stored as well as passed on, because the adapter may not exist yet;
     * onCreateView gives the stored listener to the adapter it builds.
     */
    public void setListener(EpisodesListAdapter.EpisodesChangeListener listener) {
        this.mListener = listener;
        if (mAdapter != null) {
            mAdapter.setListener(listener);
        }
    }

    /**
     * New episode data (e.g. with fresh watch progress); current is the episode to highlight.
     */
    public void setData(DetailSeriesBean detailBean, DetailSeriesBean.ResultsBean current) {
        mDetailBean = detailBean;
        // Only the content id is kept; a null current clears the highlight.
        mCurrentId = current != null ? current.getContentId() : null;
        // Before onCreateView, mSeasonNumber is still 0, so this fill is redone there. The bean
        // set here is kept, because onCreateView reads the detail from the arguments only when
        // mDetailBean is null.
        fillEpisodes();
        if (mAdapter != null) {
            mAdapter.setCurrentId(mCurrentId);
        }
    }

    /**
     * Redraws the rows, e.g. after a download was added.
     */
    public void updateList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_episode, container, false);
        Bundle args = getArguments();
        // Skipped when setData has already supplied a detail, so newer data is not overwritten by
        // the copy from construction.
        if (mDetailBean == null) {
            mDetailBean = (DetailSeriesBean) args.getSerializable("detail");
        }
        mSeasonNumber = args.getInt("season_number");
        // Progress is written onto all beans of mDetailBean before the season filter, so episodes
        // of every season get it. setData does not merge, so a detail given there keeps whatever
        // progress it already carries.
        mergeWatchProgress((ContentListResp) args.getSerializable("resp"));
        fillEpisodes();
        RecyclerView rvEpisode = view.findViewById(R.id.rv_episode);
        rvEpisode.setLayoutManager(new LinearLayoutManager(getContext()));
        // The flag passed is false exactly when the channel is "ticket"; a null channel counts as
        // not ticket.
        mAdapter = new EpisodesListAdapter(getContext(), mEpisodes, !"ticket".equals(args.getString("channel")));
        mAdapter.setListener(mListener);
        mAdapter.setCurrentId(mCurrentId);
        rvEpisode.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A ticket list is never polled. For other lists, the first redraw comes one period after
        // resume, not at once.
        if (!"ticket".equals(getArguments().getString("channel"))) {
            mHandler.postDelayed(mRefresh, REFRESH_MS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each run only reposts itself, so removing the callbacks here ends the loop; otherwise
        // the handler would keep redrawing a hidden tab.
        mHandler.removeCallbacks(mRefresh);
    }

    /**
     * Gives each episode found in the continue-watch list its resume point and duration.
     */
    private void mergeWatchProgress(ContentListResp resp) {
        if (mDetailBean == null || mDetailBean.getResults() == null || resp == null || resp.getResults() == null) {
            return;
        }
        // Every episode is compared with every continue-watch entry, so the cost is episodes times
        // entries. When an id appears twice in the watch list, the later entry's values win.
        for (DetailSeriesBean.ResultsBean bean : mDetailBean.getResults()) {
            for (ContentBean watched : resp.getResults()) {
                // Episodes with a null content id never match. equals is called on the episode's
                // id, so a null id in the watch list simply fails the match.
                if (bean.getContentId() != null && bean.getContentId().equals(watched.getContentId())) {
                    bean.setResumeWatch(watched.getResumeTime());
                    bean.setWatchDuration(watched.getDuration());
                }
            }
        }
    }

    private void fillEpisodes() {
        // Cleared first, so a null detail or results list leaves no stale episodes behind.
        mEpisodes.clear();
        if (mDetailBean == null || mDetailBean.getResults() == null) {
            return;
        }
        for (DetailSeriesBean.ResultsBean bean : mDetailBean.getResults()) {
            if (bean.getSeasonNumber() == mSeasonNumber) {
                mEpisodes.add(bean);
            }
        }
        // Ascending by episode number. Collections.sort is stable, so equal numbers keep their
        // order from the results; for example, numbers 3, 1, 2 become 1, 2, 3.
        Collections.sort(mEpisodes, new Comparator<DetailSeriesBean.ResultsBean>() {
            @Override
            public int compare(DetailSeriesBean.ResultsBean a, DetailSeriesBean.ResultsBean b) {
                return Integer.compare(a.getEpisodeNumber(), b.getEpisodeNumber());
            }
        });
        // The adapter is null until onCreateView, so a fill from an early setData only updates the
        // list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
