/*
 * Web view client for the map screen. It holds that activity and overrides onPageFinished with an
 * empty body, so finished loads trigger nothing.
 */
package com.weather.weatherforecast.theweather.screens;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MapViewWebViewClient extends WebViewClient {
    final MapViewActivity activity;

    MapViewWebViewClient(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }
}
