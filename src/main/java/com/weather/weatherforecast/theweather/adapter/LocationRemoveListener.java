/*
 * Deletes a location: it removes the row's WeatherResponse from the adapter's list, tells the
 * listener through onWeatherItemChanged, then redraws all rows. The list is the one the caller
 * handed to the adapter, so the caller's list shrinks too.
 */
package com.weather.weatherforecast.theweather.adapter;

import android.view.View;

import com.weather.weatherforecast.theweather.model.WeatherResponse;

class LocationRemoveListener implements View.OnClickListener {
    final LocationWeatherAdapter adapter;

    final WeatherResponse location;

    LocationRemoveListener(LocationWeatherAdapter adapter, WeatherResponse location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        // List.remove(Object) removes only the first entry that is equal, so with duplicates one
        // copy stays.
        adapter.locations.remove(location);
        if (adapter.listener != null) {
            adapter.listener.onWeatherItemChanged(location);
        }
        // Must follow the removal so that the row count matches the shortened list.
        adapter.notifyDataSetChanged();
    }
}
