package com.weather.weatherforecast.theweather.ads;

import android.app.Activity;
import android.support.compat.Config;
import android.util.Log;

/**
 * Central handler for load, error and dismiss events of every placement. A placement equal to
 * Config.startPlacement() takes its own branches.
 */
final class AdEventHandler implements AdEventListener {
    final AdsCallback listener;

    AdEventHandler(AdsCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(String placement) {
        Log.d("AdsUtil", "onLoaded  " + placement + " ");
        AdManager.markRequested(placement);
        AdManager.removePendingKey(placement);
        // Shown at once only when marked loaded and ads are enabled, on whatever activity
        // AdManager currently holds.
        if (AdManager.isLoaded(placement) && AdManager.adsEnabled) {
            Activity activity = AdManager.currentActivity;
            AdManager.showInterstitialOrFallback(activity, placement);
        }
        // AdManager.paused makes this fire at most once until it is cleared elsewhere. Here
        // onAdsReady runs before onAdsUnavailable, the reverse of onError.
        if (this.listener != null && placement.equals(Config.startPlacement()) && !AdManager.paused) {
            AdManager.paused = true;
            AdManager.fallbackAttempted = false;
            this.listener.onAdsReady();
            this.listener.onAdsUnavailable();
        }
    }

    @Override
    public void onError(String placement, String message) {
        Log.d("AdsUtil", "onError " + placement + ": " + message);
        // The loading dialog is dismissed on an error for Config.startPlacement() itself, or on any
        // error while Config.startPlacement() is not loaded.
        if (!AdManager.isLoaded(Config.startPlacement()) || placement.equals(Config.startPlacement())) {
            AdManager.dismissLoadingDialog();
        }
        if (placement.equals(Config.startPlacement())) {
            AdManager.clearKey(placement);
        }
        AdManager.markReady(placement);
        if (this.listener != null && !placement.equals(Config.startPlacement())) {
            // If the placement was shown, or is both pending and loaded, the error closes it and
            // returns early. Otherwise only its pending mark is dropped.
            if (!AdManager.isShown(placement) && (!AdManager.isPending(placement) || !AdManager.isLoaded(placement))) {
                if (AdManager.isPending(placement)) {
                    AdManager.removePendingKey(placement);
                }
            } else {
                AdManager.clearKey(placement);
                AdManager.dismissLoadingDialog();
                this.listener.onAdClosed(AdManager.currentActivity, placement, false);
                return;
            }
        }
        if (this.listener != null && placement.equals(Config.startPlacement()) && !AdManager.paused) {
            AdManager.paused = true;
            AdManager.fallbackAttempted = false;
            this.listener.onAdsUnavailable();
            this.listener.onAdsReady();
            // A saved UpdateInfo is delivered once, because updatePending is cleared before the
            // callback.
            if (AdManager.updateInfo != null && AdManager.updatePending && AdManager.adListener != null) {
                AdManager.updatePending = false;
                AdManager.adListener.onAdSelected(AdManager.updateInfo);
            }
        }
    }

    @Override
    public void onDismissed(String placement) {
        Log.d("AdsUtil", "onDismissed  " + placement + " ");
        AdManager.dismissLoadingDialog();
        AdManager.clearKey(placement);
        if (this.listener != null) {
            // onAdClosed is skipped when no activity is current or it is finishing. clearKey and
            // the dialog dismissal still run.
            if (!(AdManager.currentActivity == null || AdManager.currentActivity.isFinishing())) {
                this.listener.onAdClosed(AdManager.currentActivity, placement, true);
            }
        }
    }
}
