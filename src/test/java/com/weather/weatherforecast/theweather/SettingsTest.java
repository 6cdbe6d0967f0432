/*
 * Drives the settings dialog of a main screen started through AppTest, reaching the dialog as the
 * one Robolectric recorded last after the nav_settings click. The units test taps the first option
 * of four toggle rows, confirms with OK and waits for the reloaded temperature before reading the
 * other fields and the saved tempUnit preference. The close test shows that dismissing drops the
 * tapped choice. The notification test binds a Robolectric-built WeatherService so the switch can
 * post notification 101, then broadcasts ACTION_CLOSE and waits for the notification list to
 * empty.
 */
package com.weather.weatherforecast.theweather;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.weather.weatherforecast.theweather.services.WeatherService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings dialog: reloading in the chosen units, and the weather notification it turns on and off.
 */
public class SettingsTest extends AppTest {

    /**
     * Returns whichever dialog was shown last, so it relies on the click opening the settings
     * dialog before it returns; if no dialog has been shown, the later findViewById calls fail on
     * null.
     */
    private Dialog openSettings(MainActivity main) {
        main.findViewById(R.id.nav_settings).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Treats the toggle as a ViewGroup whose child at position is one option, as ToggleSwitch
     * builds one TextView per entry, and clicks that child so the switch's own listener runs; a
     * position past the last child gives null and a NullPointerException.
     */
    private static void tap(Dialog dialog, int toggleId, int position) {
        ((ViewGroup) dialog.findViewById(toggleId)).getChildAt(position).performClick();
    }

    @Test
    public void okReloadsInTheChosenUnits() {
        MainActivity main = startMainWithWeather();
        Dialog settings = openSettings(main);
        // Position 0 is the first entry of each row; the assertions below show it selects °F, mph
        // and inches.
        tap(settings, R.id.tgs_temp, 0);
        tap(settings, R.id.tgs_wind, 0);
        tap(settings, R.id.tgs_pressure, 0);
        tap(settings, R.id.tgs_precip, 0);
        settings.findViewById(R.id.txt_ok).performClick();
        // The reload after OK finishes after the click returns, so the test polls on the
        // temperature and reads wind, pressure and precipitation only once that text has changed.
        waitUntil(() -> "52°F".contentEquals(main.temperatureText.getText()));

        assertFalse(settings.isShowing());
        assertEquals("8.1 mph\nSW", main.windText.getText().toString());
        assertEquals("29.88 in", main.pressureText.getText().toString());
        assertEquals("0.01 in", main.precipText.getText().toString());
        assertEquals("F", main.getSharedPreferences("my_app", 0).getString("tempUnit", null));
    }

    @Test
    public void closeKeepsTheUnits() {
        MainActivity main = startMainWithWeather();
        Dialog settings = openSettings(main);
        tap(settings, R.id.tgs_temp, 0);
        // Closing with img_close instead of txt_ok discards the tap above, so temperatureUnit
        // still holds C.
        settings.findViewById(R.id.img_close).performClick();

        assertFalse(settings.isShowing());
        assertEquals("C", main.temperatureUnit);
    }

    @Test
    public void switchShowsTheNotificationAndCloseRemovesIt() {
        WeatherService service = Robolectric.setupService(WeatherService.class);
        // Robolectric does not start a service on bindService by itself; this maps
        // WeatherService's component to the binder of the instance built above, so a bind from the
        // app connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherService.class), service.onBind(null));
        MainActivity main = startMainWithWeather();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting from zero lets the final size check show that the broadcast removed the
        // notification the switch posted.
        assertEquals(0, shadowOf(notifications).size());

        SwitchCompat notificationSwitch = openSettings(main).findViewById(R.id.switchCompat);
        notificationSwitch.performClick();
        waitUntil(() -> shadowOf(notifications).getNotification(101) != null);
        assertTrue(main.getSharedPreferences("my_app", 0).getBoolean("notification", false));
        // A non-null contentView shows the notification carries a custom RemoteViews layout.
        assertNotNull(shadowOf(notifications).getNotification(101).contentView);

        // Sent as an app-wide broadcast; the wait passes only once a receiver in the app cancels
        // the notification.
        app.sendBroadcast(new Intent("ACTION_CLOSE"));
        waitUntil(() -> shadowOf(notifications).size() == 0);
    }
}
