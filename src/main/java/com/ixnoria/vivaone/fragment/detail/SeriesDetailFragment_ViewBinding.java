/*
 * Ties SeriesDetailFragment's view fields to the views with matching ids in its layout through
 * ButterKnife's Utils.findRequiredViewAsType, and clears them on unbind. All fields are assigned
 * in the constructor and nulled in unbind; the stored target marks whether the binding is still
 * live.
 */
package com.ixnoria.vivaone.fragment.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.widget.CustomerRatingBar;

public class SeriesDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null afterwards, which is how a repeated
   * unbind is detected.
   */
  private SeriesDetailFragment target;

  /**
   * Any id below that is missing from source, or whose view is not of the given class, makes
   * findRequiredViewAsType throw. The message quotes the field name, which points to the view at
   * fault.
   */
  public SeriesDetailFragment_ViewBinding(SeriesDetailFragment target, View source) {
    this.target = target;

    target.mIBback = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIBback'", ImageButton.class);
    // As on the movie page, btn_watch is bound as a ProgressBar, so the series layout must declare
    // a ProgressBar, or a subclass, under that id.
    target.mIBwatch = Utils.findRequiredViewAsType(source, R.id.btn_watch, "field 'mIBwatch'", ProgressBar.class);
    target.mIBaddList = Utils.findRequiredViewAsType(source, R.id.btn_add_watchlist, "field 'mIBaddList'", ImageButton.class);
    target.mBtnWatchTrailer = Utils.findRequiredViewAsType(source, R.id.btn_watch_trailer, "field 'mBtnWatchTrailer'", Button.class);
    target.mIBshare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mIBshare'", ImageButton.class);
    target.mIvSeries = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'mIvSeries'", ImageView.class);
    target.mIvChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel, "field 'mIvChannel'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvFree = Utils.findRequiredViewAsType(source, R.id.tv_latest_state_free, "field 'mTvFree'", TextView.class);
    target.mTvNewEpisode = Utils.findRequiredViewAsType(source, R.id.tv_latest_new_episode, "field 'mTvNewEpisode'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_latest_state, "field 'mTvState'", TextView.class);
    target.mTvComing = Utils.findRequiredViewAsType(source, R.id.tv_latest_state_coming, "field 'mTvComing'", TextView.class);
    target.mTvSeriesType = Utils.findRequiredViewAsType(source, R.id.tv_series_type, "field 'mTvSeriesType'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.parent_control_tip, "field 'mTvTip'", TextView.class);
    // rating_bar has to be the app's CustomerRatingBar in this layout as well.
    target.mCRrating = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mCRrating'", CustomerRatingBar.class);
    target.mTvAcount = Utils.findRequiredViewAsType(source, R.id.tv_rating_acount, "field 'mTvAcount'", TextView.class);
    // The tools row is a RecyclerView; this binding only finds it, and the fragment sets its
    // adapter and layout manager.
    target.mRvTools = Utils.findRequiredViewAsType(source, R.id.rv_series_tool, "field 'mRvTools'", RecyclerView.class);
    target.mTvEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_episode_title, "field 'mTvEpisodeTitle'", TextView.class);
    target.mTvEpisodeDescription = Utils.findRequiredViewAsType(source, R.id.tv_episode_description, "field 'mTvEpisodeDescription'", TextView.class);
    target.mTvAvail = Utils.findRequiredViewAsType(source, R.id.tv_avail_from, "field 'mTvAvail'", TextView.class);
    // The series page's rating area uses its own id, series_rating_layout, not the movie page's
    // id.
    target.mRatingLayout = Utils.findRequiredViewAsType(source, R.id.series_rating_layout, "field 'mRatingLayout'", ConstraintLayout.class);
    target.mTvSelectSeason = Utils.findRequiredViewAsType(source, R.id.tv_select_season, "field 'mTvSelectSeason'", TextView.class);
  }

  @Override
  public void unbind() {
    SeriesDetailFragment target = this.target;
    // Throws on a second call, so unbind is meant to run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referring to the fragment.
    this.target = null;

    // Mirrors the constructor field by field, so the fragment keeps no views of a destroyed
    // layout; keep both lists in step when adding a field.
    target.mIBback = null;
    target.mIBwatch = null;
    target.mIBaddList = null;
    target.mBtnWatchTrailer = null;
    target.mIBshare = null;
    target.mIvSeries = null;
    target.mIvChannel = null;
    target.mTvTime = null;
    target.mTvType = null;
    target.mTvFree = null;
    target.mTvNewEpisode = null;
    target.mTvState = null;
    target.mTvComing = null;
    target.mTvSeriesType = null;
    target.mTvTip = null;
    target.mCRrating = null;
    target.mTvAcount = null;
    target.mRvTools = null;
    target.mTvEpisodeTitle = null;
    target.mTvEpisodeDescription = null;
    target.mTvAvail = null;
    target.mRatingLayout = null;
    target.mTvSelectSeason = null;
  }
}
