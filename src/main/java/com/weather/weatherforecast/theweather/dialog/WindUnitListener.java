package com.weather.weatherforecast.theweather.dialog;

import belka.us.androidtoggleswitch.widgets.c_2;

class WindUnitListener implements c_2 {
    final SettingsDialog dialog;

    WindUnitListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Position 0 sets "mph" and any other position sets "kph", mirroring setSettings. isChecked is
     * ignored.
     */
    @Override
    public void a(int position, boolean isChecked) {
        if (position == 0) {
            dialog.windUnit = "mph";
        } else {
            dialog.windUnit = "kph";
        }
    }

}
