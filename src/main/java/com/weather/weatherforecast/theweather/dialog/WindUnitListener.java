/*
 * Writes the wind unit chosen on a two-position toggle into SettingsDialog.windUnit. The mapping
 * matches setSettings: position 0 is "mph" and position 1 is "kph".
 */
package com.weather.weatherforecast.theweather.dialog;

import belka.us.androidtoggleswitch.widgets.OnToggleSwitchChangeListener;

class WindUnitListener implements OnToggleSwitchChangeListener {
    final SettingsDialog dialog;

    WindUnitListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onToggleSwitchChanged(int position, boolean isChecked) {
        // Any position other than 0 gives "kph", so only these two strings ever reach the field.
        if (position == 0) {
            dialog.windUnit = "mph";
        } else {
            dialog.windUnit = "kph";
        }
    }

}
