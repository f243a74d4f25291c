/*
 * Binds the detail fragment's views: the constructor looks up sixteen views in the given root by
 * id, casts each to its expected type and stores it in the matching fragment field, and unbind
 * clears those same fields. If an id is missing or the view has another type, Butter Knife fails
 * at bind time with an exception that names the field from the description string. Binding must
 * come before the fragment touches any of these fields, and unbind may run only once per binding.
 */
package com.ixnoria.vivaone.fragment.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.widget.CustomerRatingBar;

public class TicketSeriesFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It stays set until unbind, and unbind uses it to tell
   * whether it has already run.
   */
  private TicketSeriesFragment target;

  /**
   * Runs each lookup against source, which must be the inflated root that holds all sixteen ids.
   * Lookups run in field order, so the first missing view stops binding and leaves the later
   * fields unset.
   */
  public TicketSeriesFragment_ViewBinding(TicketSeriesFragment target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mIvSeries = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'mIvSeries'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSeriesType = Utils.findRequiredViewAsType(source, R.id.tv_series_type, "field 'mTvSeriesType'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mRatingLayout = Utils.findRequiredViewAsType(source, R.id.series_rating_layout, "field 'mRatingLayout'", ConstraintLayout.class);
    target.mCRrating = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mCRrating'", CustomerRatingBar.class);
    target.mTvAcount = Utils.findRequiredViewAsType(source, R.id.tv_rating_acount, "field 'mTvAcount'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_ticket_state, "field 'mTvState'", TextView.class);
    target.mBtnWatch = Utils.findRequiredViewAsType(source, R.id.btn_watch, "field 'mBtnWatch'", Button.class);
    target.mBtnTrailer = Utils.findRequiredViewAsType(source, R.id.btn_watch_trailer, "field 'mBtnTrailer'", Button.class);
    target.mIbAddList = Utils.findRequiredViewAsType(source, R.id.btn_add_watchlist, "field 'mIbAddList'", ImageButton.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.parent_control_tip, "field 'mTvTip'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvSelectSeason = Utils.findRequiredViewAsType(source, R.id.tv_select_season, "field 'mTvSelectSeason'", TextView.class);
    target.mTvEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_episode_title, "field 'mTvEpisodeTitle'", TextView.class);
  }

  /**
   * Drops the fragment's references to the bound views so that they can be collected once the view
   * is destroyed.
   */
  @Override
  public void unbind() {
    TicketSeriesFragment target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so a repeated call fails at the guard above.
    this.target = null;

    target.mIbBack = null;
    target.mIvSeries = null;
    target.mTvTitle = null;
    target.mTvSeriesType = null;
    target.mTvType = null;
    target.mRatingLayout = null;
    target.mCRrating = null;
    target.mTvAcount = null;
    target.mTvState = null;
    target.mBtnWatch = null;
    target.mBtnTrailer = null;
    target.mIbAddList = null;
    target.mTvTip = null;
    target.mTvDescription = null;
    target.mTvSelectSeason = null;
    target.mTvEpisodeTitle = null;
  }
}
