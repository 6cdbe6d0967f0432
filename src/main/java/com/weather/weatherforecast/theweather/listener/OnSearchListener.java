package com.weather.weatherforecast.theweather.listener;

public interface OnSearchListener {
    /**
     * The four unit strings match those the fragments pass to their adapters.
     */
    void onLocationSelected(String temp, String speed, String press, String precip);

    void onStateChanged(boolean isShowing);
}
