/*
 * Runnable posted for one placement that, when it fires, checks AdManager's static state and
 * abandons that placement if AdManager.isLoaded reports it while isRequested does not. It reads
 * and writes AdManager's shared fields, including paused and fallbackAttempted, and then notifies
 * adListener. The start placement gets the unavailable and ready callbacks, and any other
 * placement gets onAdClosed.
 */
package com.weather.weatherforecast.theweather.ads;

import android.support.compat.Config;
import android.util.Log;

final class AdTimeoutTask implements Runnable {
    final String placement;

    AdTimeoutTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        // Without a listener or an activity there is nothing to notify or to pass to onAdClosed,
        // so the task exits and changes no state.
        if (AdManager.adListener == null || AdManager.currentActivity == null) return;

        // First branch covers only the startPlacement() placement; the paused flag limits the timeout and
        // finished callbacks to once while it stays true.
        if (AdManager.isLoaded(this.placement) && !AdManager.isRequested(Config.startPlacement()) &&
                this.placement.equals(Config.startPlacement())) {
            Log.d("AdsUtil", "Timeout1: " + this.placement);
            AdManager.removeLoaded(this.placement);
            AdManager.dismissLoadingDialog();
            if (!AdManager.paused) {
                AdManager.paused = true;
                // fallbackAttempted is reset before the callbacks, and onAdsUnavailable always
                // comes before onAdsReady.
                AdManager.fallbackAttempted = false;
                AdManager.adListener.onAdsUnavailable();
                AdManager.adListener.onAdsReady();
            }
        } else if (AdManager.isLoaded(this.placement) && !AdManager.isRequested(this.placement)) {
            Log.d("AdsUtil", "Timeout2: " + this.placement);
            // Other placements go through clearKey rather than removeLoaded, and the listener
            // receives false as the last argument of onAdClosed.
            AdManager.clearKey(this.placement);
            AdManager.dismissLoadingDialog();
            AdManager.adListener.onAdClosed(AdManager.currentActivity, this.placement, false);
        }
    }
}
