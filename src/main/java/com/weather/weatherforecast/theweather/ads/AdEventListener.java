package com.weather.weatherforecast.theweather.ads;

/**
 * Events are keyed by placement id; onError also carries a short message such as "No Fill".
 */
public interface AdEventListener {
    void onDismissed(String str);

    void onError(String str, String str2);

    void onLoaded(String str);
}
