/*
 * Shows a titleless, non-cancellable dialog where the user picks temperature, wind, pressure and
 * precipitation units on toggles and sets an on/off switch. setSettings loads the current choices
 * into the fields and widgets. Separate listener classes then write each toggle change back into
 * the package-private fields. OK reports the four units to the OnSettingsListener and dismisses;
 * the close icon dismisses without reporting. The switch reports every change at once through
 * onStateChanged, so setListener should run before setSettings or any user input.
 */
package com.weather.weatherforecast.theweather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.listener.OnSettingsListener;

public class SettingsDialog extends Dialog implements View.OnClickListener {
    private ToggleSwitch tgsTemp, tgsWind, tgsPressure, tgsPrecip;
    private TextView txtOk;
    private ImageView imgClose;

    private SwitchCompat switchCompat;

    /**
     * The working selections, written by the toggle listeners and by setSettings. They stay null
     * until setSettings runs, so pressing OK before then reports nulls.
     */
    String tempUnit, windUnit, pressureUnit, precipUnit;
    boolean switchOn;
    /**
     * Read by OK in onClick, which checks for null, and by SwitchCheckedListener, which does not.
     */
    OnSettingsListener listener;

    public SettingsDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_settings);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Back presses and taps outside do not close the dialog, so only the close icon or OK can
        // dismiss it.
        setCancelable(false);
        // Runs after setContentView, because findViewById only finds views once the layout is
        // inflated.
        initViews();
    }


    private void initViews() {
        txtOk = findViewById(R.id.txt_ok);
        tgsTemp = findViewById(R.id.tgs_temp);
        tgsWind = findViewById(R.id.tgs_wind);
        tgsPressure = findViewById(R.id.tgs_pressure);
        tgsPrecip = findViewById(R.id.tgs_precip);
        imgClose = findViewById(R.id.img_close);
        switchCompat = findViewById(R.id.switchCompat);

        // Each toggle gets its own listener, which maps a position to a unit string on this
        // dialog.
        tgsTemp.setOnToggleSwitchChangeListener(new TempUnitListener(this));

        tgsWind.setOnToggleSwitchChangeListener(new WindUnitListener(this));

        tgsPressure.setOnToggleSwitchChangeListener(new PressureUnitListener(this));

        tgsPrecip.setOnToggleSwitchChangeListener(new PrecipUnitListener(this));

        switchCompat.setOnCheckedChangeListener(new SwitchCheckedListener(this));

        imgClose.setOnClickListener(this);
        txtOk.setOnClickListener(this);
    }


    public void setListener(OnSettingsListener listener) {
        this.listener = listener;
    }


    /**
     * Sets position 1 for "C", "kph", "mb" and "mm", and position 0 for any other string. For
     * example, "F" selects 0, which TempUnitListener reads back as "F". A null unit throws
     * NullPointerException at its equals call.
     */
    public void setSettings(String tempUnit, String windUnit, String pressureUnit, String precipUnit, boolean switchOn) {
        this.tempUnit = tempUnit;
        this.windUnit = windUnit;
        this.pressureUnit = pressureUnit;
        this.precipUnit = precipUnit;
        this.switchOn = switchOn;

        // setChecked fires SwitchCheckedListener only when the state actually changes. That
        // listener calls listener.onStateChanged without a null check, so the listener must
        // already be set.
        if (switchOn) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }

        if (tempUnit.equals("C")) {
            tgsTemp.setCheckedTogglePosition(1);
        } else {
            tgsTemp.setCheckedTogglePosition(0);
        }

        if (windUnit.equals("kph")) {
            tgsWind.setCheckedTogglePosition(1);
        } else {
            tgsWind.setCheckedTogglePosition(0);
        }

        if (pressureUnit.equals("mb")) {
            tgsPressure.setCheckedTogglePosition(1);
        } else {
            tgsPressure.setCheckedTogglePosition(0);
        }

        if (precipUnit.equals("mm")) {
            tgsPrecip.setCheckedTogglePosition(1);
        } else {
            tgsPrecip.setCheckedTogglePosition(0);
        }
    }


    public void setCloseVisible(boolean visible) {
        // GONE also removes the icon's space from the layout, unlike INVISIBLE.
        imgClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View view) {
        // Only the close icon and OK fall through to dismiss(); any other view returns without
        // closing. Close only breaks, so toggle changes made since setSettings stay in the fields
        // but are not reported.
        switch (view.getId()) {
            case R.id.img_close:
                break;
            case R.id.txt_ok:
                if (listener != null) {
                    listener.onUnitsSelected(tempUnit, windUnit, pressureUnit, precipUnit);
                }
                break;
            default:
                return;
        }

        dismiss();
    }

}
