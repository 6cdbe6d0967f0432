/*
 * Starts each secondary screen from the intent the main screen fired and checks what it loads:
 * radar and temperature map URLs, chart series, the weather map layer switch and the feedback
 * email. All values trace back to AppTest's London answer at 51.52, -0.11.
 */
package com.weather.weatherforecast.theweather;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.db.chart.view.LineChartView;
import com.weather.weatherforecast.theweather.screens.GraphActivity;
import com.weather.weatherforecast.theweather.screens.MapActivity;
import com.weather.weatherforecast.theweather.screens.MapViewActivity;
import com.weather.weatherforecast.theweather.screens.RadarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the main screen opens: radar, charts, weather map, temperature map, and the feedback
 * draft.
 */
public class ScreensTest extends AppTest {

    @Test
    public void radarShowsThePlaceAndBackClosesIt() {
        MainActivity main = startMainWithWeather();
        main.findViewById(R.id.btn_map).performClick();
        // The main screen only records the started intent, so the radar activity is built from it
        // by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RadarActivity.class.getName(), intent.getComponent().getClassName());

        RadarActivity radar = Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
        WebView webView = radar.findViewById(R.id.webView);
        // Coordinates come from the loaded answer.
        assertEquals("https://embed.windy.com/?51.52,-0.11,5,wind,marker", shadowOf(webView).getLastLoadedUrl());
        radar.onBackPressed();
        // Back finishes the activity, possibly after posted work, so the test waits for it.
        waitUntil(radar::isFinishing);
    }

    @Test
    public void chartsDrawEveryDayInTheChosenUnits() {
        MainActivity main = startMainWithWeather();
        main.findViewById(R.id.nav_charts).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // With no saved units the extra is C.
        assertEquals("C", intent.getStringExtra("tempUnit"));

        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        assertEquals("°C", ((TextView) graph.findViewById(R.id.txt_lable_temp)).getText().toString());
        assertEquals("kph", ((TextView) graph.findViewById(R.id.txt_lable_wind)).getText().toString());
        LineChartView temperature = graph.findViewById(R.id.graph_temperature);
        // Two temperature lines, max then min.
        assertEquals(2, temperature.getData().size());
        // Day 0 max is 11.3 + 3 = 14.3; the min line is 7.3 on every day, so index 2 checks the
        // third day.
        assertEquals(14.3f, temperature.getData().get(0).getValue(0), 0.001);
        assertEquals(7.3f, temperature.getData().get(1).getValue(2), 0.001);
        LineChartView humidity = graph.findViewById(R.id.graph_humidity);
        // Humidity on day 2 is 70 + 2.
        assertEquals(72f, humidity.getData().get(0).getValue(2), 0.001);
        LineChartView rain = graph.findViewById(R.id.graph_rain);
        LineChartView wind = graph.findViewById(R.id.graph_windspeed);
        // One rain point per forecast day.
        assertEquals(3, rain.getData().get(0).size());
        // maxwind_kph of day 0.
        assertEquals(20.2f, wind.getData().get(0).getValue(0), 0.001);
    }

    @Test
    public void weatherMapSwitchesLayerFromTheBottomBar() {
        MainActivity main = startMainWithWeather();
        main.findViewById(R.id.nav_weather_map).performClick();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView webView = map.findViewById(R.id.webView);
        // The map page is a packaged asset, given the place coordinates and an appid as query
        // parameters.
        assertEquals("file:///android_asset/map.html?lat=51.52&lon=-0.11&appid=YOUR_API_KEY", shadowOf(webView).getLastLoadedUrl());

        map.findViewById(R.id.tab_precipitation).performClick();
        // Clicking the tab view goes through MapTabClickListener, which runs setLayer in the
        // loaded page.
        assertEquals("javascript:setLayer('precipitation_new')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void temperatureMapClosesAfterBack() {
        MainActivity main = startMainWithWeather();
        main.findViewById(R.id.nav_temperature_map).performClick();
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Coordinates again come from the answer.
        assertEquals("https://maps.darksky.net/@temperature,51.52,-0.11,9", shadowOf((WebView) map.findViewById(R.id.webView)).getLastLoadedUrl());

        map.onBackPressed();
        waitUntil(map::isFinishing);
    }

    @Test
    public void feedbackOpensAnEmailDraft() {
        MainActivity main = startMainWithWeather();
        main.findViewById(R.id.nav_feedback).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The EditText is the second child of the dialog's view.
        ViewGroup content = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) content.getChildAt(1)).setText("More cities please");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming closes the dialog before the email intent is read.
        waitUntil(() -> !dialog.isShowing());

        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@mail.example", email.getDataString());
        assertEquals("The Weather", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body starts with the typed text, a blank line and the app version label.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("More cities please\n\nApp Version: "));
    }
}
