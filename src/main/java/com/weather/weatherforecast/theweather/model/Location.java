/*
 * Gson model for the place a forecast reply refers to: its name, region and country as strings,
 * and its latitude and longitude as doubles.
 */
package com.weather.weatherforecast.theweather.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("region")
    public String region;

    @SerializedName("country")
    public String country;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lon")
    public double lon;

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
