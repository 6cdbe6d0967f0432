/*
 * Handler for the update button. It passes the dialog's pending UpdateInfo to the callback and
 * then dismisses, the reverse of the cancel handler's order.
 */
package com.weather.weatherforecast.theweather.dialog;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Passes pendingUpdate as it is, null if setPendingUpdate never ran.
        dialog.callback.onUpdate(dialog.pendingUpdate);
        dialog.dismiss();
    }
}
