/*
 * WebViewClient for the map view that keeps a reference to the callback that installed it and does
 * nothing when a page finishes loading.
 */
package com.weather.weatherforecast.theweather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WindyWebViewClient extends WebViewClient
{
    final WeatherRetryCallback retryCallback;

    WindyWebViewClient(final WeatherRetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public void onPageFinished(final WebView webView, final String s) {
    }
}
