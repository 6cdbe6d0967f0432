package com.weather.weatherforecast.theweather.ads;

/**
 * Update offer read by UpdateInfoTask from the remote "update" value. url is where the update is
 * opened.
 */
public class UpdateInfo {
    private int versionCode;
    private int status;
    private boolean force;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
