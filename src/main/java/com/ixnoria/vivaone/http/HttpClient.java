/*
 * Builds the app's single Retrofit ApiInterface on first use and returns the same instance
 * afterwards. The OkHttp client has 60-second timeouts and a 10 MiB response cache. Its first
 * interceptor adds the user-agent headers and redirects any request whose host or port differs
 * from the base onto the base host. The Retrofit instance resolves relative paths against the base
 * URL, decodes plain values with scalars and other bodies with Gson, and returns RxJava 2
 * observables.
 */
package com.ixnoria.vivaone.http;

import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the Retrofit service of the app's API. The base URL is the string resource api_base_url;
 * requests to the other hosts that the code names in full (VPN check, continue-watch, speed test)
 * are sent to that same base with their path and query kept.
 */
public class HttpClient {

    /**
     * In seconds. Applied separately to connect, read and write, so a slow request can take longer
     * than 60 seconds in total.
     */
    private static final int TIME_OUT = 60;
    // 10M
    private static final int CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Built lazily by the synchronized getter, so concurrent first calls create one client, not
     * two.
     */
    private static ApiInterface mApiInterface;

    public static synchronized ApiInterface getApiInterface() {
        if (mApiInterface == null) {
            // Needs MyApplication.sContext set before the first call. HttpUrl.get throws
            // IllegalArgumentException when the resource is not a valid http or https URL.
            HttpUrl base = HttpUrl.get(MyApplication.sContext.getString(R.string.api_base_url));
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // The logging interceptor is installed at level NONE, so it logs nothing.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .cache(new Cache(new File(MyApplication.sContext.getCacheDir(), "api"), CACHE_SIZE))
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl url = request.url();
                            Request.Builder builder = request.newBuilder()
                                    .header("User-Agent", MyApplication.getUserAgent())
                                    .header("x-vivamax", MyApplication.getUserAgent());
                            // Rewrites only the scheme, host and port, and keeps the path and
                            // query. For example, a request to another host with path /check?x=1
                            // goes to the base host's /check?x=1. The base URL's own path is not
                            // prepended.
                            if (!url.host().equals(base.host()) || url.port() != base.port()) {
                                builder.url(url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build());
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .addInterceptor(logging)
                    .build();
            mApiInterface = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(base)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return mApiInterface;
    }
}
