/*
 * Gives Gson the full generic type ArrayList<AdNetworkConfig> to deserialize into.
 */
package com.weather.weatherforecast.theweather.ads;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class AdListTypeToken extends TypeToken<ArrayList<AdNetworkConfig>> {
}
