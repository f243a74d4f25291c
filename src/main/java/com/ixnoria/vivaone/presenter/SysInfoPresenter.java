package com.ixnoria.vivaone.presenter;

import android.content.Context;

import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.http.HttpClient;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.view.ISysInfoView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Presenter of the system info screen: the streaming speed test.
 */
public class SysInfoPresenter extends BasePresenter<ISysInfoView> {

    private long mStartTime;

    public SysInfoPresenter(Context context, ISysInfoView view) {
        super(context, view);
    }

    /**
     * 测速: times the request of the test file until its answer arrives and reports the file size
     * (Content-Length) over that time in Kbps, i.e. bits per millisecond. A failed request or an
     * unknown size reports the failure.
     */
    public void getStreamingSpeed(String url, float speedBefore) {
        subscribeNetworkTask(HttpClient.getApiInterface().getStreamingSpeed(url)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mStartTime = System.currentTimeMillis();
                    }
                })
                .map(new Function<Response<Void>, Float>() {
                    @Override
                    public Float apply(Response<Void> response) throws Exception {
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        long time = Math.max(1, System.currentTimeMillis() - mStartTime);
                        return response.raw().body().contentLength() * 8f / time;
                    }
                }), new DefaultObserver<Float>() {
            @Override
            public void onSuccess(Float speed) {
                if (speed > 0) {
                    mView.onStreamingSpeedSuccess(speed);
                } else {
                    mView.onStreamingSpeedFail("Unknown file size");
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onStreamingSpeedFail(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }
}
