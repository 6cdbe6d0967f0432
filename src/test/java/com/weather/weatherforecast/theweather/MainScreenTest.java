/*
 * Drives MainActivity through the splash screen and checks what the user sees on each path:
 * permission granted or refused, a location fix, disabled location, failures and retries, pull to
 * refresh, the offline state and the clock. Tests rely on AppTest's default answers, swap them
 * when a failure is needed, and use the request log to count or inspect calls.
 */
package com.weather.weatherforecast.theweather;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weather.weatherforecast.theweather.screens.SplashScreenActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start from the splash screen, the weather of the device location, pull to refresh, the
 * offline views with their retry, the location dialogs and the header clock.
 */
public class MainScreenTest extends AppTest {

    @Test
    public void grantedPermissionOpensMainScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With the permission already granted, the splash forwards to MainActivity at once and
        // finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionAsksAgainInSettingsThenCloses() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Without a grant, the splash asks for fine location first.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        // The denial is replayed with request code 111; the splash then shows a toast and opens
        // the app details settings, awaiting a result.
        splash.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please grant permission!", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Coming back from settings with code 0 and no data closes the splash.
        shadowOf(splash).receiveResult(settings, 0, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void locationFixShowsItsWeather() {
        MainActivity main = startMainWithWeather();
        // The fix is near Paris, but the default answer keys on the q text, which for coordinates
        // does not start with Paris, so London comes back.
        fixLocation(48.85, 2.35);
        // Two requests are expected: the one made at start and the one for this fix.
        waitUntil(() -> requests.size() >= 2 && main.loadingLayout.getVisibility() == View.GONE);

        // Coordinates are sent as lat,lon with the comma URL-encoded, asking for seven days.
        assertTrue(requests.get(requests.size() - 1).contains("q=48.85%2C2.35&days=7"));
        assertEquals("London", main.toolbar.getTitle());
        assertEquals("London, Region", main.locationText.getText().toString());
        // 11.3 is shown as 11, and the max and min below come from day 0 of the forecast, 14.3 and
        // 7.3.
        assertEquals("11°C", main.temperatureText.getText().toString());
        assertEquals("Partly cloudy", main.conditionTextView.getText().toString());
        assertEquals("9.8°C", main.feelsLikeText.getText().toString());
        assertEquals("14.3°", main.maxTempText.getText().toString());
        assertEquals("7.3°", main.minTempText.getText().toString());
        assertEquals("13.0 kph\nSW", main.windText.getText().toString());
        assertEquals("1012.0 mb", main.pressureText.getText().toString());
        assertEquals("0.1 mm", main.precipText.getText().toString());
        assertEquals("82 %", main.humidityText.getText().toString());
        assertEquals("50", main.cloudText.getText().toString());
        assertEquals("20.5", main.gustText.getText().toString());
        assertEquals("10.0 km", main.visibilityText.getText().toString());
        assertEquals("2.0", main.uvText.getText().toString());
        assertEquals("08:01 AM / 03:52 PM", main.sunTimesText.getText().toString());
        // 15:52 less 08:01 is 471 minutes of daylight.
        assertEquals(471, main.sunArcSeekBar.getMaxProgress());
        // The embedded wind map uses the answer's coordinates, not the device fix.
        assertEquals("https://embed.windy.com/?51.52,-0.11,5,wind,marker", shadowOf(main.windyWebView).getLastLoadedUrl());
        RecyclerView days = main.findViewById(R.id.rv_weather);
        // One row per forecast day in the answer.
        assertEquals(3, days.getAdapter().getItemCount());
    }

    @Test
    public void locationOffDialogOpensTheLocationSettings() {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the app shows a dialog offering the location settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = startMainWithWeather();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        // The weather loaded at start stays on screen.
        assertEquals("London", main.toolbar.getTitle());
    }

    @Test
    public void stoppingTheLocationSearchEndsTheUpdates() {
        MainActivity main = startMainWithWeather();
        // Here the latest dialog's positive button stops the location search; after that a fix
        // must send no request and the loading view stays hidden.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int before = requests.size();
        fixLocation(48.85, 2.35);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, requests.size());
        assertEquals(View.GONE, main.loadingLayout.getVisibility());
    }

    @Test
    public void failedAnswersAreRetriedTwiceThenNoData() {
        // Every request fails with status 500.
        answers = request -> new MockResponse().setResponseCode(500);
        MainActivity main = startMain();
        waitUntil(() -> "No data!".equals(ShadowToast.getTextOfLatestToast()));

        // Three requests, the first attempt and two retries, after which the toast appears and the
        // loading view gives way to the content.
        assertEquals(3, requests.size());
        assertEquals(View.GONE, main.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, main.contentLayout.getVisibility());

        ShadowToast.reset();
        // A dropped connection on the location path must also end in the toast with loading
        // hidden.
        answers = request -> new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        fixLocation(48.85, 2.35);
        waitUntil(() -> "No data!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.loadingLayout.getVisibility());
    }

    @Test
    public void pullToRefreshShowsTheNewAnswer() {
        MainActivity main = startMainWithWeather();
        answers = request -> new MockResponse().setBody(forecast("London", 5.5, "Fog"));
        // The registered listener is read from the private mListener field and invoked as a swipe
        // would invoke it.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(main.swipeRefreshLayout, "mListener");
        listener.onRefresh();
        // 5.5 in the answer is shown as 5, so the wait ends once the new answer is drawn.
        waitUntil(() -> "5°C".contentEquals(main.temperatureText.getText()));

        assertEquals("Fog", main.conditionTextView.getText().toString());
        // The spinner must be stopped after the load.
        assertTrue(!main.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void offlineShowsNoInternetAndRetryLoadsOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = startMain();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, main.noInternetLayout.getVisibility());
        assertEquals(View.GONE, main.headerLayout.getVisibility());
        // No request is made while offline.
        assertEquals(0, requests.size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.findViewById(R.id.btn_retry).performClick();
        // Two seconds of looper time let delayed work after the retry click run before waiting for
        // data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> main.weatherData != null);

        assertEquals(View.GONE, main.noInternetLayout.getVisibility());
        assertEquals("London", main.toolbar.getTitle());
    }

    @Test
    public void clockShowsTheTimeEverySecond() {
        MainActivity main = startMain();
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), main.clockText.getText().toString());

        // Clearing the seconds and advancing one second shows that the ticker rewrites them as two
        // digits.
        main.secondsText.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, main.secondsText.getText().length());
    }
}
