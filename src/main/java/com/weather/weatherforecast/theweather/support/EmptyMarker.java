/*
 * Empty final class with no members, which cannot be subclassed.
 */
package com.weather.weatherforecast.theweather.support;

public final class EmptyMarker {
}
