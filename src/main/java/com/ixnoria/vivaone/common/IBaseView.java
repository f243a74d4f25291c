package com.ixnoria.vivaone.common;

import com.ixnoria.vivaone.http.DefaultObserver;

import io.reactivex.Observable;

/**
 * Contract presenters use for network subscriptions and toggling the loading overlay.
 */
public interface IBaseView {

    /**
     * 订阅网络请求
     * @param observable 预订阅对象
     * @param observer 所订阅的观察者对象
     */
    <T> void subscribeNetworkTask(Observable<T> observable, DefaultObserver<T> observer);

    /**
     * 设置loading view 的可见性
     * @param isVisible 是否可见
     */
    void setLoadingVisibility(boolean isVisible);
}
