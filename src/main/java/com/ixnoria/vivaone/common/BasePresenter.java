package com.ixnoria.vivaone.common;

import android.content.Context;

import com.ixnoria.vivaone.http.DefaultObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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
        // The disposable kept is the last one in the chain, so destroy() also drops a result that
        // is already queued for the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(T t) {
                        observer.onNext(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
    }

    public void destroy() {
        mDisposables.clear();
    }
}
