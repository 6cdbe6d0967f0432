/*
 * Gson model of one location search hit, holding its name and url. Its fields are private and it
 * is not Serializable. @Expose affects only a Gson built with
 * excludeFieldsWithoutExposeAnnotation; the plain GsonConverterFactory.create() in ApiClient
 * ignores it.
 */
package com.weather.weatherforecast.theweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResult {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
