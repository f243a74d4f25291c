/*
 * Binds the download list fragment's views from its inflated layout into that fragment's fields,
 * and later clears them. The constructor looks up each view by id and casts it to the field's
 * type. unbind then sets every one of those fields back to null, so the fragment no longer holds
 * views after its layout is gone. One binding object serves exactly one bind followed by one
 * unbind.
 */
package com.ixnoria.vivaone.fragment.download;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class DownloadListFragment_ViewBinding implements Unbinder {
  private DownloadListFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from the source view or
   * the view there is not of the expected class. A layout change that drops or retypes one of
   * these ids therefore fails at bind time rather than later.
   */
  public DownloadListFragment_ViewBinding(DownloadListFragment target, View source) {
    this.target = target;

    target.mIconDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mIconDownload'", ImageView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mTvDescription'", TextView.class);
    target.mRvNew = Utils.findRequiredViewAsType(source, R.id.rv_bottom_new, "field 'mRvNew'", RecyclerView.class);
    target.mRvDownload = Utils.findRequiredViewAsType(source, R.id.rv_download_list, "field 'mRvDownload'", RecyclerView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.edit_state, "field 'mTvEdit'", TextView.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.text_limit, "field 'mTvLimit'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.download_count, "field 'mTvCount'", TextView.class);
    target.mTvRest = Utils.findRequiredViewAsType(source, R.id.download_reset, "field 'mTvRest'", TextView.class);
    target.mTvLoginTip = Utils.findRequiredViewAsType(source, R.id.login_tip, "field 'mTvLoginTip'", TextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.login_to_download, "field 'mBtnLogin'", Button.class);
    target.mClBotomNew = Utils.findRequiredViewAsType(source, R.id.cl_bottom_new, "field 'mClBotomNew'", ConstraintLayout.class);
    target.mFlView = Utils.findRequiredViewAsType(source, R.id.fluid_view, "field 'mFlView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DownloadListFragment target = this.target;
    // Clearing target before the fields makes a second call to unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconDownload = null;
    target.mTvDescription = null;
    target.mRvNew = null;
    target.mRvDownload = null;
    target.mTvEdit = null;
    target.mTvLimit = null;
    target.mTvCount = null;
    target.mTvRest = null;
    target.mTvLoginTip = null;
    target.mBtnLogin = null;
    target.mClBotomNew = null;
    target.mFlView = null;
  }
}
