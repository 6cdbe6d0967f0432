/*
 * Writes the precipitation unit chosen on a two-position toggle into SettingsDialog.precipUnit.
 * The mapping matches setSettings: position 0 is "in" and position 1 is "mm".
 */
package com.weather.weatherforecast.theweather.dialog;

import belka.us.androidtoggleswitch.widgets.OnToggleSwitchChangeListener;

class PrecipUnitListener implements OnToggleSwitchChangeListener {
    final SettingsDialog dialog;

    PrecipUnitListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onToggleSwitchChanged(int position, boolean isChecked) {
        // Any position other than 0 gives "mm", so a toggle with more than two positions still
        // yields one of the two units.
        if (position == 0) {
            dialog.precipUnit = "in";
        } else {
            dialog.precipUnit = "mm";
        }
    }

}
