/*
 * Web view client for the radar screen. It keeps the activity and leaves onPageFinished empty, so
 * finished page loads do nothing.
 */
package com.weather.weatherforecast.theweather.screens;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RadarWebViewClient extends WebViewClient {
    final RadarActivity activity;

    RadarWebViewClient(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }
}
