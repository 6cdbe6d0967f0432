/*
 * Builds the Retrofit implementation of WeatherApi lazily and keeps it in a static field, so every
 * caller gets the same instance.
 */
package com.weather.weatherforecast.theweather.api;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static WeatherApi service = null;
    /**
     * The first call builds the service with the base URL from ApiConstants, an RxJava2 call
     * adapter and a Gson converter; every later call returns the cached object.
     */
    public static WeatherApi getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(ApiConstants.baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WeatherApi.class);
        }
        return service;
    }
}
