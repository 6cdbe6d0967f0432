/*
 * Unchecked exception type that is a NullPointerException and adds no members.
 */
package com.weather.weatherforecast.theweather;

public class NullCheckException extends NullPointerException
{
}
