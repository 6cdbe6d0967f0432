/*
 * Writes the pressure unit chosen on a two-position toggle into SettingsDialog.pressureUnit. The
 * mapping matches setSettings: position 0 is "in" and position 1 is "mb".
 */
package com.weather.weatherforecast.theweather.dialog;

import belka.us.androidtoggleswitch.widgets.OnToggleSwitchChangeListener;

class PressureUnitListener implements OnToggleSwitchChangeListener {
    final SettingsDialog dialog;

    PressureUnitListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onToggleSwitchChanged(int position, boolean isChecked) {
        // Any position other than 0 gives "mb", so only these two strings ever reach the field.
        if (position == 0) {
            dialog.pressureUnit = "in";
        } else {
            dialog.pressureUnit = "mb";
        }
    }

}
