/*
 * Click handler that only closes its UpdateDialog and leaves the callback alone. UpdateDialog
 * installs it for any cancel mode other than 1.
 */
package com.weather.weatherforecast.theweather.dialog;

import android.view.View;

class CancelDismissListener implements View.OnClickListener {
    final UpdateDialog dialog;

    CancelDismissListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
