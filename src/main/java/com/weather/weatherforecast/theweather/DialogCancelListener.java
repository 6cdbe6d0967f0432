/*
 * Dialog button listener that cancels the dialog it belongs to; it stores the activity reference,
 * but a click only touches the dialog.
 */
package com.weather.weatherforecast.theweather;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    DialogCancelListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.cancel();
    }
}
