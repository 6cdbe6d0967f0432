/*
 * Service connection that hands the bound weather service to the main activity, whose weather
 * callbacks use it for notifications; a disconnect is only logged.
 */
package com.weather.weatherforecast.theweather;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.weather.weatherforecast.theweather.services.WeatherServiceBinder;

class MainServiceConnection implements ServiceConnection
{
    final MainActivity activity;

    MainServiceConnection(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        // The cast requires the service's onBind to return a WeatherServiceBinder; any other
        // binder throws ClassCastException here.
        this.activity.weatherService = ((WeatherServiceBinder)binder).getService();
    }

    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        // weatherService keeps pointing at the old service object after a disconnect.
        Log.d("xxx", "onServiceDisconnected: xxx");
    }
}
