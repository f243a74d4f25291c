package com.ixnoria.vivaone.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Turns a request failure into a message for the user. For an HTTP error this is the "message"
 * (or "error") field of the server's JSON body, else the status line; for any other failure the
 * throwable's own message.
 */
public class ExceptionUtil {

    public static String getHttpExceptionMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            try {
                ResponseBody body = httpException.response() == null ? null : httpException.response().errorBody();
                if (body != null) {
                    String text = body.string();
                    if (!TextUtils.isEmpty(text)) {
                        JSONObject json = new JSONObject(text);
                        String message = json.optString("message", json.optString("error", ""));
                        if (!TextUtils.isEmpty(message)) {
                            return message;
                        }
                    }
                }
            } catch (Exception e) {
                // not a JSON body: fall back to the status line
            }
            return httpException.code() + " " + httpException.message();
        }
        return throwable.getMessage() == null ? throwable.toString() : throwable.getMessage();
    }
}
