package com.weather.weatherforecast.theweather.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.weather.weatherforecast.theweather.model.Location;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Saved places with their last weather, stored as Gson JSON under "favorites" in the "Favorites"
 * preferences. A place is known by its name, region and country and is kept once.
 */
public class FavoriteStore {
    private static final Type LIST_TYPE = TypeToken.getParameterized(ArrayList.class, WeatherResponse.class).getType();

    /**
     * Returns an empty list when nothing is stored, and null when the stored JSON is unreadable.
     */
    public List<WeatherResponse> getFavorites(Context context) {
        List<WeatherResponse> favorites = null;
        try {
            favorites = new Gson().fromJson(prefs(context).getString("favorites", null), LIST_TYPE);
            if (favorites == null) {
                favorites = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return favorites;
    }

    /**
     * Replaces the entry of the same place, or adds one. A response without a place name is not
     * kept.
     */
    public void update(Context context, WeatherResponse weatherResponse) {
        if (weatherResponse.getLocation() == null || weatherResponse.getLocation().getName() == null) {
            return;
        }
        List<WeatherResponse> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        int index = indexOf(favorites, weatherResponse.getLocation());
        if (index < 0) {
            favorites.add(weatherResponse);
        } else {
            favorites.set(index, weatherResponse);
        }
        save(context, favorites);
    }

    public void remove(Context context, WeatherResponse weatherResponse) {
        List<WeatherResponse> favorites = getFavorites(context);
        if (favorites == null || weatherResponse.getLocation() == null) {
            return;
        }
        int index = indexOf(favorites, weatherResponse.getLocation());
        if (index >= 0) {
            favorites.remove(index);
            save(context, favorites);
        }
    }

    private static int indexOf(List<WeatherResponse> favorites, Location place) {
        for (int i = 0; i < favorites.size(); i++) {
            Location saved = favorites.get(i).getLocation();
            if (saved != null && place.getName().equals(saved.getName())
                    && String.valueOf(place.getRegion()).equals(String.valueOf(saved.getRegion()))
                    && String.valueOf(place.getCountry()).equals(String.valueOf(saved.getCountry()))) {
                return i;
            }
        }
        return -1;
    }

    private static void save(Context context, List<WeatherResponse> favorites) {
        prefs(context).edit().putString("favorites", new Gson().toJson(favorites)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
    }
}
