/*
 * Shows and refreshes the weather. onCreate reads the saved units and place from the "my_app"
 * preferences, builds the views and hidden panels, and starts the ads and the clock. It binds the
 * notification service if that setting is on, asks for a location and queues the first load.
 * Location fixes, unit changes and connection retries all go through loadWeather, which overwrites
 * currentLocation and the unit fields, so later loads reuse the last request. The drawer routes
 * through onClick. Back closes the drawer first, then an open panel, then the activity. onDestroy
 * stops the clock, the location updates and the service binding.
 */
package com.weather.weatherforecast.theweather;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arcseekbar.ArcSeekBar;
import com.ratingdialog.RatingDialog;
import com.weather.weatherforecast.theweather.adapter.ForecastDayAdapter;
import com.weather.weatherforecast.theweather.ads.AdManager;
import com.weather.weatherforecast.theweather.ads.FavoriteStore;
import com.weather.weatherforecast.theweather.ads.UpdateInfo;
import com.weather.weatherforecast.theweather.api.ApiClient;
import com.weather.weatherforecast.theweather.api.ApiConstants;
import com.weather.weatherforecast.theweather.dialog.SettingsDialog;
import com.weather.weatherforecast.theweather.dialog.UpdateCallback;
import com.weather.weatherforecast.theweather.fragment.DailyWeatherFragment;
import com.weather.weatherforecast.theweather.fragment.SearchLocationFragment;
import com.weather.weatherforecast.theweather.listener.OnBackListener;
import com.weather.weatherforecast.theweather.listener.OnSettingsListener;
import com.weather.weatherforecast.theweather.listener.OnWeatherSelectedListener;
import com.weather.weatherforecast.theweather.model.ForecastDay;
import com.weather.weatherforecast.theweather.model.SearchResult;
import com.weather.weatherforecast.theweather.model.WeatherResponse;
import com.weather.weatherforecast.theweather.screens.GraphActivity;
import com.weather.weatherforecast.theweather.screens.MapActivity;
import com.weather.weatherforecast.theweather.screens.MapViewActivity;
import com.weather.weatherforecast.theweather.services.WeatherService;

import java.util.ArrayList;

/**
 * The main screen: the weather of the device location or a chosen place, the day list, the
 * day-by-day and locations panels, and the drawer that opens settings, charts, maps and feedback.
 * Fields without private are package access because the helper classes of this package read and
 * write them.
 */
