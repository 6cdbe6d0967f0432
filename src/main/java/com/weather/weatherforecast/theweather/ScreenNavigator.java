/*
 * Receives ad callbacks for the main activity. onAdClosed uses the ad's tag to choose the screen
 * change that follows a closed ad: reload the current or searched location, swap in the graph, or
 * close a map screen. onAdSelected may open an update dialog from the update info.
 * onAdsUnavailable fills the activity's banner and native-ad containers. Every UI change goes
 * through the main activity's fields, such as its layouts, units, search view and scroll view.
 */
package com.weather.weatherforecast.theweather;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.weather.weatherforecast.theweather.ads.AdListItem;
import com.weather.weatherforecast.theweather.ads.AdManager;
import com.weather.weatherforecast.theweather.ads.AdsCallback;
import com.weather.weatherforecast.theweather.ads.UpdateInfo;
import com.weather.weatherforecast.theweather.dialog.UpdateDialog;
import com.weather.weatherforecast.theweather.screens.MapViewActivity;
import com.weather.weatherforecast.theweather.screens.RadarActivity;

import java.util.ArrayList;

class ScreenNavigator implements  AdsCallback {
    final MainActivity activity;

    ScreenNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsReady() {

    }

    /**
     * The Activity parameter shadows the field: this.activity is always the main activity, and the
     * bare name is the activity the ad closed over. An unknown tag matches no case and does
     * nothing.
     */
    @Override
    public void onAdClosed(Activity activity, String adsType, boolean b) {
        Log.e("UUUUUUUUUUU", "changeScreen: ");
        switch (adsType) {
            // Location tap: hide the keyboard, reload the current location if online, then return
            // to the top of the content view.
            case "click_location":
                // The keyboard can only be hidden through a focused view's window token, so
                // nothing is hidden when no view has focus.
                View view = this.activity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm =
                            (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                if (AdManager.isNetworkAvailable(this.activity)) {
                    // Each link of the chain is null-checked, so a missing weather, location or
                    // name skips the reload instead of throwing.
                    if (this.activity.getCurrentWeather() != null && this.activity.getCurrentWeather().getLocation() != null && this.activity.getCurrentWeather().getLocation().getName() != null) {
                        this.activity.loadWeather(this.activity.getCurrentWeather().getLocation().getName(), "7", this.activity.temperatureUnit, this.activity.windUnit, this.activity.pressureUnit, this.activity.precipUnit);
                    }
                } else {
                    // When offline, the loading layout is dropped and the content and header are
                    // restored, so the screen is not left blank.
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.contentLayout.setVisibility(View.VISIBLE);
                    this.activity.headerLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(this.activity, "No internet!", Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not a reload started: the graph is hidden, the content is shown
                // and the view scrolls to the top.
                this.activity.hideGraph();
                this.activity.contentLayout.setVisibility(View.VISIBLE);
                this.activity.graphLayout.setVisibility(View.GONE);
                this.activity.scrollView.smoothScrollTo(0, 0);
                break;
            case "show_graph":

                // The graph is drawn from the activity's current data and its four units, and
                // replaces the content layout on screen.
                this.activity.showGraph();
                this.activity.contentLayout.setVisibility(View.GONE);
                this.activity.graphLayout.setVisibility(View.VISIBLE);
                this.activity.graphView.showWeather(this.activity.weatherData, this.activity.temperatureUnit, this.activity.windUnit, this.activity.pressureUnit, this.activity.precipUnit);
                break;
            case "show_map":
                // Checks the callback's activity, not the field: the ad shown on back closes the
                // radar or temperature map screen it was shown over.
                if (activity != null && activity instanceof RadarActivity) {
                    ((RadarActivity) activity).closeScreen();
                } else if (activity instanceof MapViewActivity) {
                    activity.finish();
                }
                break;
            // Same flow as "click_location", but it loads the text in the activity's searchQuery
            // rather than the current location's name.
            case "click_search":
                if (AdManager.isNetworkAvailable(this.activity)) {
                    this.activity.loadWeather(this.activity.searchQuery, "7", this.activity.temperatureUnit, this.activity.windUnit, this.activity.pressureUnit, this.activity.precipUnit);
                } else {
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.contentLayout.setVisibility(View.VISIBLE);
                    this.activity.headerLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(this.activity, "No internet!", Toast.LENGTH_SHORT).show();
                }
                this.activity.scrollView.smoothScrollTo(0, 0);
                // The search view is reset after either branch, so a failed offline search also
                // clears it.
                this.activity.searchView.resetSearch();
                this.activity.hideGraph();
                this.activity.contentLayout.setVisibility(View.VISIBLE);
                this.activity.graphLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAdSelected(UpdateInfo info) {
        Log.e("UUUUUUUUUUU", "showUpdateScreen: ");
        if (info.getVersionCode() > 21 && info.getStatus() == 1) {
            UpdateDialog dialog = new UpdateDialog(activity);
            dialog.setPendingUpdate(info);
            // The main activity is set as the dialog's callback.
            dialog.setCallback(activity);
            if (info.isForce()) {
                // A forced update sets cancel mode 1, and any other update sets mode 2.
                dialog.setCancelMode(1);
            } else {
                dialog.setCancelMode(2);
            }
            dialog.show();
        }
        Log.e("xxx", "showUpdateScreen: " + 21);

    }

    @Override
    public void onAdListLoaded(ArrayList<AdListItem> items) {
        Log.e("UUUUUUUUUUU", "onMoreAppLoaded: ");

    }

    @Override
    public void onAdsUnavailable() {
        // Puts a banner and a native banner into the main activity's two ad containers.
        AdManager.showBanner(activity, activity.bannerContainer);
        AdManager.showNativeBanner(activity, activity.nativeAdContainer);
    }
}
