/*
 * Turns a click on the view it is attached to into a call to the graph screen's onBackPressed.
 */
package com.weather.weatherforecast.theweather.screens;

import android.view.View;

class GraphBackClickListener implements View.OnClickListener {
    final GraphActivity activity;

    GraphBackClickListener(GraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
