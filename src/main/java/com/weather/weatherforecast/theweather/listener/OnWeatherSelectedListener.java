/*
 * Receives selections from the weather and search lists: a saved location chosen or changed, as a
 * WeatherResponse, or a search result picked.
 */
package com.weather.weatherforecast.theweather.listener;

import com.weather.weatherforecast.theweather.model.SearchResult;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

public interface OnWeatherSelectedListener {
    void onWeatherItemSelected(WeatherResponse weatherResponse);

    void onWeatherItemChanged(WeatherResponse weatherResponse);

    void onLocationItemSelected(SearchResult searchResult);
}
