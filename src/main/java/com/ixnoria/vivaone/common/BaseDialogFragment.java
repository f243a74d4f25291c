/*
 * Ties each dialog's view bindings and presenter to the fragment's view lifetime: both are created
 * every time the view is built and released in onDestroyView, so subclasses should use bound
 * fields and mPresenter only between those two points.
 */
package com.ixnoria.vivaone.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for the app's dialogs: inflates getLayout() with no title and a clear background, binds
 * the views, then runs initView and initEvent.
 */
public abstract class BaseDialogFragment<P extends BasePresenter> extends DialogFragment {

    protected Context mContext;
    /**
     * Null for dialogs whose initPresenter returns null; onDestroyView checks for that before
     * destroying it.
     */
    protected P mPresenter;
    private Unbinder mKnifeBind;

    @Override
    public void onAttach(@NonNull Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // requestWindowFeature must come before the dialog's content is set, and
            // DialogFragment sets that content from the view returned here.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(getLayout(), container, false);
        // Binding happens before the hooks below because they read the bound views; a missing
        // required view throws here.
        mKnifeBind = ButterKnife.bind(this, view);
        mPresenter = initPresenter();
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the field to null afterwards stops a second unbind, which would throw.
        if (mKnifeBind != null) {
            mKnifeBind.unbind();
            mKnifeBind = null;
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @LayoutRes
    protected abstract int getLayout();

    protected void initView() {
    }

    protected abstract void initEvent();

    protected abstract P initPresenter();
}
