/*
 * Binds the views of SystemInfoFragment: the constructor looks up each required view in the source
 * layout by id and assigns it, cast to its widget type, straight into the fragment's
 * package-private fields. unbind clears the same fields and may run only once per binding.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class SystemInfoFragment_ViewBinding implements Unbinder {
    private SystemInfoFragment target;

    /**
     * Butter Knife's findRequiredViewAsType throws when the id is missing or the view has another
     * type; the quoted field name appears in that error message.
     */
    public SystemInfoFragment_ViewBinding(SystemInfoFragment target, View source) {
        this.target = target;

        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'mLayout'", ConstraintLayout.class);
        target.mTvIpAddress = Utils.findRequiredViewAsType(source, R.id.tv_id_address, "field 'mTvIpAddress'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvMiddlewareName = Utils.findRequiredViewAsType(source, R.id.tip_middleware, "field 'mTvMiddlewareName'", TextView.class);
        target.mTvMiddleware = Utils.findRequiredViewAsType(source, R.id.tv_middleware, "field 'mTvMiddleware'", TextView.class);
        target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
        target.mBtnTestSpeed = Utils.findRequiredViewAsType(source, R.id.btn_test_speed, "field 'mBtnTestSpeed'", Button.class);
        target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_speed_unit, "field 'mTvUnit'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local, then nulls the field before clearing views, so a second call
        // finds null and throws.
        SystemInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every view reference the constructor assigned, so the fragment keeps none after
        // this call.
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mLayout = null;
        target.mTvIpAddress = null;
        target.mTvLocation = null;
        target.mTvMiddlewareName = null;
        target.mTvMiddleware = null;
        target.mTvSpeed = null;
        target.mBtnTestSpeed = null;
        target.mTvUnit = null;
    }
}
