/*
 * Callbacks from the ad layer to the app: remote update info, the ad list, readiness and
 * unavailability of the start placement, and an ad closing.
 */
package com.weather.weatherforecast.theweather.ads;

import android.app.Activity;

import java.util.ArrayList;

public interface AdsCallback {
    void onAdSelected(UpdateInfo state);

    void onAdListLoaded(ArrayList<AdListItem> items);

    void onAdsReady();

    void onAdsUnavailable();

    void onAdClosed(Activity activity, String placement, boolean fromCallback);
}
