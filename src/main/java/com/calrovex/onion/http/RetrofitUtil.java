/*
 * Builds the app's Retrofit instances against Config.baseIp, using an RxJava3 call adapter, a Gson
 * converter and an OkHttp client with shared headers, token and phone headers, gzip handling and a
 * Chuck inspector. init sets up the shared builder once, under double-checked locking, and then
 * returns a new Retrofit from that builder on each call. changeApiBaseUrl writes the new URL to
 * Config.baseIp and replaces the builder, so later init calls use it.
 */
package com.calrovex.onion.http;

import android.os.Build;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.calrovex.onion.Config;
import com.calrovex.onion.MyApp;
import com.calrovex.onion.http.intercepter.AddCookiesInterceptor;
import com.calrovex.onion.http.intercepter.BasicParamsInterceptor;
import com.calrovex.onion.http.intercepter.GzipRequestInterceptor;
import com.calrovex.onion.http.response.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * 描述:Retrofit单例工厂
 */
public class RetrofitUtil {
    /**
     * Assigned once, inside init, and after that only tested for null, as the sign that builder
     * has been set up.
     */
    private static Retrofit retrofit;
    private static Retrofit.Builder builder;

    /**
     * Retrofit objects callers already hold keep their old base URL; only init calls made after
     * this one return objects using baseIp.
     */
    public static void changeApiBaseUrl(String baseIp) {
        Config.baseIp = baseIp;
        builder = new Retrofit.Builder()
                .baseUrl(Config.baseIp)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient());
    }
    public static Retrofit init() {
        if (retrofit == null) {
            synchronized (RetrofitUtil.class) {
                if (retrofit == null) {
                    builder = new Retrofit.Builder()
                            .baseUrl(Config.baseIp)
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(getClient());
                    retrofit = builder.build();

                }
            }
        }


        // Builds from the current builder on every call rather than returning the cached retrofit,
        // which is what lets changeApiBaseUrl take effect.
        return builder.build();
    }

    private static OkHttpClient getClient() {
        //添加独特参数
        final Interceptor headerInterceptor = new BasicParamsInterceptor.Builder()
                // 添加公共的headerParam
                .addHeaderParam("terminal", "Android")
                .addHeaderParam("Content-Encoding", "gzip")
                .addHeaderParam("Transfer-Encoding", "chunked")
                .build();
        // Application interceptors run in the order they are added: shared headers, then token and
        // phone, then gzip, so Chuck, added last, sees the request after all of them.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.addInterceptor(headerInterceptor).
                addInterceptor(new AddCookiesInterceptor()).
                        addInterceptor(new GzipRequestInterceptor());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.addInterceptor(new ChuckInterceptor(MyApp.getMyApp()));
        }
        // A request that stalls in connecting, reading or writing fails after 60 seconds.
        builder.readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }


}
