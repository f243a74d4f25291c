/*
 * Gives every activity the same setup: its layout with status bar handling, a shared loading
 * overlay drawn above the layout, and view binding. It also makes sure a presenter always exists,
 * falling back to a plain BasePresenter. As an IBaseView it lets presenters run network calls
 * through RxUtil, tied to this activity, and show or hide the overlay. onDestroy undoes the
 * binding and destroys the presenter.
 */
package com.ixnoria.vivaone.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.http.RxUtil;
import com.ixnoria.vivaone.utils.StatusBarUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base for app activities, the twin of BaseFragment. Order: setContentView(getLayout()), the
 * loading overlay, ButterKnife, initPresenter (before initView, which may use it), initView,
 * initData and initEvent.
 */
public abstract class BaseActivity<P extends BasePresenter> extends SupportActivity implements IBaseView {

    protected P mPresenter;
    private Unbinder mKnifeBind;
    private View mLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ViewGroup content = findViewById(android.R.id.content);
        // setContentView has just run, so the first child of android.R.id.content is the
        // subclass's own root layout.
        View root = content.getChildAt(0);
        // This passes isNeedStatusBar() to StatusBarUtils, which adjusts the root when it is true;
        // the default is false.
        StatusBarUtils.setStatusBarHeight(this, isNeedStatusBar(), root);
        // The overlay is inflated with content as parent, for correct layout params, but not
        // attached. addView then appends it after the root, so it draws on top.
        mLoadingView = LayoutInflater.from(this).inflate(R.layout.loading_layout, content, false);
        content.addView(mLoadingView);
        // Binding runs after both views are in place, so fields bound by ButterKnife are ready
        // before initPresenter and initView.
        mKnifeBind = ButterKnife.bind(this);
        mPresenter = initPresenter();
        // With the fallback, mPresenter is never null afterwards, which onDestroy relies on. The
        // cast only fits when P is BasePresenter itself, so subclasses with a narrower P return
        // their own presenter.
        if (null == mPresenter) {
            mPresenter = (P) new BasePresenter(this, this);
        }
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mKnifeBind != null) {
            mKnifeBind.unbind();
        }
        // This needs no null check, because onCreate always assigns a presenter.
        mPresenter.destroy();
    }

    public void jumpToActivity(Class<? extends Activity> clazz) {
        // Starts clazz with no extras.
        jumpToActivity(null, clazz);
    }

    /**
     * Puts each value as the extra type it has, as BaseFragment.jumpToActivity does; a Bundle is
     * merged, and null values and other types are skipped.
     */
    public void jumpToActivity(Map<String, Object> data, Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object value = entry.getValue();
                // A Bundle value merges all its keys into the intent, and its map key is ignored.
                // For example, {"x": bundle with "id"} gives the extra "id", not "x".
                if (value instanceof Bundle) {
                    intent.putExtras((Bundle) value);
                } else if (value instanceof String) {
                    intent.putExtra(entry.getKey(), (String) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) value);
                }
            }
        }
        startActivity(intent);
    }

    @Override
    public <T> void subscribeNetworkTask(Observable<T> observable, DefaultObserver<T> observer) {
        // This activity is passed as the owner of the subscription.
        RxUtil.subscribeNetworkTask(this, observable, observer);
    }

    @Override
    public void setLoadingVisibility(boolean isVisible) {
        // GONE removes the overlay from layout and drawing. The field is set in onCreate, so calls
        // before that fail on null.
        mLoadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * May return null; onCreate then substitutes a BasePresenter.
     */
    protected abstract P initPresenter();

    /**
     * 是否需要状态栏高度
     */
    public boolean isNeedStatusBar() {
        // Default false; a screen overrides this to return true when its root needs the status bar
        // height applied in onCreate.
        return false;
    }
}
