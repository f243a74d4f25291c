/*
 * Binds the views of VideoPlaybackFragment: the constructor finds the back button, title and three
 * switches by id in the source view and assigns them, cast to their widget types, into the
 * fragment's fields. unbind nulls those fields and may run only once.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class VideoPlaybackFragment_ViewBinding implements Unbinder {
    private VideoPlaybackFragment target;

    /**
     * A missing id or a view of the wrong type makes findRequiredViewAsType throw, naming the
     * quoted field.
     */
    public VideoPlaybackFragment_ViewBinding(VideoPlaybackFragment target, View source) {
        this.target = target;

        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mSwitchWifiOnly = Utils.findRequiredViewAsType(source, R.id.switch_wifi_only, "field 'mSwitchWifiOnly'", SwitchView.class);
        target.mSwitchFlowWarning = Utils.findRequiredViewAsType(source, R.id.switch_flow_warning, "field 'mSwitchFlowWarning'", SwitchView.class);
        target.mSwitchAutoContinuePlay = Utils.findRequiredViewAsType(source, R.id.switch_auto_play, "field 'mSwitchAutoContinuePlay'", SwitchView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the views, so calling unbind twice throws instead of
        // silently doing nothing.
        VideoPlaybackFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIbBack = null;
        target.mTvTitle = null;
        target.mSwitchWifiOnly = null;
        target.mSwitchFlowWarning = null;
        target.mSwitchAutoContinuePlay = null;
    }
}
