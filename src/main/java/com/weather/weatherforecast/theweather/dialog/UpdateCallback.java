/*
 * Receives the user's answer from an UpdateDialog: accept, with the pending update info, or
 * decline.
 */
package com.weather.weatherforecast.theweather.dialog;

import com.weather.weatherforecast.theweather.ads.UpdateInfo;

public interface UpdateCallback {
    void onUpdate(UpdateInfo info);
    void onCancel();
}
