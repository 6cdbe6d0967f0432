package com.weather.weatherforecast.theweather.api;

import com.b.a.a.a.f;

import d.a.a.a_2;
import d.ay;

public class ApiClient {
    private static WeatherApi service = null;
    /**
     * Builds the service on the first call and returns the same instance after that, so later
     * changes to baseUrl do not reach it.
     */
    public static WeatherApi getService() {
        if (service == null) {
            service = new ay()
                    .a(ApiConstants.baseUrl)
                    .a(f.a())
                    .a(a_2.a())
                    .a()
                    .a(WeatherApi.class);
        }
        return service;
    }
}
