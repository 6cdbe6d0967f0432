/*
 * Gson model for the "current" block of the forecast reply. Temperature, feels-like, wind,
 * pressure and precipitation each come in two units, so code can read whichever unit
 * SettingsDialog selected without converting. Gson fills the public fields by their SerializedName
 * keys, and each getter just returns its field. A key missing from the JSON leaves a number at 0
 * and an object or string at null.
 */
package com.weather.weatherforecast.theweather.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentWeather implements Serializable {

    @SerializedName("last_updated")
    public String lastUpdated;

    @SerializedName("temp_c")
    public double tempC;

    @SerializedName("temp_f")
    public double tempF;

    //Condition
    @SerializedName("condition")
    public Condition condition;

    //wind
    @SerializedName("wind_mph")
    public double windMph;

    @SerializedName("wind_kph")
    public double windKph;

    @SerializedName("wind_dir")
    public String windDir;

    //pressure
    @SerializedName("pressure_mb")
    public double pressureMb;

    @SerializedName("pressure_in")
    public double pressureIn;

    //precip
    @SerializedName("precip_mm")
    public double precipMm;

    @SerializedName("precip_in")
    public double precipIn;

    //humidity
    @SerializedName("humidity")
    public int humidity;

    //cloud
    @SerializedName("cloud")
    public int cloud;

    //feelslike
    @SerializedName("feelslike_c")
    public double feelsLikeC;

    @SerializedName("feelslike_f")
    public double feelsLikeF;

    /**
     * Only the kph gust is mapped, so there is no mph value to match a "mph" wind setting.
     */
    @SerializedName("gust_kph")
    public double gust;

    /**
     * Visibility comes in kilometres only.
     */
    @SerializedName("vis_km")
    public double visKm;

    /**
     * Kept as a double, so fractional index values from the JSON survive.
     */
    @SerializedName("uv")
    public double uv;

    /**
     * Read from is_day as an int, not a boolean.
     */
    @SerializedName("is_day")
    public int isDay;


    public double getGust() {
        return gust;
    }

    public double getVisKm() {
        return visKm;
    }

    public double getUv() {
        return uv;
    }

    public int getIsDay() {
        return isDay;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public double getTempC() {
        return tempC;
    }

    public double getTempF() {
        return tempF;
    }

    public Condition getCondition() {
        return condition;
    }

    public double getWindMph() {
        return windMph;
    }

    public double getWindKph() {
        return windKph;
    }

    public String getWindDir() {
        return windDir;
    }

    public double getPressureMb() {
        return pressureMb;
    }

    public double getPressureIn() {
        return pressureIn;
    }

    public double getPrecipMm() {
        return precipMm;
    }

    public double getPrecipIn() {
        return precipIn;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getCloud() {
        return cloud;
    }

    public double getFeelsLikeC() {
        return feelsLikeC;
    }

    public double getFeelsLikeF() {
        return feelsLikeF;
    }
}
