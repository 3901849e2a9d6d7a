/*
 * Builds one Retrofit instance on the first call and returns that same instance afterwards; it
 * uses AppConfig.BASE_URL and a Gson converter for request and response bodies.
 */
package com.soldelor.miaodashi.utils;

import android.content.Context;

import com.soldelor.miaodashi.config.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit实例，请求AppConfig.BASE_URL
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance(Context context) {
        if (retrofit == null) {
            // Retrofit rejects a base URL whose path does not end in a slash, and BASE_URL is read
            // only on this first build.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
