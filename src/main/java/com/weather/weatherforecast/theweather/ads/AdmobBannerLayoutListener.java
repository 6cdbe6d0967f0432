/*
 * One-shot layout listener that runs after a banner's first layout pass and may lay a full-size
 * overlay over the banner's group. The overlay consumes every touch and is removed after a delay.
 * The chance and the delay come from the "admob_banner" entry in AdManager.adUnitMap, and debug
 * builds skip it.
 */
package com.weather.weatherforecast.theweather.ads;

import android.os.Handler;
import android.support.compat.Config;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.Random;

class AdmobBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BannerAdListener banner;

    AdmobBannerLayoutListener(BannerAdListener banner) {
        this.banner = banner;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself before any check, so even the debug and no-settings paths consider
        // the overlay only once per registration.
        banner.adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if (Config.DEBUG) return;

        // Randomly cover the banner with a touch-swallowing layer for a configured time
        if (!AdManager.adUnitMap.containsKey("admob_banner")) return;
        AdUnitSettings adSettings = AdManager.adUnitMap.get("admob_banner");
        if (adSettings == null || adSettings.getShieldChance() <= 0) return;
        // The chance is a percentage: nextInt(100) yields 0 to 99, so a chance of 30 shows the
        // overlay when the roll is 0 to 29, and 100 or more always shows it.
        if (new Random().nextInt(100) >= adSettings.getShieldChance()) return;

        try {
            RelativeLayout shieldLayout = new RelativeLayout(banner.activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            shieldLayout.setLayoutParams(lp);
            shieldLayout.setOnTouchListener(new AdmobBannerTouchBlocker(this));
            shieldLayout.setClickable(true);
            shieldLayout.setFocusableInTouchMode(true);
            shieldLayout.setFocusable(true);
            // Focus moves to the overlay so it, not the banner beneath, holds focus while shown.
            shieldLayout.requestFocus();
            shieldLayout.requestFocusFromTouch();
            banner.group.addView(shieldLayout);

            // Handler() binds to the current thread's looper, which runs layout callbacks, so
            // removal happens there after getShieldDuration milliseconds.
            new Handler().postDelayed(new AdmobBannerRemoveTask(this, shieldLayout), adSettings.getShieldDuration());
        } catch (Exception e) {
            // A failure while building or adding the overlay is only printed, and the banner stays
            // uncovered.
            e.printStackTrace();
        }
    }
}
