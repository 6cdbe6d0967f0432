/*
 * Generic callback that takes one argument and returns one result.
 */
package com.weather.weatherforecast.theweather.functions;

public interface UnaryFunction<P1, R> {
    R apply(P1 param);
}
