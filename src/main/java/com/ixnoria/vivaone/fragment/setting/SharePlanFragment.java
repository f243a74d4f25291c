/*
 * Shows a screen that sets a title from its arguments and has a back button that pops it. build is
 * the way to supply the title. The fragment reports that it needs the status bar and reports false
 * for the bottom bar.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.common.BasePresenter;

public class SharePlanFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.ib_back)
     ImageButton mIbBack;
    @BindView(R.id.tv_title)
     TextView mTvTitle;

    @Override
    protected int getLayout() {
        return R.layout.fragment_share_plan;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created, so nothing here depends on one.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Requires the "title" argument from build; without arguments this line fails.
        mTvTitle.setText(getArguments().getString("title"));
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }

    @Override
    public boolean isNeedBottomBar() {
        return false;
    }

    /**
     * The title is carried in a Bundle, so it is still available when the system recreates the
     * fragment.
     */
    public static SharePlanFragment build(String title) {
        SharePlanFragment fragment = new SharePlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            default:
        }
    }
}
