/*
 * Binds the series download fragment's five view fields from its layout by id and type, and unbind
 * nulls them and detaches the fragment. Each binding instance can be unbound only once; a second
 * call throws.
 */
package com.ixnoria.vivaone.fragment.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class DownloadSeriesFragment_ViewBinding implements Unbinder {
  private DownloadSeriesFragment target;

  public DownloadSeriesFragment_ViewBinding(DownloadSeriesFragment target, View source) {
    this.target = target;

    // These ids match the @BindView annotations on the fragment's fields. Each lookup throws,
    // naming the field, if the id is absent or the view has another type.
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'mIvImage'", ImageView.class);
    target.mTvGenre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'mTvGenre'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIvBack'", ImageView.class);
    target.mRvDownloadList = Utils.findRequiredViewAsType(source, R.id.rv_download_list, "field 'mRvDownloadList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadSeriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEdit = null;
    target.mIvImage = null;
    target.mTvGenre = null;
    target.mIvBack = null;
    target.mRvDownloadList = null;
  }
}
