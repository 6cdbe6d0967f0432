/*
 * On each click, asks the main activity to retry loading, always passing the fixed value 2 to
 * retryLoad.
 */
package com.weather.weatherforecast.theweather;

import android.view.View;

class ForecastRetryClickListener implements View.OnClickListener {
    final MainActivity activity;

    ForecastRetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.retryLoad(2);
    }
}
