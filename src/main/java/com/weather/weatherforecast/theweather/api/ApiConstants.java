/*
 * Static, mutable settings for the weather service: the base URL read by ApiClient and an API key.
 */
package com.weather.weatherforecast.theweather.api;

public class ApiConstants {
    public static String baseUrl = "https://api.apixu.com";
    public static String apiKey = "YOUR_API_KEY";
}
