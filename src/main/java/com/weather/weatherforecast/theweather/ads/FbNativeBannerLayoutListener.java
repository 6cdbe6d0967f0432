/*
 * One-shot layout listener that runs after a native banner card is laid out and may cover the card
 * with an overlay that consumes every touch, then removes it after a delay. The chance and the
 * delay come from the "fb_native_banner" entry in AdManager.adUnitMap. Unlike the banner overlays,
 * this one is sized to the card rather than to the whole parent.
 */
package com.weather.weatherforecast.theweather.ads;

import android.os.Handler;
import android.support.compat.Config;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import java.util.Random;

class FbNativeBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FbNativeBannerListener owner;
    final CardView cardView;

    FbNativeBannerLayoutListener(FbNativeBannerListener owner, CardView cardView) {
        this.owner = owner;
        this.cardView = cardView;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters from the card's observer at once, so later layout passes do not add more
        // overlays.
        cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if (Config.DEBUG) return;

        // Randomly cover the ad card with a touch-swallowing layer for a configured time
        if (!AdManager.adUnitMap.containsKey("fb_native_banner")) return;
        AdUnitSettings adSettings = AdManager.adUnitMap.get("fb_native_banner");
        if (adSettings == null || adSettings.getShieldChance() <= 0) return;
        // A chance of 40 covers the card when nextInt(100) returns 0 to 39, and 0 or less never
        // covers it.
        if (new Random().nextInt(100) >= adSettings.getShieldChance()) return;

        try {
            RelativeLayout shieldLayout = new RelativeLayout(owner.activity);
            // Uses the card's size from this layout pass, so a card 320 by 120 px gets an overlay
            // of exactly 320 by 120.
            int adHeight = cardView.getHeight();
            int adWidth = cardView.getWidth();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adWidth, adHeight);
            shieldLayout.setLayoutParams(lp);
            shieldLayout.setOnTouchListener(new FbNativeBannerTouchBlocker(this));
            shieldLayout.setClickable(true);
            shieldLayout.setFocusableInTouchMode(true);
            shieldLayout.setFocusable(true);
            shieldLayout.requestFocus();
            shieldLayout.requestFocusFromTouch();
            owner.container.addView(shieldLayout);

            // Removal runs after getShieldDuration milliseconds on the looper of the thread
            // running this callback.
            new Handler().postDelayed(new FbNativeBannerRemoveTask(this, shieldLayout), adSettings.getShieldDuration());
        } catch (Exception e) {
            // A failure is printed, and the card stays uncovered.
            e.printStackTrace();
        }
    }
}
