/*
 * Builds and keeps two static Retrofit stacks. getApiStores holds one ApiStores on an OkHttpClient
 * with a 10 * 1024 * 1024-byte disk cache, 60-second timeouts, a host allowlist and an interceptor
 * that moves every request onto the app's API base, rebuilding client and service when a new
 * non-empty url arrives. getApiInterfaceNoCache builds, on first use, a separate ApiInterface on a
 * 30-second client whose requests forbid caching. Both clients add the same fixed headers plus the
 * shared mHeads map, which addHeads and clearHeads change at any time and each request reads as it
 * is sent.
 */
package com.ixnoria.vivaone.onwardssdk.http;

import android.os.Build;

import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.http.ApiInterface;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.CacheControl;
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

public class HttpClient {

    private static String mUrl;
    private static OkHttpClient mOkHttpClient;
    private static OkHttpClient mOkHttpClientNoCache;
    private static ApiStores mApiStores;
    private static ApiInterface mApiInterfaceNoCache;
    /**
     * Shared by both clients' header interceptors and read on every request, so entries added
     * after a client is built still apply to its later calls.
     */
    private static final Map<String, String> mHeads = new HashMap<>();

    private static final int TIME_OUT = 60;
    private static final int TIME_OUT_NO_CACHE = 30;

    // 10M
    private static final int cacheSize = 10 * 1024 * 1024;

    /**
     * The first call builds both client and service because they are null; later calls return the
     * stored service unless urlChange forces a rebuild of both.
     */
    public static ApiStores getApiStores(String url) {
        // Rebuild only for a non-empty url that is not identical (!=) to mUrl; an empty url is
        // still stored in mUrl but leaves the client and service as they are.
        boolean urlChange = false;
        if (mUrl != url && !url.equals("")) {
            urlChange = true;
        }
        mUrl = url;
        // Client before service: initApiInterface hands mOkHttpClient to the Retrofit builder, so
        // rebuilding the service first would wrap the old client.
        initOkHttpClient(urlChange);
        initApiInterface(urlChange);
        return mApiStores;
    }

    /**
     * Its base URL is fixed, so unlike getApiStores it never rebuilds; every call after the first
     * returns the same ApiInterface.
     */
    public static ApiInterface getApiInterfaceNoCache() {

        initOkHttpClientNoCache();
        initApiInterfaceNoCache();
        return mApiInterfaceNoCache;
    }

    /**
     * The header goes into the shared map, replacing any value under the same key, and reaches
     * both clients on their next request; the return value is null before the first getApiStores
     * call.
     */
    public static ApiStores addHeads(String key, String val){
        mHeads.put(key,val);
        return mApiStores;
    }

    /**
     * Afterwards requests from either client carry only the fixed headers.
     */
    public static ApiStores clearHeads(){
        mHeads.clear();
        return mApiStores;
    }

    /**
     * Retrofit tries converters in the order added, so String bodies and responses go through the
     * scalars converter and all other types fall to Gson; the RxJava2 adapter lets methods return
     * RxJava types as well as Call.
     */
    private static void initApiInterface(boolean isReset) {
        if (mApiStores == null || isReset) {
            mApiStores = new Retrofit.Builder()
                    .client(mOkHttpClient)
                    .baseUrl(mUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiStores.class);
        }
    }

