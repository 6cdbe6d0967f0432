package com.weather.weatherforecast.theweather.ads;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the banner overlay that consumes every event, so taps go no further.
 */
class FbBannerTouchBlocker implements View.OnTouchListener {
    final FbBannerLayoutListener owner;

    FbBannerTouchBlocker(FbBannerLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
