/*
 * Handles a swipe-to-refresh gesture. It reloads the weather for the activity's current location,
 * passing "7" as the second argument, then turns the refresh spinner off right after that call
 * returns.
 */
package com.weather.weatherforecast.theweather;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        MainActivity mainActivity = activity;
        mainActivity.refreshWeather(mainActivity.currentLocation, "7");

        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
