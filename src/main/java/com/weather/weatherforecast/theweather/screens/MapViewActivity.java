/*
 * Shows a remote temperature map in a WebView centred on the forecast location from the intent,
 * with JavaScript enabled, a default WebChromeClient and a MapViewWebViewClient built with this
 * activity. A separate overlay view gets a MapViewTouchListener, also built with this activity.
 * Pressing back requests an interstitial instead of running the default back handling.
 */
package com.weather.weatherforecast.theweather.screens;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.ads.AdManager;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

public class MapViewActivity extends AppCompatActivity {

    WebView webView;
    private View touchView;

    float touchStartX = 0;
    float touchStartY = 0;

    float touchLastX = 0;
    float touchLastY = 0;


    private void setupTouchListener() {
        touchView = findViewById(R.id.view);
        touchView.setOnTouchListener(new MapViewTouchListener(this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not finish the activity here; it
        // only requests the interstitial.
        AdManager.showInterstitial(MapViewActivity.this,"show_map");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MapViewWebViewClient(this));
        double lat = 0;
        double lon = 0;
        if (getIntent() != null) {
            WeatherResponse data = (WeatherResponse) getIntent().getSerializableExtra("data");
            if (data != null && data.getLocation() != null) {
                lat = data.getLocation().getLat();
                lon = data.getLocation().getLon();
                // When the response or its location is missing nothing is loaded, and the WebView
                // stays blank.
                webView.loadUrl("https://maps.darksky.net/@temperature," + lat + "," + lon + ",9");
            }
        }
        // The touch listener is attached whether or not a page was loaded.
        setupTouchListener();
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
    }
}
