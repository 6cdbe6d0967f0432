/*
 * Click listener made for each bound forecast-day row, keeping in a final field the adapter that
 * created it.
 */
package com.weather.weatherforecast.theweather.adapter;

import android.view.View;

class ForecastDayClickListener implements View.OnClickListener {
    final ForecastDayAdapter adapter;

    ForecastDayClickListener(ForecastDayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
