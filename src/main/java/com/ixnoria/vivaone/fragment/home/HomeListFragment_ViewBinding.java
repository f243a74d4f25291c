/*
 * Sets eight view fields of HomeListFragment from the views with matching ids in its layout: two
 * CustomRecycleView lists, a swipe-refresh layout, a logo image, two LinearLayouts and two channel
 * images. unbind later nulls the same eight fields so the fragment keeps no view references.
 */
package com.ixnoria.vivaone.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.widget.CustomRecycleView;

public class HomeListFragment_ViewBinding implements Unbinder {
  private HomeListFragment target;

  /**
   * All lookups are required: if any id is absent, or its view is not of the given class,
   * construction stops with an exception naming the field.
   */
  public HomeListFragment_ViewBinding(HomeListFragment target, View source) {
    this.target = target;

    target.mRvHomeCollection = Utils.findRequiredViewAsType(source, R.id.rv_home_collection, "field 'mRvHomeCollection'", CustomRecycleView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogo'", ImageView.class);
    // The field names and ids differ here and below (mTab from ll_tab, mLllogo from ll_logo, mLogo
    // from iv_logo), so search by id when changing the layout.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mTab'", LinearLayout.class);
    target.mLllogo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'mLllogo'", LinearLayout.class);
    target.mRvHomeCollectionPrime = Utils.findRequiredViewAsType(source, R.id.rv_home_collection_prime, "field 'mRvHomeCollectionPrime'", CustomRecycleView.class);
    target.mIVPrimeChannel = Utils.findRequiredViewAsType(source, R.id.iv_prime_channel, "field 'mIVPrimeChannel'", ImageView.class);
    target.mIVVivamaxChannel = Utils.findRequiredViewAsType(source, R.id.iv_vivamax_channel, "field 'mIVVivamaxChannel'", ImageView.class);
  }

  /**
   * Clears this.target before nulling the fields, so a repeated call throws rather than touching
   * the fragment again.
   */
  @Override
  public void unbind() {
    HomeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHomeCollection = null;
    target.mSwipeRefreshLayout = null;
    target.mLogo = null;
    target.mTab = null;
    target.mLllogo = null;
    target.mRvHomeCollectionPrime = null;
    target.mIVPrimeChannel = null;
    target.mIVVivamaxChannel = null;
  }
}
