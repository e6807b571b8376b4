package com.selredex.common.net.http;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The course pages' services, one per host, answering RxJava 2 Observables. The hosts are settable
 * base URLs, read on each call.
 */
public final class HttpFactory {

    /** Host of the home course list and its articles. */
    public static String API_IP_1pwang_URL = "https://www.1pwang.example/";
    /** Host of the PPT video courses and their videos. */
    public static String API_IP_PPT_URL = "https://ppt-course.example/";

    private static OkHttpClient client;

    private HttpFactory() {
    }

    public static HomeApi API_IP_1pwang(Context context) {
        return create(API_IP_1pwang_URL, HomeApi.class);
    }

    public static PptApi getAPI_IP_PPT(Context context) {
        return create(API_IP_PPT_URL, PptApi.class);
    }

    private static synchronized <T> T create(String baseUrl, Class<T> service) {
        if (client == null) client = new OkHttpClient();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
