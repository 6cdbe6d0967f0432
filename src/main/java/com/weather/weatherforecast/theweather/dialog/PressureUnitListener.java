package com.weather.weatherforecast.theweather.dialog;

import belka.us.androidtoggleswitch.widgets.c_2;

class PressureUnitListener implements c_2 {
    final SettingsDialog dialog;

    PressureUnitListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Position 0 sets "in" and any other position sets "mb", mirroring setSettings. isChecked is
     * ignored.
     */
    @Override
    public void a(int position, boolean isChecked) {
        if (position == 0) {
            dialog.pressureUnit = "in";
        } else {
            dialog.pressureUnit = "mb";
        }
    }

}
