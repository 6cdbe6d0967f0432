/*
 * Callbacks for a Facebook banner load. On success it shows the container and attaches a one-shot
 * layout listener that may cover the banner. On the first error it either calls
 * AdManager.loadAdmobBanner for the same container or hides the container.
 */
package com.weather.weatherforecast.theweather.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

final class FbBannerAdListener implements AdListener {
    final Activity activity;
    final ViewGroup container;
    final AdView adView;
    /**
     * Set on the first onError, so any later error cannot start a second fallback.
     */
    private boolean errorHandled;

    FbBannerAdListener(Activity activity, ViewGroup container, AdView adView) {
        this.activity = activity;
        this.container = container;
        this.adView = adView;
        this.errorHandled = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ad loaded callback
        container.setVisibility(View.VISIBLE);

        // The overlay is decided only after layout, once the banner has a size.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new FbBannerLayoutListener(this));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        if (!errorHandled) {
            errorHandled = true;
            // Only networkMode 1 selects the fallback load; any other value just hides the
            // container.
            if (AdManager.networkMode == 1) {
                AdManager.loadAdmobBanner(activity, container);
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
