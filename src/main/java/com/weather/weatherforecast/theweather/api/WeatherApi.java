/*
 * Declares the two GET requests sent to the weather service, built by ApiClient. Each request
 * passes its arguments as query parameters, including the key.
 */
package com.weather.weatherforecast.theweather.api;

import com.weather.weatherforecast.theweather.model.SearchResult;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface WeatherApi {
    /**
     * Sends the text as q, and Gson parses the reply into a list of SearchResult.
     */
    @GET("/v1/search.json?")
    Call<List<SearchResult>> searchLocations
            (@Query("q") String query, @Query("key") String apiKey);

    /**
     * The day count goes as a string, and the reply maps into WeatherResponse.
     */
    @GET("/v1/forecast.json?")
    Call<WeatherResponse> getForecast
            (@Query("q") String coordinates, @Query("days") String days,
                    @Query("key") String apiKey);

}