    private static void initApiInterfaceNoCache() {
        if (mApiInterfaceNoCache == null) {
            mApiInterfaceNoCache = new Retrofit.Builder()
                    .client(mOkHttpClientNoCache)
                    .baseUrl("https://api2.app-five.example")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
    }

    private static void initOkHttpClient(boolean isReset) {
        // Each rebuild makes a new client that reuses the existing Cache over the "responses" directory.
        if (mOkHttpClient == null || isReset) {

            //初始化header拦截器
            Interceptor headerInterceptor = getHeadInterceptor();

            //初始化打印拦截器
            HttpLoggingInterceptor httpLoggingInterceptor = getLoggingInterceptor();

            //缓存
            Cache cache = mOkHttpClient != null && mOkHttpClient.cache() != null ? mOkHttpClient.cache() : getCache();

            // Application interceptors run in the order added, base-URL rewrite then logging,
            // before the network interceptor adds headers; so logging never sees those headers,
            // and responses served from the cache skip the header interceptor.
            mOkHttpClient = new OkHttpClient
                    .Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .hostnameVerifier(new HostnameVerifier() {
                        // The base-URL interceptor has already rewritten the host before
                        // connecting, so this check runs on the API base host, and that host must
                        // pass it for any HTTPS call through this client to succeed.
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // 仅允许列表中的主机，且证书须与主机名匹配
                            return (hostname.equalsIgnoreCase("uat.report-one.example")
                                    || hostname.equalsIgnoreCase("prod.report-one.example")
                                    || hostname.equalsIgnoreCase("report.stream-two.example")
                                    || hostname.equalsIgnoreCase("www.google-analytics.com")
                                    || hostname.equalsIgnoreCase("lambda.app-host.example")
                                    || hostname.equalsIgnoreCase("cdn-a.app-host.example")
                                    || hostname.equalsIgnoreCase("cdn-b.app-host.example")
                                    || hostname.equalsIgnoreCase("cdn-c.app-host.example")
                                    || hostname.contains(".view-three.example")
                                    || hostname.equalsIgnoreCase("auth.view-three.example"))
                                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    })
                    .cache(cache)
                    .addInterceptor(getBaseUrlInterceptor())
                    .addNetworkInterceptor(headerInterceptor)
                    .addInterceptor(httpLoggingInterceptor)
                    .retryOnConnectionFailure(true)
                    .build();
        }
    }

    /**
     * Needs MyApplication.sContext set before the first client is built; initOkHttpClient calls
     * this only when no earlier client holds a cache, so one Cache object serves every rebuild.
     */
    private static Cache getCache() {
        //设置缓存路径
        File httpCacheDirectory = new File(MyApplication.sContext.getCacheDir(), "responses");
        //设置缓存 10M
        return new Cache(httpCacheDirectory, cacheSize);
    }

    /**
     * No Cache and no base-URL interceptor are attached, so requests keep the host from the
     * service's fixed base URL.
     */
    private static void initOkHttpClientNoCache() {
        if (mOkHttpClientNoCache == null) {

            //初始化header拦截器
            Interceptor headerInterceptor = getHeadInterceptorNoCache();

            //初始化打印拦截器
            HttpLoggingInterceptor httpLoggingInterceptor = getLoggingInterceptor();

            mOkHttpClientNoCache = new OkHttpClient
                    .Builder()
                    .connectTimeout(TIME_OUT_NO_CACHE, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT_NO_CACHE, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT_NO_CACHE, TimeUnit.SECONDS)
                    .hostnameVerifier(new HostnameVerifier() {
                        // Same rule as the cached client's verifier with a different list; hosts
                        // are not rewritten here, so the check runs on each request's own host.
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // 仅允许列表中的主机，且证书须与主机名匹配
                            return (hostname.equalsIgnoreCase("api.media-four.example")
                                    || hostname.equalsIgnoreCase("api2.media-four.example")
                                    || hostname.equalsIgnoreCase("api2-stag.media-four.example")
                                    || hostname.equalsIgnoreCase("api2.app-five.example")
                                    || hostname.equalsIgnoreCase("api.app-five.example")
                                    || hostname.equalsIgnoreCase("web.app-five.example")
                                    || hostname.equalsIgnoreCase("api-stag.media-four.example")
                                    || hostname.equalsIgnoreCase("checkvpn.app-five.example")
                                    || hostname.equalsIgnoreCase("cdn.media-four.example")
                                    || hostname.equalsIgnoreCase("api-ottdemo.media-four.example")
                                    || hostname.equalsIgnoreCase("cdn-d.app-host.example")
                                    || hostname.equalsIgnoreCase("lambda.app-host.example")
                                    || hostname.equalsIgnoreCase("cdn-a.app-host.example")
                                    || hostname.equalsIgnoreCase("cdn-c.app-host.example")
                                    || hostname.contains(".view-three.example")
                                    || hostname.equalsIgnoreCase("auth.view-three.example"))
                                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    })
                    .addNetworkInterceptor(headerInterceptor)
                    .addInterceptor(httpLoggingInterceptor)
                    .retryOnConnectionFailure(true)
                    .build();
        }
    }

    /**
     * Runs as a network interceptor; the two fixed headers replace any earlier value, but a map
     * entry under either name, or under a name already on the request, is added as a second value.
     */
    private static Interceptor getHeadInterceptor() {
        //设置统一的请求头部参数
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                builder.header("User-Agent", "Mediaplay/5.53.1 (Android " + Build.VERSION.RELEASE + "; " + Build.BRAND + " " + Build.MODEL + ")");
                builder.header("x-vivamax", "Mediaplay/5.53.1 (Android " + Build.VERSION.RELEASE + "; " + Build.BRAND + " " + Build.MODEL + ")");
                //可以添加添加其他请求头部
                for (Map.Entry<String, String> entry : mHeads.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }

//                builder.addHeader 用于添加重复的值，而 builder.header 用于替换已存在的相同值

                Request request = builder.build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * Sends every host to the app's API base (the string resource api_base_url), keeping the path
     * and query.
     */
    private static Interceptor getBaseUrlInterceptor() {
        // Parsed once per client build, so a changed resource takes effect only at the next
        // rebuild; an invalid URL string makes HttpUrl.get throw and the build fail.
        HttpUrl base = HttpUrl.get(MyApplication.sContext.getString(R.string.api_base_url));
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // base.port() is always explicit, giving the scheme's default (443 for https) when
                // the base names none, so a request on a custom port is moved to the base's port.
                HttpUrl url = chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }
        };
    }

    private static Interceptor getHeadInterceptorNoCache() {
        //设置统一的请求头部参数
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                builder.header("User-Agent", "Mediaplay/5.53.1 (Android " + Build.VERSION.RELEASE + "; " + Build.BRAND + " " + Build.MODEL + ")");
                builder.header("x-vivamax", "Mediaplay/5.53.1 (Android " + Build.VERSION.RELEASE + "; " + Build.BRAND + " " + Build.MODEL + ")");
                //可以添加添加其他请求头部
                for (Map.Entry<String, String> entry : mHeads.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }

                // Sets no-cache, no-store and no-transform on every request from this client,
                // replacing any Cache-Control the endpoint declared, so servers and proxies are
                // asked to revalidate, keep nothing and leave the body unaltered.
                builder.cacheControl(new CacheControl.Builder().noCache().noStore().noTransform().build());
                Request request = builder.build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * Level NONE logs nothing, so both clients carry this interceptor silently; raising the level
     * here turns logging on for both at once.
     */
    private static HttpLoggingInterceptor getLoggingInterceptor() {
        //初始化打印拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }
}
