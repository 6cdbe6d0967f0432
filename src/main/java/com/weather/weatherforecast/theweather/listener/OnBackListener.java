/*
 * A single callback for a screen's back action, called when its back button is tapped.
 */
package com.weather.weatherforecast.theweather.listener;

public interface OnBackListener {
    void onBack();
}
