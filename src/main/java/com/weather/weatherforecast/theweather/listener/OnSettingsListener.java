/*
 * Reports the chosen units as four strings, and whether settings are showing.
 */
package com.weather.weatherforecast.theweather.listener;

public interface OnSettingsListener {
    void onUnitsSelected(String temp, String wind, String pressure, String precip);

    void onStateChanged(boolean isShowing);
}
