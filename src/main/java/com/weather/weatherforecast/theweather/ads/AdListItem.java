/*
 * Holds one entry of the remote ad list as AdListFetchTask fills it, with one setter for each JSON
 * field it reads.
 */
package com.weather.weatherforecast.theweather.ads;

public class AdListItem {
    private String id;
    private String name;
    private String icon;
    private String cover;
    private String packageName;
    private String url;
    private String info;
    /**
     * priority and status stay 0 until their setters run.
     */
    private int priority;
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
