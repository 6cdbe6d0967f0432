/*
 * Describes one ad network entry: a network name, a unit id, a title and four integer settings,
 * each with a getter and a setter.
 */
package com.weather.weatherforecast.theweather.ads;

import com.google.gson.annotations.SerializedName;

// Serialized with Gson; the keys keep the stored JSON format.
public class AdNetworkConfig {
    /**
     * The interstitial listeners compare this with "default", ignoring case, to choose between
     * reporting an error and falling back to the default entry.
     */
    @SerializedName("a")
    private String network;
    /**
     * The four int settings start at 1, so an entry missing key d, e, g or f keeps 1 rather than
     * 0. Gson only overwrites fields whose keys are present, and the implicit no-argument
     * constructor runs these initializers.
     */
    @SerializedName("d")
    private int weight = 1;
    @SerializedName("e")
    private int retryCount = 1;
    @SerializedName("g")
    private int order = 1;
    @SerializedName("f")
    private int limit = 1;
    @SerializedName("b")
    private String unitId;
    @SerializedName("c")
    private String title;

    public String getNetwork() {
        return this.network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getLimit() {
        return this.limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
