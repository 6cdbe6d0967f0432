/*
 * Gson model for a forecast day's sunrise and sunset times, kept as the raw strings from the JSON.
 * It is Serializable so it can go along inside a serialized ForecastDay.
 */
package com.weather.weatherforecast.theweather.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Astro implements Serializable {
    @SerializedName("sunrise")
    public String sunrise;

    @SerializedName("sunset")
    public String sunset;

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}
