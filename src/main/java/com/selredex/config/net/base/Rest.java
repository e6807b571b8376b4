/*
 * Lazily creates one shared Rest, which holds a Retrofit client for Constant.XyUrl_HOME with Gson
 * conversion and an OkHttp client with 20-second timeouts. Callers get the APi proxy through
 * getInstance().getApiService().
 */
package com.selredex.config.net.base;

import android.util.Log;

import com.selredex.config.net.APi;
import com.selredex.config.net.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * http请求 单例模式
 */


public class Rest {

    public APi apiService;

    /**
     * This field initializer runs inside the private constructor, so getOkHttpClient is called
     * once for the single instance.
     */
    public Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Constant.XyUrl_HOME)
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttpClient())
            .build();


    private Rest() {

    }

    /**
     * The proxy is created on the first call and then reused.
     */
    public APi getApiService() {
        if (apiService == null) {
            apiService = retrofit.create(APi.class);
        }
        return apiService;
    }


    private static Rest retrofitHelper;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static Rest getInstance() {
        if (retrofitHelper == null) {
            synchronized (Rest.class) {
                if (retrofitHelper == null) {
                    retrofitHelper = new Rest();
                }
            }
        }
        return retrofitHelper;
    }


    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each timeout applies separately to connecting, writing and reading.
        // retryOnConnectionFailure lets OkHttp retry a request after a connection-level failure.
        builder.connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        return builder.build();
    }

    /**
     * Builds an interceptor that logs full request and response bodies at verbose level under the
     * tag HttpInterceptor==.
     */
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.v("HttpInterceptor==", message);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

}
