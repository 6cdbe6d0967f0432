/*
 * Application subclass whose onCreate only runs the platform's default setup.
 */
package com.weather.weatherforecast.theweather;

import android.app.Application;

public class MyAplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
