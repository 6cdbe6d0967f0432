/*
 * Gson model for the "day" summary in a forecast day: temperature maximum, minimum and average,
 * maximum wind and total precipitation. Each comes in two units, matching the Celsius/Fahrenheit,
 * kph/mph and mm/in choices in SettingsDialog. Average visibility and humidity come in one unit
 * each. Missing keys leave numbers at 0 and the condition at null.
 */
package com.weather.weatherforecast.theweather.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DayForecast implements Serializable {

    @SerializedName("avgvis_km")
    public double avgVisKm;

    @SerializedName("avghumidity")
    public int avgHumidity;

    @SerializedName("maxtemp_c")
    public double maxTempC;

    @SerializedName("maxtemp_f")
    public double maxTempF;

    @SerializedName("mintemp_c")
    public double minTempC;

    @SerializedName("mintemp_f")
    public double minTempF;

    @SerializedName("avgtemp_c")
    public double avgTempC;

    @SerializedName("avgtemp_f")
    public double avgTempF;

    //wind
    @SerializedName("maxwind_mph")
    public double maxWindMph;

    @SerializedName("maxwind_kph")
    public double maxWindKph;

    //precip
    @SerializedName("totalprecip_mm")
    public double totalPrecipMm;

    @SerializedName("totalprecip_in")
    public double totalPrecipIn;


    //condition
    @SerializedName("condition")
    Condition condition;


    public double getAvgVisKm() {
        return avgVisKm;
    }

    public int getAvgHumidity() {
        return avgHumidity;
    }

    public double getMaxTempC() {
        return maxTempC;
    }

    public double getMaxTempF() {
        return maxTempF;
    }

    public double getMinTempC() {
        return minTempC;
    }

    public double getMinTempF() {
        return minTempF;
    }

    public double getAvgTempC() {
        return avgTempC;
    }

    public double getAvgTempF() {
        return avgTempF;
    }

    public double getMaxWindMph() {
        return maxWindMph;
    }

    public double getMaxWindKph() {
        return maxWindKph;
    }

    public double getTotalPrecipMm() {
        return totalPrecipMm;
    }

    public double getTotalPrecipIn() {
        return totalPrecipIn;
    }

    public Condition getCondition() {
        return condition;
    }
}
