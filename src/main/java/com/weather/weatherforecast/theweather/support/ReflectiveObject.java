/*
 * Base for serializable objects that hold one int; toString renders through
 * ReflectionUtils.describe.
 */
package com.weather.weatherforecast.theweather.support;

public abstract class ReflectiveObject implements SerializableMarker {
    private final int value;

    public ReflectiveObject(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return ReflectionUtils.describe(this);
    }

}
