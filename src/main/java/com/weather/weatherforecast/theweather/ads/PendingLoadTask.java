package com.weather.weatherforecast.theweather.ads;

import android.support.compat.Config;

final class PendingLoadTask implements Runnable {
    final String placement;

    PendingLoadTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.startLoadingAnimation();
        // A held ready state is delivered only when one exists, a reload is pending and a listener
        // is set.
        if (AdManager.lastAdState == null || !AdManager.reloadPending || AdManager.adListener == null) return;
        if (!placement.equals(Config.startPlacement())) return;
        // Cleared before the callback, so the same state is never delivered twice.
        AdManager.reloadPending = false;
        AdManager.adListener.onAdSelected(AdManager.lastAdState);
    }
}
