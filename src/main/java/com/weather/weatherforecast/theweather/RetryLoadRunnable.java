/*
 * Runnable that checks connectivity when it runs, not when it is created. With a network, it calls
 * loadData with the delay stored at construction. Without one, it shows the no-internet layout and
 * text and hides the graph, content, loading and header layouts.
 */
package com.weather.weatherforecast.theweather;

import android.view.View;

import com.weather.weatherforecast.theweather.ads.AdManager;

class RetryLoadRunnable implements Runnable {
    final MainActivity owner;

    final int delay;

    RetryLoadRunnable(MainActivity owner, int delay) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (AdManager.isNetworkAvailable(owner)) {
            owner.loadData(delay);
        } else {
            // Content, graph, loading and header are all hidden, so the no-internet views are the
            // only ones of these left visible.
            owner.noInternetLayout.setVisibility(View.VISIBLE);
            owner.noInternetText.setVisibility(View.VISIBLE);
            owner.graphLayout.setVisibility(View.GONE);
            owner.contentLayout.setVisibility(View.GONE);
            owner.loadingLayout.setVisibility(View.GONE);
            owner.headerLayout.setVisibility(View.GONE);
        }
    }
}
