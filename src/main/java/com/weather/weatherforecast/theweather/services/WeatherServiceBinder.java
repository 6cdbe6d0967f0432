/*
 * Binder returned to WeatherService clients, so a client in the same process can call getService
 * and use the instance directly.
 */
package com.weather.weatherforecast.theweather.services;

import android.os.Binder;

public class WeatherServiceBinder extends Binder {
    final WeatherService service;

    public WeatherServiceBinder(WeatherService service) {
        this.service = service;
    }

    public WeatherService getService() {
        return service;
    }
}
