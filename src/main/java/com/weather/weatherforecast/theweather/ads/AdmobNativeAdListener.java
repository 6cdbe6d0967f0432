/*
 * Handles a failed AdMob native ad. With AdManager.networkMode 2 it calls
 * AdManager.loadFbNativeBanner with the same activity and container; otherwise it hides the
 * container.
 */
package com.weather.weatherforecast.theweather.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

final class AdmobNativeAdListener extends AdListener {
    final Activity activity;
    final ViewGroup container;
    /**
     * Set on the first failure, so any later failure callback on this listener does nothing.
     */
    private boolean loaded = false;

    AdmobNativeAdListener(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("AdsUtil", "native admob fail");
        if (!this.loaded) {
            this.loaded = true;
            if (AdManager.networkMode == 2) {
                AdManager.loadFbNativeBanner(this.activity, this.container);
            } else {
                this.container.setVisibility(View.GONE);
            }
        }
    }
}
