/*
 * Turns a tapped bottom bar tab into a layer name and asks the page already loaded in the map
 * WebView to show that layer by calling its setLayer function.
 */
package com.weather.weatherforecast.theweather.screens;

import android.webkit.WebView;

import com.roughike.bottombar.OnMenuTabClickListener;
import com.weather.weatherforecast.theweather.R;

/**
 * Switches the layer that assets/map.html shows to the one of the tapped bottom bar tab.
 */
class MapTabClickListener implements OnMenuTabClickListener {
    final MapActivity activity;
    final WebView webView;

    MapTabClickListener(MapActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onMenuTabSelected(int menuItemId) {
        String layer;
        switch (menuItemId) {
            case R.id.tab_precipitation:
                layer = "precipitation_new";
                break;
            case R.id.tab_clouds:
                layer = "clouds_new";
                break;
            case R.id.tab_wind:
                layer = "wind_new";
                break;
            case R.id.tab_pressure:
                layer = "pressure_new";
                break;
            // Ids with no case here fall back to temp_new.
            default:
                layer = "temp_new";
                break;
        }
        // A javascript: URL runs in the current page instead of navigating, so map.html must
        // define setLayer for the switch to take effect.
        webView.loadUrl("javascript:setLayer('" + layer + "')");
    }
}
