package com.weather.weatherforecast.theweather.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Removes the weather notification when the close view of the notification sends ACTION_CLOSE.
 */
class CloseActionReceiver extends BroadcastReceiver {
    final WeatherService service;

    CloseActionReceiver(WeatherService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_CLOSE".equals(intent.getAction())) {
            service.stopNotification();
        }
    }
}
