/*
 * Works like AdmobInterstitialListener for Audience Network interstitials. An error on an entry
 * whose network is "default" reports "No Fill"; any other network calls
 * AdManager.requestInterstitial("default", activity). Unlike the AdMob listener, it reports
 * dismissal under its own adId.
 */
package com.weather.weatherforecast.theweather.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Forwards Audience Network interstitial events to AdManager.eventListener under the placement id
 * given here.
 */
final class FacebookInterstitialListener implements InterstitialAdListener {
    final String adId;
    final AdNetworkConfig adConfig;
    final Activity activity;

    FacebookInterstitialListener(String adId, AdNetworkConfig adConfig, Activity activity) {
        this.adId = adId;
        this.adConfig = adConfig;
        this.activity = activity;
    }

    @Override
    public void onError(Ad p1, AdError p2) {
        // The AdError contents are ignored. The branch depends only on the config's network name.
        if (adConfig.getNetwork().equalsIgnoreCase("default")) {
            if (AdManager.eventListener != null) {
                AdManager.eventListener.onError(adId, "No Fill");
            }
        } else {
            AdManager.requestInterstitial("default", activity);
        }
    }

    @Override
    public void onLoggingImpression(Ad p1) {
    }

    @Override
    public void onAdClicked(Ad p1) {
    }

    @Override
    public void onInterstitialDisplayed(Ad p1) {
    }

    @Override
    public void onInterstitialDismissed(Ad p1) {
        if (AdManager.eventListener != null) {
            AdManager.eventListener.onDismissed(adId);
        }
    }

    @Override
    public void onAdLoaded(Ad p1) {
        if (AdManager.eventListener != null) {
            AdManager.eventListener.onLoaded(adId);
        }
    }
}
