/*
 * Builds the app's single Retrofit client and its HttpsApi. The holder class creates that instance
 * the first time getInstance is called. The OkHttp client gets a 50 MB disk cache and three
 * application interceptors: offline cache forcing, common request headers, and body logging to
 * Logger. Timeouts are 30 seconds each, and OkHttp retries failed connections. execute runs an
 * Observable on the IO scheduler, delivers results on the Android main thread, and resubscribes
 * once on error before the observer sees it.
 */
package com.lorsanex.xinhua_ko.networks.http;

import com.orhanobut.logger.Logger;
import com.lorsanex.xinhua_ko.MyApplication;
import com.lorsanex.xinhua_ko.networks.api.ApiConfig;
import com.lorsanex.xinhua_ko.networks.api.HttpsApi;
import com.lorsanex.xinhua_ko.utils.AppUtils;
import com.lorsanex.xinhua_ko.utils.DeviceManager;
import com.lorsanex.xinhua_ko.utils.UserSessionManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    /**
     * Read only by the constructor, so changing it after the singleton exists does not affect the
     * Retrofit instance that was built.
     */
    public static String baseUrl = ApiConfig.baseUrl;

    public String logTag = "HttpMethods";

    /**
     * retry(1) resubscribes once, so a failing call is made twice before onError reaches the
     * subscriber.
     */
    private int retryCount = 1;//获取数据失败时重连次数
    private HttpsApi api;
    private Retrofit retrofit;
    private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    private HttpManager() {
        // 缓存配置
        File cacheFile = new File(MyApplication.getAppContext().getExternalCacheDir(), "xinhuawang");
        //50M缓存大小
        int cacheSize = 50 * 1024 * 1024;
        // 50 * 1024 * 1024 is 52,428,800 bytes of response cache, stored under the external cache
        // directory.
        Cache cache = new Cache(cacheFile, cacheSize);
        //响应缓存拦截器
        Interceptor cacheInterception = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // With no network, FORCE_CACHE makes OkHttp answer only from the cache. When
                // nothing is cached it returns a 504, which Retrofit raises as an HttpException
                // that CallbackSubscriber reports through its 504 branch.
                if (!NetworkChecker.isNetworkAvailable()) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }

                okhttp3.Response response = chain.proceed(request);

                if (!NetworkChecker.isNetworkAvailable()) {
                    //无网络时缓存有效期设置为0
                    int maxAge = 0;
                    response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("xinhuawang")
                            .build();
                } else {
                    // 60 * 60 * 24 * 28 is 2,419,200 seconds, or 28 days.
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("xinhuawang")
                            .build();
                }
                return response;
            }
        };
        // 设置缓存
        clientBuilder.cache(cache).addInterceptor(cacheInterception);

        //HeaderInterceptor
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                if(null != UserSessionManager.getInstance().getUserInfo() && null != UserSessionManager.getInstance().getUserInfo().getUserUuid()){
                    UserSessionManager.getInstance().getUserInfo().getUserUuid();
                }

                // Each request gains the shared headers. The version and device token are read
                // again on every call, and the original method and body are carried over
                // unchanged.
                Request request = originalRequest.newBuilder()
                        .addHeader("Accept-Encoding", "gzip")
                        .addHeader("platform", "ANDROID")
                        .addHeader("version", AppUtils.getVersionName(MyApplication.getAppContext()))
                        .addHeader("device-token", DeviceManager.getInstance().getDeviceToken())
                        .addHeader("user-uuid", "")
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .method(originalRequest.method(), originalRequest.body())
                        .build();

                return chain.proceed(request);
            }
        });

        // Application interceptors run in the order they are added: the cache interceptor first,
        // then the header interceptor, then this logger. The logger therefore sees requests that
        // already carry the added headers. Level BODY logs full bodies, and each line passes
        // through logMessage.
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> logMessage(message));
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(logger);
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);

        retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        // The generated HttpsApi proxy is created once, and every caller shares it through getApi.
        api = retrofit.create(HttpsApi.class);
    }

    private static void logMessage(String msg) {
        Logger.d(msg + "------");
    }

    /**
     * The JVM initialises SingletonHolder only on first access and only once, so concurrent first
     * calls all receive the same instance.
     */
    public static HttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public HttpsApi getApi() {
        return api;
    }

    /**
     * subscribeOn moves the request to the IO pool and observeOn moves callbacks to the main
     * thread. Because retry comes after both, a resubscription repeats the whole chain, including
     * the network call.
     */
    public <T> void execute(Observable<T> ob, io.reactivex.observers.DisposableObserver<T> subscriber) {
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(retryCount)
                .subscribe(subscriber);
    }

    /**
     * 实现单例模式
     */
    private static class SingletonHolder {
        private static final HttpManager INSTANCE = new HttpManager();
    }
}
