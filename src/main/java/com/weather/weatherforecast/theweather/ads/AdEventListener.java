/*
 * Callbacks keyed by placement id for an ad's load, failure and dismissal.
 */
package com.weather.weatherforecast.theweather.ads;

public interface AdEventListener {
    void onDismissed(String placement);

    void onError(String placement, String message);

    void onLoaded(String placement);
}
