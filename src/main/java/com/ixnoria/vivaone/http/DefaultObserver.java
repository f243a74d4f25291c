/*
 * Adapts RxJava's Observer into simpler callbacks for Retrofit requests. A subscription goes to
 * onDisposable, each value goes to onSuccess followed by onFinish, and an error is logged, sorted
 * by exception type, then followed by onFinish. HTTP status errors reach onServerError, and
 * network, timeout and parse failures show a short toast. Anything else goes to onUnKnowError.
 * onComplete does nothing, so onFinish runs once per emitted value or error.
 */
package com.ixnoria.vivaone.http;

import com.google.gson.JsonParseException;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.LogUtils;
import com.ixnoria.vivaone.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class DefaultObserver<T> implements Observer<T> {

    /**
     * Defaults to false; it is set through the constructor or the setter and read back through
     * isIgnore401.
     */
    private boolean ignore401 = false;

    public DefaultObserver() {

    }

    public DefaultObserver(boolean isIgnore) {
        ignore401 = isIgnore;
    }

    public boolean isIgnore401() {
        return ignore401;
    }

    public void setIgnore401(boolean ignore401) {
        this.ignore401 = ignore401;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Passes the Disposable on so subclasses can keep it and cancel the request.
        onDisposable(d);
    }

    @Override
    public void onNext(T response) {
        onSuccess(response);
        // onFinish runs after onSuccess, so cleanup happens after the result is handled.
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("Retrofit", e.getMessage());

        // A non-2xx HTTP reply arrives as HttpException, which carries its status code and a
        // message.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            onServerError(code, ExceptionUtil.getHttpExceptionMessage(e));
        } else if (e instanceof ConnectException || (e instanceof UnknownHostException)
                || (e instanceof UndeliverableException)) {
            // A refused connection, a failed DNS lookup and an UndeliverableException all count as
            // a connect error.
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            // SocketTimeoutException is a subclass of InterruptedIOException, so read and connect
            // timeouts land here.
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // JSON and text parsing failures from Gson, org.json or java.text share one reason.
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            // Other errors get no toast and go straight to the subclass hook.
            onUnKnowError(e);
        }
        // onFinish runs after every error branch.
        onFinish();
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T response);

    public void onDisposable(Disposable disposable) {

    }

    public void onServerError(int code, String msg) {

    }

    public void onUnKnowError(Throwable e) {

    }

    public void onFinish() {
    }

    /**
     * Shows a short toast naming the reason. UNKNOWN_ERROR falls to the default branch and shows
     * nothing.
     */
    private void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtils.showShort("CONNECT_ERROR");
                break;

            case CONNECT_TIMEOUT:
                ToastUtils.showShort("CONNECT_TIMEOUT");
                break;

            case BAD_NETWORK:
                ToastUtils.showShort("BAD_NETWORK");
                break;

            case PARSE_ERROR:
                ToastUtils.showShort("PARSE_ERROR");
                break;

            default:
                break;
        }
    }

    /**
     * The request server encountered an error
     */
    enum ExceptionReason {
        /**
         * parse error
         */
        PARSE_ERROR,
        /**
         * network error
         */
        BAD_NETWORK,
        /**
         * connect error
         */
        CONNECT_ERROR,
        /**
         * connect timeout
         */
        CONNECT_TIMEOUT,
        /**
         * unknown error
         */
        UNKNOWN_ERROR
    }

}
