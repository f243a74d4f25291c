package com.ixnoria.vivaone.common;

import android.content.Context;

import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.http.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base presenter: holds the context and the view, and runs network requests for it. Requests
 * still running when the presenter is destroyed are disposed, so no result reaches a dead view.
 */
public class BasePresenter<V extends IBaseView> {

    protected Context mContext;
    protected V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenter(Context context, V view) {
        mContext = context;
        mView = view;
    }

    public <T> void subscribeNetworkTask(Observable<T> observable, DefaultObserver<T> observer) {
        RxUtil.subscribeNetworkTask(mView, observable.doOnSubscribe(mDisposables::add), observer);
    }

    public void destroy() {
        mDisposables.clear();
    }
}
