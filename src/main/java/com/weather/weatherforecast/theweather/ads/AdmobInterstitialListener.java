/*
 * Forwards AdMob interstitial events to AdManager.eventListener under the placement id given here.
 * A load failure on an entry whose network is "default" is reported as "No Fill". On any other
 * network it requests the "default" interstitial instead, so a failure falls through to the
 * default entry before an error surfaces.
 */
package com.weather.weatherforecast.theweather.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

final class AdmobInterstitialListener extends AdListener {
    final String adId;
    final AdNetworkConfig adConfig;
    final Activity activity;

    AdmobInterstitialListener(String id, AdNetworkConfig config, Activity act) {
        adId = id;
        adConfig = config;
        activity = act;
    }

    @Override
    public void onAdLoaded() {
        if (AdManager.eventListener != null) {
            AdManager.eventListener.onLoaded(adId);
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // The error code is ignored. Only the network name decides the branch, and "Default" in
        // any case counts. getNetwork must not return null here.
        if (adConfig.getNetwork().equalsIgnoreCase("default")) {
            if (AdManager.eventListener != null) {
                AdManager.eventListener.onError(adId, "No Fill");
            }
        } else {
            AdManager.requestInterstitial("default", activity);
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        if (AdManager.eventListener != null) {
            // Reported under AdManager.currentPlacement, not adId, so it names whatever placement
            // is current when the ad closes.
            AdManager.eventListener.onDismissed(AdManager.currentPlacement);
        }
    }
}
