/*
 * Checks how DefaultObserver.onError sorts failures: an HTTP error goes to onServerError with its
 * status code and the message field of the JSON error body, while a connection failure reaches no
 * callback and only shows a toast. The anonymous observer records each callback in mCalls in
 * order, so the assertions also fix the order, with onFinish last.
 */
package com.ixnoria.vivaone.http;

import static org.junit.Assert.assertEquals;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class DefaultObserverTest {

    /**
     * Empty at the start of each test, since JUnit builds a new instance for every test method.
     */
    private final List<String> mCalls = new ArrayList<>();

    private final DefaultObserver<String> mObserver = new DefaultObserver<String>() {
        @Override
        public void onSuccess(String response) {
            mCalls.add("success " + response);
        }

        @Override
        public void onServerError(int code, String msg) {
            mCalls.add("server " + code + " " + msg);
        }

        @Override
        public void onUnKnowError(Throwable e) {
            mCalls.add("unknown");
        }

        @Override
        public void onFinish() {
            mCalls.add("finish");
        }
    };

    @Test
    public void httpErrorPassesCodeAndServerMessageThenFinishes() {
        Response<String> response = Response.error(401, ResponseBody.create(
                MediaType.get("application/json"), "{\"message\":\"Invalid session\"}"));
        mObserver.onError(new HttpException(response));
        assertEquals(List.of("server 401 Invalid session", "finish"), mCalls);
    }

    @Test
    public void connectionFailureOnlyToastsAndFinishes() {
        mObserver.onError(new ConnectException("refused"));
        assertEquals(List.of("finish"), mCalls);
        // The toast text is checked as written, so a change to the connection-failure message
        // shown by DefaultObserver breaks this test.
        assertEquals("CONNECT_ERROR", ShadowToast.getTextOfLatestToast());
    }
}
