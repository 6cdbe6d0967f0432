/*
 * Touch listener for the banner overlay that reports every event as consumed, so touches stop at
 * the overlay.
 */
package com.weather.weatherforecast.theweather.ads;

import android.view.MotionEvent;
import android.view.View;

class AdmobBannerTouchBlocker implements View.OnTouchListener {
    final AdmobBannerLayoutListener owner;

    AdmobBannerTouchBlocker(AdmobBannerLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
