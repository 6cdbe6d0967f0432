/*
 * Gson model for one entry of the forecastday list: a date value, the day summary and the sunrise
 * and sunset data.
 */
package com.weather.weatherforecast.theweather.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForecastDay implements Serializable {

    @SerializedName("date_epoch")
    public int dateEpoch;

    @SerializedName("day")
    DayForecast day;

    @SerializedName("astro")
    Astro astro;


    public int getDateEpoch() {
        return dateEpoch;
    }

    public DayForecast getDay() {
        return day;
    }

    public Astro getAstro() {
        return astro;
    }
}
