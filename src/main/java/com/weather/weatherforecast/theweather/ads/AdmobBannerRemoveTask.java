/*
 * Delayed task that removes one overlay from the banner group it was added to.
 */
package com.weather.weatherforecast.theweather.ads;

import android.widget.RelativeLayout;

class AdmobBannerRemoveTask implements Runnable {
    final AdmobBannerLayoutListener owner;
    final RelativeLayout layout;

    AdmobBannerRemoveTask(AdmobBannerLayoutListener owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        try {
            // A failure during removal is printed and ignored, so the task never throws to the
            // handler.
            owner.banner.group.removeView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
