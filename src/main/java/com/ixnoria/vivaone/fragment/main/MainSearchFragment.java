/*
 * Acts as an empty container tab that, the first time it is lazily shown, puts a
 * SearchListFragment as the root child into R.id.root of the shared fragment_main layout. It has
 * no presenter, asks for no status bar, and leaves its view, data and event hooks empty.
 */
package com.ixnoria.vivaone.fragment.main;

import android.os.Bundle;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.fragment.search.SearchListFragment;

public class MainSearchFragment extends BaseFragment {


    @Override
    protected int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean isNeedStatusBar() {
        return false;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The existing-child check keeps a second search list from being loaded when one is
        // already present.
        if (findChildFragment(SearchListFragment.class) == null) {
            loadRootFragment(R.id.root, SearchListFragment.build());
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

}
