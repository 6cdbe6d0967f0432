/*
 * Generic marker interface with a type parameter and no members.
 */
package com.weather.weatherforecast.theweather.typing;

public interface TypeMarker<T> {
}
