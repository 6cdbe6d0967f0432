package com.weather.weatherforecast.theweather.api;

import com.weather.weatherforecast.theweather.model.SearchResult;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

import d.b.f;
import d.b.t;
import d.g;

import java.util.List;

/**
 * Every call takes the key as its last argument. days is a String, so the caller formats the count
 * before calling.
 */
public interface WeatherApi {
    @f(a = "/v1/search.json?")
    g<List<SearchResult>> searchLocations
            (@t(a = "q") String query, @t(a = "key") String apiKey);

    @f(a = "/v1/forecast.json?")
    g<WeatherResponse> getForecast
            (@t(a = "q") String coordinates, @t(a = "days") String days,
                    @t(a = "key") String apiKey);

}
