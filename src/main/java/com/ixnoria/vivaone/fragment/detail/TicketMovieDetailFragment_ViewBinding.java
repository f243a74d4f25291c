/*
 * Binds the views of a ticket movie detail layout to a fragment's fields and releases them again.
 * The constructor looks up each required view in the inflated root and stores it in the matching
 * field of the target. unbind() reverses this by nulling the same fields. The two must be called
 * in that order, and unbind() only once.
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

public class TicketMovieDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is held until unbind(), which sets it to null to mark the
   * bindings as cleared.
   */
  private TicketMovieDetailFragment target;

  /**
   * The fields must be bound before the fragment touches any of them. source is the root view that
   * holds every id looked up below.
   */
  public TicketMovieDetailFragment_ViewBinding(TicketMovieDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name is only used in that error message.
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mIvMovie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'mIvMovie'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMovieType = Utils.findRequiredViewAsType(source, R.id.tv_movie_type, "field 'mTvMovieType'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mRatingLayout = Utils.findRequiredViewAsType(source, R.id.ticket_rating_layout, "field 'mRatingLayout'", ConstraintLayout.class);
    target.mCRrating = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mCRrating'", CustomerRatingBar.class);
    target.mTvAcount = Utils.findRequiredViewAsType(source, R.id.tv_rating_acount, "field 'mTvAcount'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_ticket_state, "field 'mTvState'", TextView.class);
    target.mBtnWatch = Utils.findRequiredViewAsType(source, R.id.btn_watch, "field 'mBtnWatch'", Button.class);
    target.mBtnTrailer = Utils.findRequiredViewAsType(source, R.id.btn_watch_trailer, "field 'mBtnTrailer'", Button.class);
    target.mIbAddList = Utils.findRequiredViewAsType(source, R.id.btn_add_watchlist, "field 'mIbAddList'", ImageButton.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.parent_control_tip, "field 'mTvTip'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketMovieDetailFragment target = this.target;
    // A second unbind() fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no views after
    // unbinding. A field added above needs a matching line here.
    target.mIbBack = null;
    target.mIvMovie = null;
    target.mTvTitle = null;
    target.mTvMovieType = null;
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
  }
}
