/*
 * Loads a map page from the app's assets into a WebView, centred on the location of the forecast
 * passed in the intent, and attaches a bottom tab bar whose click listener gets that WebView. The
 * page receives the latitude, the longitude and the apiKey string from default preferences as
 * query parameters. The WebView load and the bottom bar are set up only when the intent's response
 * has a location; saving state and loading ads on resume work either way.
 */
package com.weather.weatherforecast.theweather.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.roughike.bottombar.BottomBar;
import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.ads.AdManager;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

public class MapActivity extends AppCompatActivity {

    private BottomBar bottomBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String token = pref.getString("apiKey", "YOUR_API_KEY");

        double lat = 0;
        double lon = 0;
        if (getIntent() != null) {
            WeatherResponse data = (WeatherResponse) getIntent().getSerializableExtra("data");
            if (data != null && data.getLocation() != null) {
                lat = data.getLocation().getLat();
                lon = data.getLocation().getLon();
                Log.e("xxx", "onCreate: "+lat+" - "+lon );
                WebView ww = findViewById(R.id.webView);
                ww.getSettings().setJavaScriptEnabled(true);
                // The coordinates are appended as Java's double text, so 51.5 and -0.12 give
                // lat=51.5&lon=-0.12.
                ww.loadUrl("file:///android_asset/map.html?lat="+lat+"&lon="+lon+"&appid="+token);
                // savedInstanceState is passed to attach so that the bar can restore the state
                // written in onSaveInstanceState.
                bottomBar = BottomBar.attach(this, savedInstanceState);
                bottomBar.setItems(R.menu.menu_map_bottom);
                bottomBar.setOnMenuTabClickListener(new MapTabClickListener(this, ww));
            }
        }

    }

    @Override
    protected void onPause() {
        AdManager.disableInterstitials();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.enableInterstitials();
        // On resume this screen also loads an interstitial with "show_map", the same string
        // MapViewActivity passes when showing one on back.
        AdManager.loadInterstitial(this, "show_map");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // bottomBar stays null when onCreate found no location, hence the check.
        if (bottomBar != null) {
            bottomBar.onSaveInstanceState(outState);
        }
    }
}
