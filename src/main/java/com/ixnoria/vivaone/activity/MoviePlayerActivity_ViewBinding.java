/*
 * Binds the movie player screen's views into MoviePlayerActivity's fields and releases them. The
 * constructor looks up each view by id under a root view, checks its class and stores it on the
 * activity. unbind nulls the same twenty-three fields and drops the activity. The fields cover the
 * player surface, the play, skip and back controls, the time bar with its position and duration
 * labels, the audio and subtitle lists, the episode controls, the cast route button, the watermark
 * and the seek thumbnail preview. Construction must come before unbind, and unbind may run only
 * once.
 */
package com.ixnoria.vivaone.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixnoria.vivaone.R;

public class MoviePlayerActivity_ViewBinding implements Unbinder {
  private MoviePlayerActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be in the
   * window before binding.
   */
  public MoviePlayerActivity_ViewBinding(MoviePlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoviePlayerActivity_ViewBinding(MoviePlayerActivity target, View source) {
    this.target = target;

    // Any id missing under source, or bound to a view of another class, makes the lookup throw
    // with the quoted field name in its message, so the layout must contain every view listed
    // here.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mPlayerView'", PlayerView.class);
    target.mTvSelectAudio = Utils.findRequiredViewAsType(source, R.id.audio_subtitle, "field 'mTvSelectAudio'", TextView.class);
    target.mIbplay_control = Utils.findRequiredViewAsType(source, R.id.ib_start, "field 'mIbplay_control'", ImageButton.class);
    target.mIbforward_10 = Utils.findRequiredViewAsType(source, R.id.ib_forward_10, "field 'mIbforward_10'", ImageButton.class);
    target.mIbback_10 = Utils.findRequiredViewAsType(source, R.id.ib_back_10, "field 'mIbback_10'", ImageButton.class);
    // mIbBack holds the back_layout container, a ConstraintLayout, not an ImageButton.
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mIbBack'", ConstraintLayout.class);
    target.mMovieTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mMovieTitle'", TextView.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvDurationTime = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'mTvDurationTime'", TextView.class);
    // The time bar comes from the ExoPlayer UI library and is bound under the progressBar id.
    target.mTimeBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mTimeBar'", DefaultTimeBar.class);
    target.mLayoutSelectAudio = Utils.findRequiredViewAsType(source, R.id.constaint_audio, "field 'mLayoutSelectAudio'", ConstraintLayout.class);
    target.mRvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'mRvAudio'", RecyclerView.class);
    target.mRvSubtitle = Utils.findRequiredViewAsType(source, R.id.rv_subtitle, "field 'mRvSubtitle'", RecyclerView.class);
    target.mLayoutCloseAudio = Utils.findRequiredViewAsType(source, R.id.back_with_audio, "field 'mLayoutCloseAudio'", ConstraintLayout.class);
    target.mTvEpisodeList = Utils.findRequiredViewAsType(source, R.id.episodes_list, "field 'mTvEpisodeList'", TextView.class);
    target.mTvNextEpisode = Utils.findRequiredViewAsType(source, R.id.next_episodes, "field 'mTvNextEpisode'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
    // findRequiredView does no class check, so mEmptyView takes whatever View has the empty_view
    // id.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // The media route button lets the user pick a cast device.
    target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.btn_route, "field 'mediaRouteButton'", MediaRouteButton.class);
    target.mIvWaterMark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'mIvWaterMark'", ImageView.class);
    target.mSeekBarThumbnailView = Utils.findRequiredViewAsType(source, R.id.seekbar_thumbnail, "field 'mSeekBarThumbnailView'", ImageView.class);
    target.mSeekBarThumbnailLayout = Utils.findRequiredViewAsType(source, R.id.seekbar_thumbnail_layout, "field 'mSeekBarThumbnailLayout'", ConstraintLayout.class);
    // The seek-time label is bound to the exo_position_seekbar id, separate from the current_time
    // label.
    target.mTvSeekBarTime = Utils.findRequiredViewAsType(source, R.id.exo_position_seekbar, "field 'mTvSeekBarTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MoviePlayerActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.mTvSelectAudio = null;
    target.mIbplay_control = null;
    target.mIbforward_10 = null;
    target.mIbback_10 = null;
    target.mIbBack = null;
    target.mMovieTitle = null;
    target.mTvCurrentTime = null;
    target.mTvDurationTime = null;
    target.mTimeBar = null;
    target.mLayoutSelectAudio = null;
    target.mRvAudio = null;
    target.mRvSubtitle = null;
    target.mLayoutCloseAudio = null;
    target.mTvEpisodeList = null;
    target.mTvNextEpisode = null;
    target.mTvSubTitle = null;
    target.mEmptyView = null;
    target.mediaRouteButton = null;
    target.mIvWaterMark = null;
    target.mSeekBarThumbnailView = null;
    target.mSeekBarThumbnailLayout = null;
    target.mTvSeekBarTime = null;
  }
}
