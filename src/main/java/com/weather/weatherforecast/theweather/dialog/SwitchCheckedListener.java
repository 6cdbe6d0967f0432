/*
 * Copies the on/off switch state into SettingsDialog.switchOn and reports it straight away through
 * the dialog's listener, without waiting for OK.
 */
package com.weather.weatherforecast.theweather.dialog;

import android.widget.CompoundButton;

class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsDialog dialog;

    SwitchCheckedListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        dialog.switchOn = b;
        // Throws NullPointerException if setListener was never called.
        dialog.listener.onStateChanged(dialog.switchOn);
    }
}
