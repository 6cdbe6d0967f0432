/*
 * One-shot layout listener that runs after a Facebook banner is laid out and may lay a full-size
 * overlay over the container. The overlay consumes every touch and is removed after a delay. The
 * chance and the delay come from the "fb_banner" entry in AdManager.adUnitMap, and debug builds
 * skip it.
 */
package com.weather.weatherforecast.theweather.ads;

import android.os.Handler;
import android.support.compat.Config;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.Random;

class FbBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FbBannerAdListener owner;

    FbBannerLayoutListener(FbBannerAdListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first, so the overlay is considered only once even when the method
        // returns early.
        owner.adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if (Config.DEBUG) return;

        // Randomly cover the banner with a touch-swallowing layer for a configured time
        if (!AdManager.adUnitMap.containsKey("fb_banner")) return;
        AdUnitSettings adSettings = AdManager.adUnitMap.get("fb_banner");
        if (adSettings == null || adSettings.getShieldChance() <= 0) return;
        // Roll 0 to 99 against a percentage: a chance of 25 covers the banner on rolls 0 to 24,
        // roughly one load in four.
        if (new Random().nextInt(100) >= adSettings.getShieldChance()) return;

        try {
            RelativeLayout shieldLayout = new RelativeLayout(owner.activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            shieldLayout.setLayoutParams(lp);
            shieldLayout.setOnTouchListener(new FbBannerTouchBlocker(this));
            shieldLayout.setClickable(true);
            shieldLayout.setFocusableInTouchMode(true);
            shieldLayout.setFocusable(true);
            shieldLayout.requestFocus();
            shieldLayout.requestFocusFromTouch();
            owner.container.addView(shieldLayout);

            // Removal runs on this thread's looper after getShieldDuration milliseconds.
            new Handler().postDelayed(new FbBannerRemoveTask(this, shieldLayout), adSettings.getShieldDuration());
        } catch (Exception e) {
            // Any failure is only printed, and the banner then stays uncovered.
            e.printStackTrace();
        }
    }
}
