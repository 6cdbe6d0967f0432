package com.weather.weatherforecast.theweather.ads;

import android.support.compat.Config;

final class PendingLoadTask implements Runnable {
    final String placement;

    PendingLoadTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.dismissLoadingDialog();
        // A held update offer is delivered only when one exists, its delivery is pending and a
        // listener is set.
        if (AdManager.updateInfo == null || !AdManager.updatePending || AdManager.adListener == null) return;
        if (!placement.equals(Config.startPlacement())) return;
        // Cleared before the callback, so the same state is never delivered twice.
        AdManager.updatePending = false;
        AdManager.adListener.onAdSelected(AdManager.updateInfo);
    }
}
