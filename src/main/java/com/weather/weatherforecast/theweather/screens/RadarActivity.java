/*
 * Screen that shows an embedded windy.com map in a WebView with JavaScript enabled, centred on the
 * location of the WeatherResponse passed as the "data" extra. AdManager interstitials are enabled
 * while the screen is resumed and disabled when it pauses. A separate overlay view gets a
 * RadarTouchListener, which writes touch coordinates into this activity's fields.
 */
package com.weather.weatherforecast.theweather.screens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.ads.AdManager;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

public class RadarActivity extends AppCompatActivity {
    WebView webView;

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

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends on what
        // AdManager.showInterstitial does.
        AdManager.showInterstitial(this, "show_map");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new RadarWebViewClient(this));
        if (getIntent() != null) {
            WeatherResponse weatherResponse = (WeatherResponse) getIntent().getSerializableExtra("data");
            // When the extra is missing or has no location, no URL is loaded and the WebView stays
            // empty.
            if (weatherResponse != null && weatherResponse.getLocation() != null) {
                double latitude = weatherResponse.getLocation().getLat();
                double longitude = weatherResponse.getLocation().getLon();
                webView.loadUrl("https://embed.windy.com/?" + latitude + "," + longitude + ",5,wind,marker");
                Log.e("TAGGGGGGG", "onCreate: " + latitude + "," + longitude);
            }
        }
        initTouchListener();
    }

    private View touchView;
    /**
     * Set by RadarTouchListener: the down point on ACTION_DOWN, then the down point minus the up
     * point on ACTION_UP.
     */
    float downX = 0;
    float downY = 0;
    float deltaX = 0;
    float deltaY = 0;

    private void initTouchListener() {
        touchView = findViewById(R.id.view);
        touchView.setOnTouchListener(new RadarTouchListener(this));
    }

    public void closeScreen() {
        finish();
    }
}
