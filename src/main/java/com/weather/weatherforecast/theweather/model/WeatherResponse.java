/*
 * Top-level Gson model for the forecast reply. It splits the JSON into the location, the current
 * conditions and the forecast days. Each block stays null when the reply lacks it, and the getters
 * return the objects as they are.
 */
package com.weather.weatherforecast.theweather.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeatherResponse implements Serializable {

    @SerializedName("location")
    Location location;

    @SerializedName("current")
    CurrentWeather current;

    @SerializedName("forecast")
    Forecast forecast;


    public Location getLocation() {
        return location;
    }

    public CurrentWeather getCurrent() {
        return current;
    }

    public Forecast getForecast() {
        return forecast;
    }
}
