package com.weather.weatherforecast.theweather.services;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the condition icon into the service's iconBitmap. Runs on its own thread; a failed fetch
 * leaves the previous bitmap.
 */
class IconLoadTask implements Runnable {
    final WeatherService service;
    final String url;

    IconLoadTask(WeatherService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() {
        try (InputStream stream = new URL(url).openStream()) {
            service.iconBitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
