package com.ixnoria.vivaone.http;

import com.ixnoria.vivaone.common.IBaseView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result to the observer on the main thread.
 * The screens toggle their loading overlay themselves.
 */
public class RxUtil {

    public static <T> void subscribeNetworkTask(IBaseView view, Observable<T> observable, DefaultObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
