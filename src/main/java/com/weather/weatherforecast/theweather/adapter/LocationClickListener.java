/*
 * Passes a tap on a search-result row to the adapter's listener, together with that row's
 * SearchResult. The listener is read at click time, so one set after binding still gets the tap,
 * and a null listener simply drops it.
 */
package com.weather.weatherforecast.theweather.adapter;

import android.view.View;

import com.weather.weatherforecast.theweather.model.SearchResult;

class LocationClickListener implements View.OnClickListener {
    final LocationSearchAdapter adapter;

    final SearchResult location;

    LocationClickListener(LocationSearchAdapter adapter, SearchResult location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onLocationItemSelected(location);
        }
    }
}
