/*
 * Plain holder for an ad unit's settings: key, url and token strings, an enabled flag, and integer
 * timing, retry, sequence and shield values.
 */
package com.weather.weatherforecast.theweather.ads;

public class AdUnitSettings {
    /**
     * The three strings start empty rather than null, so getUrl and getToken return a non-null
     * string until a setter changes it.
     */
    private String key = "";
    private String url = "";
    private String token = "";
    /**
     * enabled starts false and every int field starts at 0 until its setter runs.
     */
    private boolean enabled;
    private int timeout;
    private int interval;
    private int sequence;
    private int maxRetries;
    /**
     * loadTimeout is separate from timeout. This class gives neither a unit.
     */
    private int loadTimeout;
    private int shieldChance;
    private int shieldDuration;

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getUrl() {
        return this.url;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return this.token;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public int getLoadTimeout() {
        return this.loadTimeout;
    }

    /**
     * Percent chance (0 to 100) that a loaded banner is covered by a touch-swallowing layer.
     */
    public int getShieldChance() {
        return this.shieldChance;
    }

    public void setShieldChance(int shieldChance) {
        this.shieldChance = shieldChance;
    }

    /**
     * How long that layer stays, in milliseconds.
     */
    public int getShieldDuration() {
        return this.shieldDuration;
    }

    public void setShieldDuration(int shieldDuration) {
        this.shieldDuration = shieldDuration;
    }
}
