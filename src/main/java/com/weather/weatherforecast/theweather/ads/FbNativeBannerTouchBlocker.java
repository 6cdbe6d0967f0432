package com.weather.weatherforecast.theweather.ads;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the native banner overlay that reports every event as consumed, so taps stop
 * there.
 */
class FbNativeBannerTouchBlocker implements View.OnTouchListener {
    final FbNativeBannerLayoutListener owner;

    FbNativeBannerTouchBlocker(FbNativeBannerLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
