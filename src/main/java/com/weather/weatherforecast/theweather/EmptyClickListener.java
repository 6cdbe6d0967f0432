/*
 * Click listener with an empty onClick, so clicks on any view it is set on trigger nothing.
 */
package com.weather.weatherforecast.theweather;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
    final MainActivity activity;

    EmptyClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
    }
}
