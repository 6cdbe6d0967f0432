/*
 * Dialog button listener that opens the system screen for location source settings, so the user
 * can change how location is provided.
 */
package com.weather.weatherforecast.theweather;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    LocationSettingsListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        final Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.activity.startActivity(intent);
    }
}
