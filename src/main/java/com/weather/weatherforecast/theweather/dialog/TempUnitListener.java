/*
 * Writes the temperature unit chosen on a two-position toggle into SettingsDialog.tempUnit.
 * Position 0 is "F" and any other position is "C", the reverse of what setSettings sets for "C".
 */
package com.weather.weatherforecast.theweather.dialog;

import belka.us.androidtoggleswitch.widgets.OnToggleSwitchChangeListener;

class TempUnitListener implements OnToggleSwitchChangeListener {
    final SettingsDialog dialog;

    TempUnitListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onToggleSwitchChanged(int position, boolean isChecked) {
        if (position == 0) {
            dialog.tempUnit = "F";
        } else {
            dialog.tempUnit = "C";
        }
    }

}
