/*
 * Gson model of a weather condition: a description text and an icon string, read from the JSON
 * keys "text" and "icon".
 */
package com.weather.weatherforecast.theweather.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Condition implements Serializable {
    @SerializedName("text")
    public String text;

    @SerializedName("icon")
    public String icon;

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }
}
