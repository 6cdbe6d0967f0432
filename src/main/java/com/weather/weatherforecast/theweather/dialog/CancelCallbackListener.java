/*
 * Click handler for the cancel button of an UpdateDialog. It closes the dialog and then reports
 * the refusal through the callback's onCancel.
 */
package com.weather.weatherforecast.theweather.dialog;

import android.view.View;

class CancelCallbackListener implements View.OnClickListener {
    final UpdateDialog dialog;

    CancelCallbackListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Needs setCallback to have run; otherwise this line throws NullPointerException.
        dialog.callback.onCancel();
    }
}
