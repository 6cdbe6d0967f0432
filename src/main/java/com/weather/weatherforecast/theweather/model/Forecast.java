/*
 * Gson model wrapping the "forecastday" array; the list is null if the key is absent.
 */
package com.weather.weatherforecast.theweather.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Forecast implements Serializable {
    @SerializedName("forecastday")
    public ArrayList<ForecastDay> forecastDays;

    public ArrayList<ForecastDay> getForecastDays() {
        return forecastDays;
    }
}
