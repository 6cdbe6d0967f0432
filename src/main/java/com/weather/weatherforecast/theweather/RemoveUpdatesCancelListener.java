/*
 * Dialog button listener that unregisters the activity as a location listener; a SecurityException
 * from the location manager is printed instead of propagating.
 */
package com.weather.weatherforecast.theweather;

import android.content.DialogInterface;

class RemoveUpdatesCancelListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    RemoveUpdatesCancelListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        try {
            this.activity.locationManager.removeUpdates(this.activity);
        }
        catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }
}
