/*
 * Generic callback that takes two arguments and returns one result.
 */
package com.weather.weatherforecast.theweather.functions;

public interface BinaryFunction<P1, P2, R> {
    R apply(P1 param1, P2 param2);
}
