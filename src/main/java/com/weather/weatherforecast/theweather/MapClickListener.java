/*
 * On each click, opens the radar screen, passing the main activity's current weather data as the
 * "data" extra. It then loads an interstitial tagged "show_map", the tag that
 * ScreenNavigator.onAdClosed uses to close the radar or map screen.
 */
package com.weather.weatherforecast.theweather;

import android.content.Intent;
import android.view.View;

import com.weather.weatherforecast.theweather.ads.AdManager;
import com.weather.weatherforecast.theweather.screens.RadarActivity;

class MapClickListener implements View.OnClickListener {
    final MainActivity activity;

    MapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RadarActivity.class);
        intent.putExtra("data", activity.weatherData);
        activity.startActivity(intent);
        // Runs after startActivity, so the ad is requested while the radar screen is opening.
        AdManager.loadInterstitial(activity, "show_map");

    }
}
