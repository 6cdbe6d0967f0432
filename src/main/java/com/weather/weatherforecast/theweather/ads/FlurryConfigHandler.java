/*
 * Reacts to a Flurry remote config fetch. A successful fetch activates the config; once the config
 * is active or unchanged, it reads three string values and starts a background task for each
 * non-empty one. If the token value is empty or the fetch fails, it requests the start placement's
 * interstitial directly instead, guarded by AdManager.fallbackAttempted. configApplied limits the
 * apply step to one run per handler, whichever of onFetchNoChange and onActivateComplete comes
 * first.
 */
package com.weather.weatherforecast.theweather.ads;

import android.os.AsyncTask;
import android.support.compat.Config;
import android.util.Log;

import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;

final class FlurryConfigHandler implements FlurryConfigListener {
    private boolean configApplied;
    /**
     * Limits onFetchError to one fallback per handler, even if AdEventHandler resets
     * fallbackAttempted to false.
     */
    private boolean fetchErrorShown;
    final FlurryConfig config;

    FlurryConfigHandler(FlurryConfig config) {
        this.config = config;
        this.fetchErrorShown = false;
        this.configApplied = false;
    }

    /**
     * Each of the three blocks has its own try, so an exception in one still lets the next run.
     */
    private void applyRemoteConfig() {
        try {
            String token = this.config.getString("xtoken", "");
            if (!token.equals("")) {
                // A previous task is cancelled and dropped before the new one starts, so the field
                // always points to the newest task.
                if (AdManager.adConfigTask != null) {
                    AdManager.adConfigTask.cancel(true);
                    AdManager.adConfigTask = null;
                }
                AdManager.adConfigTask = new AdConfigTask();
                // Runs on the thread pool rather than the default serial executor, so it does not
                // wait behind other AsyncTasks.
                AdManager.adConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, token);
            } else if (AdManager.adsEnabled && !AdManager.fallbackAttempted) {
                Log.d("AdsUtil", "position 4-1");
                AdManager.fallbackAttempted = true;
                AdManager.scheduleTimeout(Config.startPlacement());
                AdManager.markLoaded(Config.startPlacement());
                AdManager.requestInterstitial(Config.startPlacement(), AdManager.currentActivity);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            String adData = this.config.getString("ma", "");
            if (!adData.equals("")) {
                if (AdManager.adListFetchTask != null) {
                    AdManager.adListFetchTask.cancel(true);
                    AdManager.adListFetchTask = null;
                }
                AdManager.adListFetchTask = new AdListFetchTask();
                // The String[] is the whole varargs array, so AdListFetchTask receives it
                // unchanged as params.
                AdManager.adListFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{adData});
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            String updateData = this.config.getString("update", "");
            if (!updateData.equals("")) {
                if (AdManager.updateInfoTask != null) {
                    AdManager.updateInfoTask.cancel(true);
                    AdManager.updateInfoTask = null;
                }
                AdManager.updateInfoTask = new UpdateInfoTask();
                // Uses plain execute, so this task runs on the serial executor, unlike the two
                // above.
                AdManager.updateInfoTask.execute(updateData);
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    @Override
    public void onFetchSuccess() {
        Log.d("AdsUtil", "position onFetchSuccess");
        // No values are applied here. Only onActivateComplete or onFetchNoChange calls
        // applyRemoteConfig.
        this.config.activateConfig();
    }

    @Override
    public void onFetchError(boolean errorNotActivated) {
        Log.d("AdsUtil", "position onFetchError");
        // All three flags must allow it: ads are enabled, no fallback is under way, and this
        // handler has not yet fallen back on an error.
        if (AdManager.adsEnabled && !AdManager.fallbackAttempted && !this.fetchErrorShown) {
            AdManager.fallbackAttempted = true;
            this.fetchErrorShown = true;
            AdManager.scheduleTimeout(Config.startPlacement());
            AdManager.markLoaded(Config.startPlacement());
            AdManager.requestInterstitial(Config.startPlacement(), AdManager.currentActivity);
        }
    }

    @Override
    public void onFetchNoChange() {
        Log.d("AdsUtil", "position onFetchNoChange");
        if (!this.configApplied) {
            this.configApplied = true;
            applyRemoteConfig();
        }
    }

    @Override
    public void onActivateComplete(boolean isCache) {
        Log.d("AdsUtil", "position onActivateComplete");
        if (!this.configApplied) {
            this.configApplied = true;
            applyRemoteConfig();
        }
    }
}
