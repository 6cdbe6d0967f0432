/*
 * On each click, asks the ad manager to show an interstitial tagged "show_graph". The graph view
 * is filled and shown in the matching "show_graph" case of ScreenNavigator.onAdClosed.
 */
package com.weather.weatherforecast.theweather;

import android.view.View;

import com.weather.weatherforecast.theweather.ads.AdManager;

class GraphClickListener implements View.OnClickListener {
    final MainActivity activity;

    GraphClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.showInterstitial(activity, "show_graph");
    }
}
