/*
 * Click listener that forwards every click to the main activity's onBackPressed, so the view it is
 * set on acts like the Back key.
 */
package com.weather.weatherforecast.theweather;

import android.view.View;

class BackPressClickListener implements View.OnClickListener
{
    final MainActivity activity;

    BackPressClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
