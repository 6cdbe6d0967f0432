/*
 * Registered as a lifecycle listener, it writes one shared static field: each resume stores that
 * activity in AdManager.currentActivity, so the screen resumed last is the one ads use. Every
 * other callback is empty, so the field changes only on resume.
 */
package com.weather.weatherforecast.theweather.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps AdManager.currentActivity on the screen in front, so ads and their callbacks use it.
 */
final class AdOverlayCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdManager.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
