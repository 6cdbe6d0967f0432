/*
 * Passes a tap on a saved-location card to the adapter's listener through onWeatherItemSelected,
 * together with that row's WeatherResponse. The listener is read at click time, so a null listener
 * drops the tap.
 */
package com.weather.weatherforecast.theweather.adapter;

import android.view.View;

import com.weather.weatherforecast.theweather.model.WeatherResponse;

class LocationItemClickListener implements View.OnClickListener {
    final LocationWeatherAdapter adapter;

    final WeatherResponse location;

    LocationItemClickListener(LocationWeatherAdapter adapter, WeatherResponse location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onWeatherItemSelected(location);
        }
    }
}
