/*
 * Connects each view field of SearchListFragment to the view with the matching id in the given
 * layout, and clears those fields again in unbind. The constructor throws if a required view is
 * missing or has another type, and the message names the field.
 */
package com.ixnoria.vivaone.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class SearchListFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind, and its null value marks that unbind has already run.
   */
  private SearchListFragment target;

  /**
   * The source layout must contain every id below, or construction fails on the first one that is
   * absent.
   */
  public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
    this.target = target;

    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIbDelete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'mIbDelete'", ImageButton.class);
    target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
    target.mTvRecommendTip = Utils.findRequiredViewAsType(source, R.id.tv_recommend_tip, "field 'mTvRecommendTip'", TextView.class);
    target.mClRecommend = Utils.findRequiredViewAsType(source, R.id.cl_recommend, "field 'mClRecommend'", ConstraintLayout.class);
    target.mTvPopularTitle = Utils.findRequiredViewAsType(source, R.id.tv_popular_title, "field 'mTvPopularTitle'", TextView.class);
    target.mClBottomPopular = Utils.findRequiredViewAsType(source, R.id.cl_bottom_popular, "field 'mClBottomPopular'", ConstraintLayout.class);
    target.mTvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'mTvNoResults'", TextView.class);
    target.mIvNoSearch = Utils.findRequiredViewAsType(source, R.id.iv_no_search, "field 'mIvNoSearch'", ImageView.class);
    target.mTvNoResultsTip = Utils.findRequiredViewAsType(source, R.id.tv_no_results_tip, "field 'mTvNoResultsTip'", TextView.class);
    target.mClNoResults = Utils.findRequiredViewAsType(source, R.id.cl_no_results, "field 'mClNoResults'", ConstraintLayout.class);
    target.mTvResultsTitle = Utils.findRequiredViewAsType(source, R.id.tv_results_title, "field 'mTvResultsTitle'", TextView.class);
    target.mClResultList = Utils.findRequiredViewAsType(source, R.id.cl_result_list, "field 'mClResultList'", ConstraintLayout.class);
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
    target.mRvBottomPopular = Utils.findRequiredViewAsType(source, R.id.rv_bottom_popular, "field 'mRvBottomPopular'", RecyclerView.class);
    target.mRvResults = Utils.findRequiredViewAsType(source, R.id.rv_results, "field 'mRvResults'", RecyclerView.class);
    target.mFlView = Utils.findRequiredViewAsType(source, R.id.fluid_view, "field 'mFlView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second unbind finds null
    // and throws instead of clearing twice.
    SearchListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment keeps no reference to these views.
    // Fragment code that touches them after this point would find null.
    target.mIvSearch = null;
    target.mEtSearch = null;
    target.mIbDelete = null;
    target.mClTop = null;
    target.mTvRecommendTip = null;
    target.mClRecommend = null;
    target.mTvPopularTitle = null;
    target.mClBottomPopular = null;
    target.mTvNoResults = null;
    target.mIvNoSearch = null;
    target.mTvNoResultsTip = null;
    target.mClNoResults = null;
    target.mTvResultsTitle = null;
    target.mClResultList = null;
    target.mRvRecommend = null;
    target.mRvBottomPopular = null;
    target.mRvResults = null;
    target.mFlView = null;
  }
}
