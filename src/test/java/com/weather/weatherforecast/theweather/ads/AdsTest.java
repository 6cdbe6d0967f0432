/*
 * Exercises AdManager's static state through its tasks, handlers and listeners on a started main
 * screen, with the ad SDKs and remote config running offline. UpdateInfoTask, AdConfigTask and
 * AdListFetchTask take Base64-encoded JSON and either write into AdManager fields or call
 * AdManager.adListener, while FlurryConfigHandler.onFetchError drives the start-up path that can
 * show the update prompt. Because these fields are static and outlive a test, tests clear flags
 * such as paused and fallbackAttempted before use and put back networkMode and adListener after
 * replacing them. Work that finishes after a call returns is awaited with waitUntil or the main
 * looper's clock.
 */
package com.weather.weatherforecast.theweather.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryConfig;
import com.weather.weatherforecast.theweather.AppTest;
import com.weather.weatherforecast.theweather.MainActivity;
import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.dialog.UpdateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update prompt and the ads flows (start-up dialog, banners, remote config, interstitial
 * throttling and timeouts), offline as the SDKs run here.
 */
public class AdsTest extends AppTest {

    /**
     * The tasks take their JSON Base64-encoded; Base64.DEFAULT wraps long output with line breaks,
     * so the tasks decode wrapped input, as the long ad config below shows.
     */
    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
    }

    /**
     * Starts the main screen, then has the remote config answer as it does offline: the fetch
     * error requests the start-up interstitial, whose failure delivers a pending update.
     */
    private MainActivity startWithUpdate(String json) {
        MainActivity main = startMainWithWeather();
        // Both flags are static, so values left by the start-up inside startMainWithWeather or by
        // an earlier test are cleared before the fetch error below runs.
        AdManager.paused = false;
        AdManager.fallbackAttempted = false;
        new UpdateInfoTask().execute(encode(json));
        // The task parses after execute returns, so the test polls before sending the fetch error
        // that delivers the pending update.
        waitUntil(() -> AdManager.updatePending);
        new FlurryConfigHandler(FlurryConfig.getInstance()).onFetchError(false);
        return main;
    }

    @Test
    public void updateValueShowsThePromptAndUpdateOpensIt() {
        MainActivity main = startWithUpdate("{\"version_code\":25,\"status\":1,\"force\":false,\"url\":\"https://example.com/app\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        // Nothing is launched under Robolectric; the started intent is read back from the
        // activity's record, and the click also clears updatePending.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_update).performClick();
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://example.com/app", update.getDataString());
        assertFalse(AdManager.updatePending);
    }

    @Test
    public void cancellingAForcedUpdateClosesTheApp() {
        // With force true, txt_cancel finishes the main activity, seen through isFinishing.
        MainActivity main = startWithUpdate("{\"version_code\":30,\"status\":1,\"force\":true,\"url\":\"https://example.com/app\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updatePromptNeedsANewerVersionAndStatusOne() {
        // Version code 21 fails the newer-version rule the test name states, while 25 and 30 above
        // pass it; status stays 1 in every case, so that half of the rule is not varied.
        startWithUpdate("{\"version_code\":21,\"status\":1,\"force\":false,\"url\":\"u\"}");
        assertFalse(AdManager.updatePending);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void unreadableUpdateValueKeepsTheLastState() throws Exception {
        // get() blocks until each task finishes, so the three runs apply strictly in order without
        // polling.
        new UpdateInfoTask().execute(encode("{\"version_code\":25,\"status\":1,\"force\":false,\"url\":\"u\"}")).get();
        UpdateInfo good = AdManager.updateInfo;
        // A value without status, force and url, and a string that is not Base64, both leave the
        // first stored object in place; assertSame checks the reference, not just equal fields.
        new UpdateInfoTask().execute(encode("{\"version_code\":26}")).get();
        new UpdateInfoTask().execute("not base64 !").get();
        assertSame(good, AdManager.updateInfo);
        assertEquals(25, good.getVersionCode());
    }

    @Test
    public void startUpLoadingDialogClosesAndBannersFallBack() {
        MainActivity main = startMain();
        // The loading dialog is already showing before the config answers; onFetchError closes it
        // only after returning, hence the wait.
        assertTrue(ShadowDialog.getShownDialogs().contains(AdManager.loadingDialog));
        new FlurryConfigHandler(FlurryConfig.getInstance()).onFetchError(false);
        waitUntil(() -> !AdManager.loadingDialog.isShowing());
        assertTrue(AdManager.paused);
        // With no unit ids offline, the banner containers stay empty.
        assertEquals(0, ((RelativeLayout) main.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void adConfigValueFillsUnitsAndInterstitialConfigs() {
        MainActivity main = startMainWithWeather();
        AdManager.fallbackAttempted = false;
        new AdConfigTask().execute(encode("{\"network_mode\":2,"
                + "\"banners\":{\"admob_banner\":{\"id\":\"ca-app-pub-3940256099942544/6300978111\",\"shield_chance\":100,\"shield_duration\":1500}},"
                + "\"interstitials\":[{\"placement\":\"show_graph\",\"sdk\":\"admob\",\"id\":\"ca-app-pub-3940256099942544/1033173712\",\"weight\":1,\"retry\":1}]}"));
        // The flag was cleared above so only this task can set it; once set, the task has moved on
        // to the start-up interstitial and the fields below are filled.
        waitUntil(() -> AdManager.fallbackAttempted);

        assertEquals(2, AdManager.networkMode);
        AdUnitSettings banner = AdManager.adUnitMap.get("admob_banner");
        assertEquals("ca-app-pub-3940256099942544/6300978111", banner.getUrl());
        assertEquals(100, banner.getShieldChance());
        AdNetworkConfig graph = AdManager.findAdConfig(main, "show_graph");
        // As the assertions show, getUnitId gives the entry's sdk value and getTitle its id.
        assertEquals("admob", graph.getUnitId());
        assertEquals("ca-app-pub-3940256099942544/1033173712", graph.getTitle());
        // networkMode is static; setting it back to 1 keeps later tests on the mode the banner
        // test also restores.
        AdManager.networkMode = 1;
    }

    @Test
    public void unreadableAdConfigStillStartsTheStartUpInterstitial() {
        startMainWithWeather();
        AdManager.fallbackAttempted = false;
        AdManager.adUnitMap.clear();
        // Only network_mode, with no banners or interstitials: nothing enters the cleared unit
        // map, yet the task still goes on and sets fallbackAttempted.
        new AdConfigTask().execute(encode("{\"network_mode\":1}"));
        waitUntil(() -> AdManager.fallbackAttempted);
        assertTrue(AdManager.adUnitMap.isEmpty());
    }

    @Test
    public void moreAppsListReachesTheListener() {
        startMainWithWeather();
        List<ArrayList<AdListItem>> delivered = new ArrayList<>();
        // The listener is static and shared with the screens; it is restored only after the wait,
        // since restoring earlier could send the delivered list to the screens instead.
        AdsCallback screens = AdManager.adListener;
        AdManager.adListener = new AdsCallback() {
            public void onAdSelected(UpdateInfo state) {}
            public void onAdListLoaded(ArrayList<AdListItem> items) { delivered.add(items); }
            public void onAdsReady() {}
            public void onAdsUnavailable() {}
            public void onAdClosed(Activity activity, String placement, boolean fromCallback) {}
        };
        AdListFetchTask task = new AdListFetchTask();
        // One JSON object keyed a, holding one app entry, gives a delivered list of one item.
        task.execute(new String[]{encode("{\"a\":{\"id\":\"1\",\"name\":\"Radar\",\"icon\":\"i\",\"cover\":\"c\",\"priority\":1,"
                + "\"package_name\":\"p\",\"url\":\"u\",\"info\":\"x\",\"status\":1}}")});
        waitUntil(() -> !delivered.isEmpty());
        AdManager.adListener = screens;
        assertEquals(1, delivered.get(0).size());
    }

    @Test
    public void interstitialThrottlingCountsRequestsUntilItsTurn() {
        MainActivity main = startMainWithWeather();
        // Each requestInterstitial call moves this placement's config: after the first call
        // getOrder is 2, after the second getOrder is 3 and getLimit 4.
        AdManager.addAdConfig(main, "show_graph", "admob", "ca-app-pub-3940256099942544/1033173712", 2, 3);
        AdManager.requestInterstitial("show_graph", main);
        assertEquals(2, AdManager.findAdConfig(main, "show_graph").getOrder());

        AdManager.requestInterstitial("show_graph", main);
        AdNetworkConfig config = AdManager.findAdConfig(main, "show_graph");
        assertEquals(3, config.getOrder());
        assertEquals(4, config.getLimit());

        // Adding show_graph again keeps the existing admob entry instead of the fb values, while
        // getLimit comes back as 1.
        AdManager.addAdConfig(main, "show_graph", "fb", "other", 9, 9);
        config = AdManager.findAdConfig(main, "show_graph");
        assertEquals("admob", config.getUnitId());
        assertEquals(1, config.getLimit());
    }

    @Test
    public void unansweredInterstitialTimesOutIntoTheGraph() {
        MainActivity main = startMainWithWeather();
        AdManager.addAdConfig(main, "show_graph", "admob", "ca-app-pub-3940256099942544/1033173712", 1, 1);
        AdManager.loadInterstitial(main, "show_graph");
        // The click waits on the interstitial loaded above; offline nothing answers, so the
        // loading dialog shows and the graph stays hidden.
        main.findViewById(R.id.btn_graph).performClick();
        waitUntil(() -> AdManager.loadingDialog.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.graph_layout).getVisibility());

        // Advances the paused main looper's clock seven seconds so the delayed timeout runs
        // without real waiting; a timeout scheduled later than that would leave the graph hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        waitUntil(() -> main.findViewById(R.id.graph_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void interstitialsOnlyWhileAScreenIsInFront() {
        MainActivity main = startMainWithWeather();
        List<String> closed = new ArrayList<>();
        AdsCallback screens = AdManager.adListener;
        AdManager.adListener = new AdsCallback() {
            public void onAdSelected(UpdateInfo state) {}
            public void onAdListLoaded(ArrayList<AdListItem> items) {}
            public void onAdsReady() {}
            public void onAdsUnavailable() {}
            public void onAdClosed(Activity activity, String placement, boolean fromCallback) { closed.add(placement); }
        };
        // With interstitials disabled, showInterstitial reports show_map closed straight away and
        // clears its requested and shown marks, leaving show_map_full marked; the listener is
        // restored before the assertions, so the close arrives during the call.
        AdManager.disableInterstitials();
        AdManager.markRequested("show_map_full");
        AdManager.markRequested("show_map");
        AdManager.showInterstitial(main, "show_map");
        AdManager.adListener = screens;

        assertEquals("show_map", closed.get(0));
        assertFalse(AdManager.isRequested("show_map"));
        assertFalse(AdManager.isShown("show_map"));
        assertTrue(AdManager.isRequested("show_map_full"));
    }

    @Test
    public void bannerFallsBackByNetworkModeAndShieldSwallowsTouches() {
        MainActivity main = startMainWithWeather();
        RelativeLayout group = main.findViewById(R.id.banner_container);
        AdUnitSettings fbBanner = new AdUnitSettings();
        fbBanner.setUrl("IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID");
        AdManager.adUnitMap.put("fb_banner", fbBanner);
        AdUnitSettings admobBanner = new AdUnitSettings();
        admobBanner.setUrl("ca-app-pub-3940256099942544/6300978111");
        // With chance 100 and duration 1000, the shield is added on layout and removed once the
        // looper advances 1000 ms, as the child counts below show.
        admobBanner.setShieldChance(100);
        admobBanner.setShieldDuration(1000);
        AdManager.adUnitMap.put("admob_banner", admobBanner);

        // Mode 2 puts AdMob first: showBanner adds an AdMob AdView as child 0, and its failure
        // below switches to the Facebook banner.
        AdManager.networkMode = 2;
        AdManager.showBanner(main, group);
        com.google.android.gms.ads.AdView admob = (com.google.android.gms.ads.AdView) group.getChildAt(0);
        BannerAdListener listener = (BannerAdListener) admob.getAdListener();
        // Offline the SDK never reports a load, so the loaded callback and the layout pass that
        // adds the shield are called by hand.
        listener.onAdLoaded();
        new AdmobBannerLayoutListener(listener).onGlobalLayout();
        assertEquals(2, group.getChildCount());
        // Action 0 is a down event at (1, 1); true means the shield consumed the touch instead of
        // the banner beneath it.
        assertTrue(group.getChildAt(1).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, group.getChildCount());

        listener.onAdFailedToLoad(3);
        assertTrue(group.getChildAt(0) instanceof com.facebook.ads.AdView);
        // Mode 1 reverses the order: the Facebook banner comes first and its error falls back to
        // AdMob.
        AdManager.networkMode = 1;
        AdManager.showBanner(main, group);
        new FbBannerAdListener(main, group, (com.facebook.ads.AdView) group.getChildAt(0)).onError(null, null);
        assertTrue(group.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // In mode 1 AdMob is the fallback, so its failure leaves no network to try and hides the
        // whole container.
        new BannerAdListener(group, admob, main).onAdFailedToLoad(3);
        assertEquals(View.GONE, group.getVisibility());
    }
}
