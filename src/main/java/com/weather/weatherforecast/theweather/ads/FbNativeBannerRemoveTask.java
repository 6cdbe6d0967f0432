/*
 * Delayed task that removes one overlay from the native banner's container.
 */
package com.weather.weatherforecast.theweather.ads;

import android.widget.RelativeLayout;

class FbNativeBannerRemoveTask implements Runnable {
    final FbNativeBannerLayoutListener owner;
    final RelativeLayout layout;

    FbNativeBannerRemoveTask(FbNativeBannerLayoutListener owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        try {
            // A removal failure is printed and ignored, so nothing is thrown back into the
            // handler.
            owner.owner.container.removeView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
