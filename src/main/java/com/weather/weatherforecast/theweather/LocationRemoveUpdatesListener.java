/*
 * Dialog button listener that stops location updates to the activity, which is itself the listener
 * passed to removeUpdates.
 */
package com.weather.weatherforecast.theweather;

import android.content.DialogInterface;
import android.util.Log;

class LocationRemoveUpdatesListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    LocationRemoveUpdatesListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        try {
            // If the location manager throws a SecurityException, the exception is printed, the
            // log line below is skipped and the click ends.
            this.activity.locationManager.removeUpdates(this.activity);
            Log.e("xxxxxx", "getCityByLocation: 3");
        }
        catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }
}
