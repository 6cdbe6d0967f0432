/*
 * Marker interface that extends Serializable and adds no members.
 */
package com.weather.weatherforecast.theweather.support;

import java.io.Serializable;

public interface SerializableMarker extends Serializable {
}
