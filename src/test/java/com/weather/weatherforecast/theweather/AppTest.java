/*
 * Base for the Robolectric app tests. One local MockWebServer records every request path and
 * replies through a swappable answer, and the weather api base url is pointed at it. Helpers start
 * the app from the splash screen, feed a device location and pump the main looper until an
 * asynchronous result appears. Before each test the request log is emptied, the default Paris and
 * London answers are restored and ad state is reset.
 */
package com.weather.weatherforecast.theweather;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.weather.weatherforecast.theweather.ads.AdManager;
import com.weather.weatherforecast.theweather.api.ApiConstants;
import com.weather.weatherforecast.theweather.screens.SplashScreenActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would, from the splash screen, against a local weather server. The
 * server outlives each test because ApiClient keeps the first base url it sees.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static so that it, and the base url it sets, survive across tests; it is created on first
     * use only.
     */
    private static MockWebServer server;
    /**
     * Filled on the server's dispatcher thread and read by tests on the main thread, hence
     * synchronized; it holds paths with their query strings, in arrival order.
     */
    protected static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Answers each request; tests replace it to fail or change answers.
     */
    protected static volatile Answer answers;

    protected interface Answer {
        MockResponse answer(RecordedRequest request);
    }

    protected Application app;

    @Before
    public void setUpServer() throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    requests.add(request.getPath());
                    // Read through the volatile field on each request, so a test that swaps
                    // answers affects the next request even while a load is in flight.
                    return answers.answer(request);
                }
            });
            server.start();
            ApiConstants.baseUrl = server.url("/").toString();
        }
        // Cleared per test so request counts and indexes in assertions start from zero.
        requests.clear();
        // Any search request gets one Paris match. Any other request gets a Paris forecast when
        // its q parameter starts with Paris and a London forecast otherwise, so coordinate queries
        // also come back as London.
        answers = request -> {
            String q = request.getRequestUrl().queryParameter("q");
            if (request.getPath().startsWith("/v1/search.json")) {
                return new MockResponse().setBody("[{\"name\":\"Paris, Ile-de-France, France\",\"url\":\"paris\"}]");
            }
            return new MockResponse().setBody(q.startsWith("Paris") ? forecast("Paris", 18.6, "Sunny") : forecast("London", 11.3, "Partly cloudy"));
        };
        app = RuntimeEnvironment.getApplication();
        // AdManager holds static state such as updateInfo and updatePending, so it is reset before
        // each test.
        AdManager.reset();
    }

    /**
     * A forecast answer with three days; the first day has the given temperature as its average.
     */
    protected static String forecast(String name, double tempC, String condition) {
        // Each day is 86400 seconds after the previous. For tempC 11.3, day 0 has maxtemp_c 14.3
        // and every day has mintemp_c 7.3, because the max grows by one degree per day and the min
        // does not depend on the day; maxtemp_f runs 60, 61, 62 and avghumidity runs 70, 71, 72.
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            days.append(i == 0 ? "" : ",").append("{\"date_epoch\":").append(1765843200 + i * 86400)
                    .append(",\"day\":{\"maxtemp_c\":").append(Math.round((tempC + 3 + i) * 10) / 10.0).append(",\"maxtemp_f\":").append(60 + i)
                    .append(",\"mintemp_c\":").append(Math.round((tempC - 4) * 10) / 10.0).append(",\"mintemp_f\":45.0,\"avgtemp_c\":").append(tempC)
                    .append(",\"avgtemp_f\":52.0,\"maxwind_kph\":20.2,\"maxwind_mph\":12.5,\"totalprecip_mm\":1.2,\"totalprecip_in\":0.05")
                    .append(",\"avgvis_km\":9.5,\"avghumidity\":").append(70 + i).append(",\"condition\":{\"text\":\"Light rain\",\"icon\":\"//localhost/296.png\"}}")
                    .append(",\"astro\":{\"sunrise\":\"08:01 AM\",\"sunset\":\"03:52 PM\"}}");
        }
        // Every answer has coordinates 51.52, -0.11, region Region and country Country whatever
        // the name, so map URLs and labels are the same for each answer.
        return "{\"location\":{\"name\":\"" + name + "\",\"region\":\"Region\",\"country\":\"Country\",\"lat\":51.52,\"lon\":-0.11},"
                + "\"current\":{\"temp_c\":" + tempC + ",\"temp_f\":52.3,\"is_day\":1,\"condition\":{\"text\":\"" + condition + "\",\"icon\":\"//localhost/116.png\"},"
                + "\"wind_kph\":13.0,\"wind_mph\":8.1,\"wind_dir\":\"SW\",\"pressure_mb\":1012.0,\"pressure_in\":29.88,\"precip_mm\":0.1,\"precip_in\":0.01,"
                + "\"humidity\":82,\"cloud\":50,\"feelslike_c\":9.8,\"feelslike_f\":49.6,\"vis_km\":10.0,\"uv\":2.0,\"gust_kph\":20.5},"
                + "\"forecast\":{\"forecastday\":[" + days + "]}}";
    }

    /**
     * Opens the splash screen with the location permission granted and starts the screen it opens.
     */
    protected MainActivity startMain() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash screen only records the activity it starts, so the intent is taken from it
        // and started by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Starts the main screen and waits for the weather of the saved place.
     */
    protected MainActivity startMainWithWeather() {
        MainActivity main = startMain();
        waitUntil(() -> main.weatherData != null);
        return main;
    }

    protected void fixLocation(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Delivered to whatever listeners the app has registered with the shadowed
        // LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Runs the main looper until the condition holds, letting network and background threads
     * answer in between. Flurry's offline fetch error takes some seconds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // At most 800 rounds of 25 ms, about 20 seconds, before the final check fails.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle delivers anything posted after the final sleep before the condition is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
