package com.weather.weatherforecast.theweather.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * AdMob counterpart of FbBannerAdListener. On the first load error it falls back to a Facebook
 * banner when networkMode is 2, otherwise it hides the group.
 */
final class BannerAdListener extends AdListener {
    final ViewGroup group;
    final AdView adView;
    final Activity activity;
    private boolean errorHandled;

    BannerAdListener(ViewGroup group, AdView adView, Activity activity) {
        this.group = group;
        this.adView = adView;
        this.activity = activity;
        this.errorHandled = false;
    }

    @Override
    public void onAdLoaded() {
        group.setVisibility(View.VISIBLE);
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new AdmobBannerLayoutListener(this));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (!errorHandled) {
            errorHandled = true;
            if (AdManager.networkMode == 2) {
                AdManager.loadFbBanner(activity, group);
            } else {
                group.setVisibility(View.GONE);
            }
        }
    }
}
