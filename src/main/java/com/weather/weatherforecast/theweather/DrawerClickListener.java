/*
 * Click listener tied to one main activity, which it keeps in a final field set when it is built.
 */
package com.weather.weatherforecast.theweather;

import android.view.View;

class DrawerClickListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
