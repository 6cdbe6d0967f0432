package com.weather.weatherforecast.theweather;

import android.view.View;

/**
 * The onClick of this listener does nothing. It only keeps the activity reference.
 */
class EmptyClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    EmptyClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