public class MainActivity extends AppCompatActivity implements LocationListener, UpdateCallback,
        OnSettingsListener, OnBackListener, OnWeatherSelectedListener, View.OnClickListener {
    Toolbar toolbar;
    private DrawerLayout drawerLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    NestedScrollView scrollView;
    View mainLayout, headerLayout, contentLayout, graphLayout, loadingLayout, noInternetLayout;
    private View searchLayout;
    TextView noInternetText, clockText, secondsText, locationText, temperatureText, conditionTextView;
    TextView feelsLikeText, maxTempText, minTempText, windText, pressureText, precipText, humidityText;
    TextView cloudText, gustText, visibilityText, uvText, sunTimesText, sunriseText, sunsetText;
    ImageView conditionIcon;
    ArcSeekBar sunArcSeekBar;
    WebView windyWebView;
    private RecyclerView rvWeather;
    ViewGroup bannerContainer, nativeAdContainer;
    DailyWeatherFragment graphView;
    SearchLocationFragment searchView;

    /**
     * The four unit codes are passed to the load callbacks, the day adapter, the settings dialog
     * and the chart screen; loadWeather overwrites them on each load, so they hold the units of
     * the latest request.
     */
    String temperatureUnit, windUnit, pressureUnit, precipUnit;
    /**
     * The place loads are made for: "lat,lon" from the location fix or a place name.
     */
    String currentLocation;
    String locationName;
    String searchQuery;
    String conditionText;
    int isDay;
    /**
     * Failed answers of the current load; loadWeather starts it again at 0.
     */
    int retryCount;
    /**
     * Passed as the "data" extra to the chart and map screens; this class only reads it, and while
     * it is null those screens receive no data.
     */
    WeatherResponse weatherData;
    private WeatherResponse selectedWeather;
    /**
     * Used here only to remove a saved place when the locations panel reports it changed.
     */
    FavoriteStore weatherHelper = new FavoriteStore();

    LocationManager locationManager;
    private AlertDialog locationDialog;
    WeatherService weatherService;
    /**
     * Holds the result of bindService and is reset to false after each unbindService, so both
     * unbind paths run only when a bind went through and never twice.
     */
    boolean serviceBound;
    /**
     * unbindService needs the same object that bindService got, and one final instance gives both
     * calls the same connection.
     */
    private final MainServiceConnection serviceConnection = new MainServiceConnection(this);

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, the main
     * thread; the clock and the delayed retry loads both post here.
     */
    final Handler clockHandler = new Handler();
    final Runnable clockRunnable = new ClockUpdater(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Units and the last place as the weather callbacks saved them, "presureUnit" included.
        SharedPreferences prefs = getSharedPreferences("my_app", Context.MODE_PRIVATE);
        temperatureUnit = prefs.getString("tempUnit", "C");
        windUnit = prefs.getString("windUnit", "kph");
        pressureUnit = prefs.getString("presureUnit", "mb");
        precipUnit = prefs.getString("precipUnit", "mm");
        currentLocation = prefs.getString("location", "London");
        // The views must exist before the lines below, since the load and location callbacks write
        // into them.
        initViews();

        AdManager.init(this, true, new ScreenNavigator(this));
        // Posted at once with no delay; onDestroy removes it from the same handler.
        clockHandler.post(clockRunnable);
        // The service is bound at start-up only if the saved setting is on; onStateChanged handles
        // later changes.
        if (prefs.getBoolean("notification", false)) {
            bindWeatherService();
        }
        // The location request and the first load run side by side: retryLoad(0) is posted with no
        // delay, so it runs after onCreate returns and loads the saved place (default "London"),
        // and a later fix replaces it through onLocationChanged.
        requestLocation();
        retryLoad(0);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        scrollView = findViewById(R.id.scroll_view);
        mainLayout = findViewById(R.id.main_layout);
        headerLayout = findViewById(R.id.header_layout);
        contentLayout = findViewById(R.id.content_layout);
        graphLayout = findViewById(R.id.graph_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        noInternetLayout = findViewById(R.id.no_internet_layout);
        noInternetText = findViewById(R.id.txt_no_internet);
        searchLayout = findViewById(R.id.search_layout);
        clockText = findViewById(R.id.txt_clock);
        secondsText = findViewById(R.id.txt_seconds);
        locationText = findViewById(R.id.txt_location_name);
        temperatureText = findViewById(R.id.txt_temperature);
        conditionTextView = findViewById(R.id.txt_condition);
        conditionIcon = findViewById(R.id.img_condition);
        feelsLikeText = findViewById(R.id.txt_feels_like);
        maxTempText = findViewById(R.id.txt_max_temp);
        minTempText = findViewById(R.id.txt_min_temp);
        windText = findViewById(R.id.txt_wind);
        pressureText = findViewById(R.id.txt_pressure);
        precipText = findViewById(R.id.txt_precip);
        humidityText = findViewById(R.id.txt_humidity);
        cloudText = findViewById(R.id.txt_cloud);
        gustText = findViewById(R.id.txt_gust);
        visibilityText = findViewById(R.id.txt_visibility);
        uvText = findViewById(R.id.txt_uv);
        sunTimesText = findViewById(R.id.txt_sun_times);
        sunriseText = findViewById(R.id.txt_sunrise);
        sunsetText = findViewById(R.id.txt_sunset);
        sunArcSeekBar = findViewById(R.id.sun_arc);
        windyWebView = findViewById(R.id.windy_web_view);
        rvWeather = findViewById(R.id.rv_weather);
        bannerContainer = findViewById(R.id.banner_container);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        // The toggle ties the toolbar's home button to the drawer; syncState sets the icon to
        // match whether the drawer is open.
        MainDrawerToggle drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        findViewById(R.id.btn_retry).setOnClickListener(new ForecastRetryClickListener(this));
        findViewById(R.id.btn_graph).setOnClickListener(new GraphClickListener(this));
        findViewById(R.id.btn_map).setOnClickListener(new MapClickListener(this));
        findViewById(R.id.img_close_drawer).setOnClickListener(new BackPressClickListener(this));
        // These layers lie over other views, so their taps must not reach what is beneath.
        loadingLayout.setOnClickListener(new EmptyClickListener(this));
        findViewById(R.id.drawer).setOnClickListener(new DrawerClickListener(this));
        // The six drawer items share this activity's onClick, which picks the action by view id.
        findViewById(R.id.nav_locations).setOnClickListener(this);
        findViewById(R.id.nav_settings).setOnClickListener(this);
        findViewById(R.id.nav_charts).setOnClickListener(this);
        findViewById(R.id.nav_weather_map).setOnClickListener(this);
        findViewById(R.id.nav_temperature_map).setOnClickListener(this);
        findViewById(R.id.nav_feedback).setOnClickListener(this);

        // Both panels are created once and added hidden in one transaction; commitNow runs it
        // synchronously, so they are attached before onCreate goes on, and showGraph and
        // showSearch only have to show them.
        graphView = new DailyWeatherFragment();
        graphView.setListener(this);
        searchView = new SearchLocationFragment();
        searchView.setListener(this);
        searchView.setWeatherListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.graph_layout, graphView)
                .hide(graphView)
                .add(R.id.search_layout, searchView)
                .hide(searchView)
                .commitNow();
    }

    private void bindWeatherService() {
        // BIND_AUTO_CREATE creates the service if it is not running.
        serviceBound = bindService(new Intent(this, WeatherService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Listens on the first enabled provider. With none enabled the location-off dialog is shown,
     * and the saved place that onCreate loads stays on screen.
     */
    private void requestLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        // GPS is chosen over the network provider when both are enabled.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            locationDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.location_off)
                    .setPositiveButton(R.string.settings, new LocationSettingsListener(this))
                    .setNegativeButton(R.string.cancel, new DialogCancelListener(this))
                    .show();
            return;
        }
        // Without fine-location permission it returns quietly: no updates and no dialog, and the
        // saved place stays.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates are asked for at intervals of at least 600000 ms (10 minutes) and 1000 m of
        // movement. locationDialog holds whichever dialog is showing, so onLocationChanged can
        // dismiss it.
        locationManager.requestLocationUpdates(provider, 600000L, 1000f, this);
        // Either button stops the updates; the place on screen stays.
        locationDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.finding_location)
                .setPositiveButton(R.string.stop, new LocationRemoveUpdatesListener(this))
                .setNegativeButton(R.string.cancel, new RemoveUpdatesCancelListener(this))
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The finding-location dialog closes on the first fix; later fixes find it no longer
        // showing.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        // The fix becomes a "lat,lon" place by string joining, for example latitude 51.5 and
        // longitude -0.12 give "51.5,-0.12". It is loaded for 7 days in the current units.
        loadWeather(location.getLatitude() + "," + location.getLongitude(), "7", temperatureUnit, windUnit, pressureUnit, precipUnit);
    }

    /**
     * These three callbacks are required by LocationListener and left empty, so provider changes
     * do not affect the place on screen.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Starts a new load of place in the given units: the loading layout shows until
     * WeatherRetryCallback has the answer.
     */
    void loadWeather(String place, String days, String temp, String wind, String pressure, String precip) {
        // Stored before the request so retries, refreshes and later unit changes use these values.
        currentLocation = place;
        temperatureUnit = temp;
        windUnit = wind;
        pressureUnit = pressure;
        precipUnit = precip;
        retryCount = 0;
        // The no-internet layer is cleared before the loading layer shows, so the two are not
        // visible together.
        noInternetLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        fetchWeather(place, days, temp, wind, pressure, precip);
    }

    /**
     * Sends the request; WeatherRetryCallback calls this again with the same arguments after a
     * failed answer.
     */
    void fetchWeather(String place, String days, String temp, String wind, String pressure, String precip) {
        ApiClient.getService().getForecast(place, days, ApiConstants.apiKey)
                .enqueue(new WeatherRetryCallback(this, place, days, temp, wind, pressure, precip));
    }

    /**
     * Reloads the place without the loading layout and without retries.
     */
    void refreshWeather(String place, String days) {
        // Unlike fetchWeather, it shows no loading layer and passes no units to its callback.
        ApiClient.getService().getForecast(place, days, ApiConstants.apiKey).enqueue(new WeatherCallback(this));
    }

    /**
     * Checks the connection after delay seconds: online loads the place, offline shows the
     * no-internet views.
     */
    void retryLoad(int delay) {
        // delay is in seconds; retryLoad(5) posts after 5000 ms.
        clockHandler.postDelayed(new RetryLoadRunnable(this, delay), delay * 1000L);
    }

    /**
     * Reached through RetryLoadRunnable once the connection is there, delay seconds after
     * retryLoad.
     */
    void loadData(int delay) {
        // Undoes the no-internet state: hides its text and brings back the header and content
        // before the load starts.
        noInternetText.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        // Uses the stored place and units, so an earlier location fix or unit change carries over.
        loadWeather(currentLocation, "7", temperatureUnit, windUnit, pressureUnit, precipUnit);
    }

    /**
     * Background for the condition text, by day or night (isDay 0).
     */
    void applyCondition(String condition, int isDay) {
        // A null condition becomes "" and keeps the day background. Matching is done on lowercase
        // text, so "Light Rain" matches "rain".
        String text = condition == null ? "" : condition.toLowerCase();
        int background = R.drawable.bg_day;
        // Night is checked before any condition. After that, precipitation words are checked
        // before cloud words, so "Rain and mist" gets the rain background and "Partly cloudy" the
        // cloud one.
        if (isDay == 0) {
            background = R.drawable.bg_night;
        } else if (text.contains("rain") || text.contains("drizzle") || text.contains("shower")
                || text.contains("thunder") || text.contains("snow") || text.contains("sleet")) {
            background = R.drawable.bg_rain;
        } else if (text.contains("cloud") || text.contains("overcast") || text.contains("mist") || text.contains("fog")) {
            background = R.drawable.bg_cloud;
        }
        drawerLayout.setBackgroundResource(background);
    }

    void setRvWeatherData(ArrayList<ForecastDay> forecastDays) {
        // A new adapter takes the units of this moment; after a unit change the list is redrawn
        // only by another call.
        ForecastDayAdapter adapter = new ForecastDayAdapter(this, forecastDays);
        adapter.setUnits(temperatureUnit, windUnit, pressureUnit, precipUnit);
        // The day list scrolls horizontally.
        rvWeather.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvWeather.setAdapter(adapter);
    }

    void showGraph() {
        // commitNowAllowingStateLoss applies at once and does not throw after the state is saved.
        // Only the fragment changes here; onBack sets graphLayout's own visibility.
        getSupportFragmentManager().beginTransaction().show(graphView).commitNowAllowingStateLoss();
    }

    void hideGraph() {
        getSupportFragmentManager().beginTransaction().hide(graphView).commitNowAllowingStateLoss();
    }

    /**
     * The saved place last tapped in the locations panel.
     */
    WeatherResponse getCurrentWeather() {
        return selectedWeather;
    }

    private void showSearch() {
        // The container is made visible before the fragment is shown, then the fragment gets the
        // current units for showing the saved places.
        searchLayout.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().show(searchView).commitNowAllowingStateLoss();
        searchView.showWeather(temperatureUnit, windUnit, pressureUnit, precipUnit);
    }

    private void hideSearch() {
        searchLayout.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().hide(searchView).commitNowAllowingStateLoss();
        // resetSearch runs on every hide, whether the panel closes by back, a tapped place or a
        // tapped search result.
        searchView.resetSearch();
    }

    @Override
    public void onClick(View view) {
        // The drawer closes first for every click, even an id the switch does not list.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (view.getId()) {
            case R.id.nav_locations:
                showSearch();
                break;
            case R.id.nav_settings:
                SettingsDialog settingsDialog = new SettingsDialog(this);
                settingsDialog.setListener(this);
                // The dialog starts from the current units and the saved notification flag, and
                // answers through this activity as its listener.
                settingsDialog.setSettings(temperatureUnit, windUnit, pressureUnit, precipUnit,
                        getSharedPreferences("my_app", Context.MODE_PRIVATE).getBoolean("notification", false));
                settingsDialog.show();
                break;
            case R.id.nav_charts:
                // The chart screen gets the weather and three units under fixed keys; the pressure
                // unit is not sent.
                Intent graphIntent = new Intent(this, GraphActivity.class);
                graphIntent.putExtra("data", weatherData);
                graphIntent.putExtra("tempUnit", temperatureUnit);
                graphIntent.putExtra("precipUnit", precipUnit);
                graphIntent.putExtra("windUnit", windUnit);
                startActivity(graphIntent);
                break;
            case R.id.nav_weather_map:
                // The map screens get only the weather data.
                startActivity(new Intent(this, MapActivity.class).putExtra("data", weatherData));
                break;
            case R.id.nav_temperature_map:
                startActivity(new Intent(this, MapViewActivity.class).putExtra("data", weatherData));
                break;
            case R.id.nav_feedback:
                new RatingDialog(this, new FeedbackEmailListener(this)).show();
                break;
        }
    }

    @Override
    public void onUnitsSelected(String temp, String wind, String pressure, String precip) {
        // Reloads the current place in the chosen units; loadWeather keeps them in the fields for
        // later loads.
        loadWeather(currentLocation, "7", temp, wind, pressure, precip);
    }

    /**
     * Remembers the notification setting and binds or unbinds the service that shows it. A
     * newly bound service gets the weather with the next refresh.
     */
    @Override
    public void onStateChanged(boolean isShowing) {
        // apply writes the flag in the background; onCreate reads it on the next start to decide
        // whether to bind.
        getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putBoolean("notification", isShowing).apply();
        if (isShowing && !serviceBound) {
            bindWeatherService();
            refreshWeather(currentLocation, "7");
        } else if (!isShowing && serviceBound) {
            // weatherService can still be null if the connection has not reported in yet, so the
            // notification is stopped only when it exists.
            if (weatherService != null) {
                weatherService.stopNotification();
            }
            unbindService(serviceConnection);
            serviceBound = false;
            weatherService = null;
        }
    }

    @Override
    public void onBack() {
        // The search panel closes first; otherwise the graph panel is hidden and the main content
        // comes back.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            hideSearch();
        } else {
            hideGraph();
            graphLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the activity happens only when the drawer is closed and neither panel is
        // visible.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (searchLayout.getVisibility() == View.VISIBLE || graphLayout.getVisibility() == View.VISIBLE) {
            onBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWeatherItemSelected(WeatherResponse weatherResponse) {
        // Kept for getCurrentWeather; the panel then closes and an interstitial is requested under
        // "click_location".
        selectedWeather = weatherResponse;
        hideSearch();
        AdManager.showInterstitial(this, "click_location");
    }

    @Override
    public void onWeatherItemChanged(WeatherResponse weatherResponse) {
        weatherHelper.remove(this, weatherResponse);
    }

    @Override
    public void onLocationItemSelected(SearchResult searchResult) {
        // Only the result's name is kept; the panel then closes and an interstitial is requested
        // under "click_search".
        searchQuery = searchResult.getName();
        hideSearch();
        AdManager.showInterstitial(this, "click_search");
    }

    @Override
    public void onUpdate(UpdateInfo info) {
        // A null info or URL does nothing; otherwise the link opens in whatever app handles
        // ACTION_VIEW.
        if (info != null && info.getUrl() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
        }
    }

    /**
     * Cancelling a forced update closes the app.
     */
    @Override
    public void onCancel() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Interstitials are allowed only while this screen is in front: enabled after
        // super.onResume and disabled before super.onPause.
        AdManager.enableInterstitials();
    }

    @Override
    protected void onPause() {
        AdManager.disableInterstitials();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate. locationManager is assigned at the start of requestLocation,
        // which onCreate always calls, so it is set here.
        clockHandler.removeCallbacks(clockRunnable);
        locationManager.removeUpdates(this);
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        AdManager.reset();
        super.onDestroy();
    }
}
