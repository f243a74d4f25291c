/*
 * Ties MovieDetailFragment's view fields to the views with matching ids in its layout, using
 * ButterKnife's Utils.findRequiredViewAsType, and clears them on unbind. The constructor assigns
 * every field in one pass. unbind nulls the same fields and drops the target, so each binding can
 * be unbound once.
 */
package com.ixnoria.vivaone.fragment.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.widget.CustomerRatingBar;
import com.ixnoria.vivaone.widget.RoundProgressBar;

public class MovieDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it for null to detect a second call.
   */
  private MovieDetailFragment target;

  /**
   * findRequiredViewAsType throws, naming the field in its message, when an id is missing from
   * source or its view has another type. So source must be the inflated movie page layout, holding
   * each id below with a matching view class.
   */
  public MovieDetailFragment_ViewBinding(MovieDetailFragment target, View source) {
    this.target = target;

    target.mIBback = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIBback'", ImageButton.class);
    target.mRatingLayout = Utils.findRequiredViewAsType(source, R.id.movie_rating_layout, "field 'mRatingLayout'", ConstraintLayout.class);
    target.mIBaddList = Utils.findRequiredViewAsType(source, R.id.btn_add_watchlist, "field 'mIBaddList'", ImageButton.class);
    target.mIBdownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mIBdownload'", ImageButton.class);
    // btn_watch is bound as a ProgressBar, so the layout's view under that id must be a
    // ProgressBar or a subclass.
    target.mIBwatch = Utils.findRequiredViewAsType(source, R.id.btn_watch, "field 'mIBwatch'", ProgressBar.class);
    target.mIBshare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mIBshare'", ImageButton.class);
    target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'mTvAbout'", TextView.class);
    target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
    target.mTvCase = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'mTvCase'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    // rating_bar must be the app's CustomerRatingBar in the layout, and download_progress below
    // must be a RoundProgressBar.
    target.mCRrating = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mCRrating'", CustomerRatingBar.class);
    target.mTvAcount = Utils.findRequiredViewAsType(source, R.id.tv_rating_acount, "field 'mTvAcount'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_latest_state, "field 'mTvState'", TextView.class);
    target.mTvComing = Utils.findRequiredViewAsType(source, R.id.tv_latest_state_coming, "field 'mTvComing'", TextView.class);
    target.mTvFree = Utils.findRequiredViewAsType(source, R.id.tv_latest_state_free, "field 'mTvFree'", TextView.class);
    target.mTvMovieType = Utils.findRequiredViewAsType(source, R.id.tv_movie_type, "field 'mTvMovieType'", TextView.class);
    target.mBtnWatchTrailer = Utils.findRequiredViewAsType(source, R.id.btn_watch_trailer, "field 'mBtnWatchTrailer'", Button.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'mProgress'", RoundProgressBar.class);
    target.mIvDownloadState = Utils.findRequiredViewAsType(source, R.id.iv_download_state, "field 'mIvDownloadState'", ImageView.class);
    target.mIvChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel, "field 'mIvChannel'", ImageView.class);
    target.mTvAvail = Utils.findRequiredViewAsType(source, R.id.tv_avail_from, "field 'mTvAvail'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.parent_control_tip, "field 'mTvTip'", TextView.class);
    target.mIvMovie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'mIvMovie'", ImageView.class);
  }

  @Override
  public void unbind() {
    MovieDetailFragment target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding no longer refers to the
    // fragment.
    this.target = null;

    // Each field set in the constructor is nulled here so the fragment stops holding views of a
    // torn-down layout. A field added above needs a matching line here.
    target.mIBback = null;
    target.mRatingLayout = null;
    target.mIBaddList = null;
    target.mIBdownload = null;
    target.mIBwatch = null;
    target.mIBshare = null;
    target.mTvAbout = null;
    target.mTvNew = null;
    target.mTvCase = null;
    target.mTvTime = null;
    target.mTvType = null;
    target.mCRrating = null;
    target.mTvAcount = null;
    target.mTvState = null;
    target.mTvComing = null;
    target.mTvFree = null;
    target.mTvMovieType = null;
    target.mBtnWatchTrailer = null;
    target.mProgress = null;
    target.mIvDownloadState = null;
    target.mIvChannel = null;
    target.mTvAvail = null;
    target.mTvTip = null;
    target.mIvMovie = null;
  }
}
