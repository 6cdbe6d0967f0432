package com.weather.weatherforecast.theweather.dialog;

import belka.us.androidtoggleswitch.widgets.c_2;

class TempUnitListener implements c_2 {
    final SettingsDialog dialog;

    TempUnitListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Position 0 sets "F" and any other position sets "C", mirroring setSettings. isChecked is
     * ignored.
     */
    @Override
    public void a(int position, boolean isChecked) {
        if (position == 0) {
            dialog.tempUnit = "F";
        } else {
            dialog.tempUnit = "C";
        }
    }

}
