/*
 * Runs banner, native banner and interstitial ads from Facebook Audience Network and Google AdMob
 * for the current activity, with all state held in static fields. init stores the callback and
 * enabled flag, registers lifecycle callbacks, starts both SDKs, shows a blocking loading dialog
 * and starts a Flurry config fetch. If that setup throws, init requests the start placement's
 * interstitial directly. Interstitial progress per placement lives in bracketed-key string sets
 * that loadInterstitial, showInterstitial and showInterstitialOrFallback test and clear. Pacing
 * counters per placement are kept as a JSON list in shared preferences and updated by
 * requestInterstitial and showInterstitialAd.
 */
package com.weather.weatherforecast.theweather.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.compat.Config;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeBannerAd;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.weather.weatherforecast.theweather.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdManager {
    /**
     * Container views are held weakly so these static fields do not keep a view or its activity
     * alive. Each clear method checks both the reference and its target for null before using it.
     */
    private static WeakReference<ViewGroup> overlayContainer;
    private static WeakReference<ViewGroup> nativeBannerContainer;
    private static WeakReference<ViewGroup> bannerContainer;
    // Placement keys are tracked by appending them to these builders.
    private static StringBuilder requestedKeys = new StringBuilder();
    /**
     * Each builder is a set of placement keys stored as concatenated text, each key in brackets.
     * Membership is an indexOf test of the bracketed key, so only the whole key matches. The mark
     * methods append a key only when it is absent, so each key appears at most once.
     */
    private static StringBuilder readyKeys = new StringBuilder();
    private static StringBuilder pendingKeys = new StringBuilder();
    private static StringBuilder shownKeys = new StringBuilder();
    private static StringBuilder loadedKeys = new StringBuilder();
    private static StringBuilder extraKeys = new StringBuilder();
    /**
     * Set by init and checked on every load and show path. When it is false, banners are hidden,
     * interstitials are reported closed without an ad, and the loading dialog is suppressed
     * through the "a" preference.
     */
    static boolean adsEnabled = true;
    private static boolean lifecycleRegistered = false;
    /**
     * This is the last activity passed to init or showInterstitial. dismissLoadingDialog and the
     * clear methods return early while it is null or finishing.
     */
    static Activity currentActivity;
    static AdEventListener eventListener;
    /**
     * This value and the other encoded ids are only used after passing through Config.ddd.
     */
    private static String encodedFlurryKey = "HwZbBm7ftU3n8qyfuIE8gwOCLFkRaU6ZZBJCnnEGWgw=";
    private static String encodedKeyH = "";
    private static String encodedKeyI = "";
    private static int versionCode = 152;
    static AdsCallback adListener;
    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class, so
     * timeout tasks posted here run on that thread.
     */
    private static Handler mainHandler = new Handler();
    /**
     * Starts false and is turned on only by enableInterstitials. While it is false,
     * showInterstitialOrFallback reports every placement as closed without showing an ad, and
     * reset turns it off again.
     */
    private static boolean interstitialAllowed = false;
    private static boolean flurryInitialized = false;
    private static FlurryConfigHandler configListener;

    private static String testDeviceId = "YOUR_TEST_DEVICE_ID";
    /**
     * Unit settings keyed by names such as "admob_banner" or "fb_native_banner". Outside debug
     * builds, a non-empty URL in an entry replaces the encoded default unit id. reset clears the
     * map.
     */
    static HashMap<String, AdUnitSettings> adUnitMap = new HashMap<>();
    static AdListFetchTask adListFetchTask;
    private static boolean resumeFlag = false;
    private static boolean needsReinit = false;
    private static String encodedFbBannerId = "";
    private static String encodedUnusedG = "";
    private static String encodedAdmobBannerId = "";
    private static String encodedUnusedI = "";
    private static String encodedFbNativeBannerId = "";
    private static String encodedAdmobNativeId = "";
    static boolean paused = false;
    static UpdateInfoTask updateInfoTask;
    static UpdateInfo updateInfo;
    private static HashMap<String, InterstitialAd> admobInterstitials = new HashMap<>();
    private static HashMap<String, com.facebook.ads.InterstitialAd> fbInterstitials = new HashMap<>();
    static AdConfigTask adConfigTask;
    static Dialog loadingDialog;
    private static DismissDialogTask dismissDialogTask;
    /**
     * A value of 1 makes showBanner and showNativeBanner use Facebook, and any other value makes
     * them use AdMob.
     */
    static int networkMode = 1;
   /**
    * Holds the last key passed to requestInterstitial, showInterstitialAd or
    * showInterstitialOrFallback. reset sets it back to null.
    */
   static String currentPlacement = null;
   static ArrayList<AdListItem> adListItems = new ArrayList<>();
    /**
     * Limits init's direct-request fallback to one attempt. Only clearAllState resets it.
     */
    static boolean fallbackAttempted = false;
    /**
     * The single AdTimeoutTask currently queued on mainHandler, or null when none is queued.
     */
    private static Runnable timeoutRunnable;
    static boolean updatePending = false;
    static boolean adListReady = false;

    /**
     * The stored form of a key in the key builders.
     */
    private static String entry(String key) {
        // For example, "home" is stored as "[home]". The brackets keep a test for "home" from
        // matching inside "[homepage]".
        return "[" + key + "]";
    }

    /**
     * Deletes the one stored occurrence. The mark methods never add a key twice, so a single
     * delete empties the key from the set, and an absent key is a no-op.
     */
    static void removePendingKey(String placement) {
        try {
            int index = pendingKeys.indexOf(entry(placement));
            if (index < 0) return;
            pendingKeys.delete(index, index + entry(placement).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void markShown(String placement) {
        try {
            if (shownKeys.indexOf(entry(placement)) == -1) {
                shownKeys.append(entry(placement));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean isShown(String placement) {
        return shownKeys.indexOf(entry(placement)) != -1;
    }

    /**
     * Matches the stored configs on their network field, ignoring case, and returns the first
     * match or null. If loadAdConfigs returns null after a JSON error, the loop throws, the
     * exception is caught here, and the result is null.
     */
    public static AdNetworkConfig findAdConfig(Context context, String network) {
        AdNetworkConfig config = null;

        try {

            for (AdNetworkConfig c : loadAdConfigs(context)) {
                if (c.getNetwork().equalsIgnoreCase(network)) {
                    config = c;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }
   /**
    * Gson returns null for a missing preference, and that becomes an empty list. A
    * JsonSyntaxException from malformed stored JSON leaves the result null, so callers must handle
    * both an empty list and null.
    */
   public static ArrayList<AdNetworkConfig> loadAdConfigs(Context context) {
        ArrayList<AdNetworkConfig> configs = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "NAME_PREF", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("Ads", null);
            Type type = new AdListTypeToken().getType();
            configs = gson.fromJson(json, type);
            if (configs == null) {
                configs = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return configs;
    }

    public static void enableInterstitials() {
        interstitialAllowed = true;
    }

    /**
     * flurryInitialized is set before build, so a failed build is never retried. The config
     * listener and fetch below run on every call and sit outside the try; each call's listener
     * replaces the previous one. Their exceptions reach init's catch, which starts the fallback
     * path.
     */
    private static void initFlurry(Activity activity) {

        try {
            if (!flurryInitialized) {
                flurryInitialized = true;

                String apiKey = Config.ddd(encodedFlurryKey);

                new FlurryAgent.Builder()
                        .withLogEnabled(false)
                        .build(activity, apiKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        FlurryConfig config = FlurryConfig.getInstance();
        if (configListener != null) {
            config.unregisterListener(configListener);
        }
        configListener = new FlurryConfigHandler(config);
        config.registerListener(configListener);
        config.fetchConfig();
    }

    /**
     * The container reference is stored before loading so that clearBanner can destroy the ad view
     * later. A null container does nothing, and a non-null one is hidden when ads are off or the
     * device is offline.
     */
    public static void showBanner(Activity activity, ViewGroup bannerContainer) {
        if (adsEnabled && isNetworkAvailable(activity) && bannerContainer != null) {
            AdManager.bannerContainer = new WeakReference<>(bannerContainer);
            if (networkMode == 1) {
                loadFbBanner(activity, bannerContainer);
            } else {
                loadAdmobBanner(activity, bannerContainer);
            }
        } else if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * markLoaded runs before any branch, so a later showInterstitialAd for this placement passes
     * its isLoaded check.
     */
    public static void showInterstitial(Activity activity, String placement) {

        currentActivity = activity;

        markLoaded(placement);


        // Branches are tried in order. A requested ad is shown, a ready key is cleared and
        // reported closed, and a pending key waits under a timeout with the loading dialog.
        // Anything else is reported closed.
        if (isRequested(placement) && adsEnabled && isNetworkAvailable(activity)) {

            showInterstitialOrFallback(activity, placement);
        } else if (isReady(placement)) {
            // The key is cleared here even when no adListener is set. The last branch below clears
            // it only when an adListener exists.
            clearKey(placement);
            if (adListener != null) {
                dismissLoadingDialog();
                adListener.onAdClosed(activity, placement, false);
            }
        } else if (isPending(placement) && isNetworkAvailable(activity)) {
            // The ad is still loading, so the timeout bounds how long the loading dialog waits.
            // The default wait is 7000 ms.
            scheduleTimeout(placement);

            if (isNetworkAvailable(activity) && adsEnabled) {
                showLoadingDialog(currentActivity);
            }

        } else {
            if (adListener != null) {
                clearKey(placement);
                dismissLoadingDialog();
                adListener.onAdClosed(activity, placement, false);
            }
        }
    }

    /**
     * The new entry goes through saveAdConfig's merge. If a config for this network is already
     * stored, only its limit and order are overwritten, and the stored unit id, title, weight and
     * retryCount are kept.
     */
    public static void addAdConfig(Activity activity, String network, String unitId, String title, int weight, int retryCount) {
        AdNetworkConfig config = new AdNetworkConfig();
        config.setNetwork(network);
        config.setUnitId(unitId);
        config.setTitle(title);
        config.setWeight(weight);
        config.setRetryCount(retryCount);


        saveAdConfig(activity, config);
    }

    public static void init(Activity activity, boolean enabled, AdsCallback callback) {

        adListener = callback;
        currentActivity = activity;
        adsEnabled = enabled;

        // The "a" preference stores the inverse of enabled. showLoadingDialog reads it and returns
        // early when it is true, so disabling ads also suppresses the dialog.
        if (!enabled) {
            savePrefBoolean(currentActivity, "a", true);
        } else {
            savePrefBoolean(currentActivity, "a", false);
        }

        // Lifecycle registration and SDK initialization happen before the network check, so they
        // run even when the device is offline.
        registerLifecycleCallbacks(activity.getApplication());
        initAds(activity);

        eventListener = new AdEventHandler(callback);
        AdSettings.addTestDevice(testDeviceId);


        // When the device is offline, init skips Flurry, hides any dialog and reports
        // onAdsUnavailable through the callback.
        if (isNetworkAvailable(currentActivity)) {
            if (!needsReinit) {
                if (adsEnabled) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                    }
                    showLoadingDialog(currentActivity);
                } else {
                    dismissLoadingDialog();
                }

            } else {
                if (!adsEnabled) {
                    dismissLoadingDialog();
                }
            }

            // Both flags are cleared before the Flurry fetch starts, whatever path the code took
            // above.
            resumeFlag = false;
            needsReinit = false;

            try {
                // initFlurry catches failures of its own build step. Exceptions from its config
                // listener and fetch step propagate to this catch.
                initFlurry(activity);

            } catch (Exception e) {
                e.printStackTrace();
                if (!adsEnabled || fallbackAttempted) {
                    dismissLoadingDialog();
                    if (callback != null) {
                        callback.onAdsUnavailable();
                    }
                    return;
                } else {
                    // The fallback runs at most once until clearAllState resets fallbackAttempted.
                    // A second failure goes straight to onAdsUnavailable. The Config.startPlacement() key
                    // gets the longer 10000 ms timeout.
                    fallbackAttempted = true;
                    String key = Config.startPlacement();
                    scheduleTimeout(key);
                    // The key is marked loaded before the request, so the later show is not
                    // rejected by the isLoaded check in showInterstitialAd.
                    markLoaded(key);
                    requestInterstitial(key, currentActivity);
                    return;
                }
            }

        } else {
            dismissLoadingDialog();
            if (callback != null) {
                callback.onAdsUnavailable();
            }
        }
    }

    /**
     * The flag is set before registering, so registration is attempted at most once per process,
     * even if the call throws.
     */
    private static void registerLifecycleCallbacks(Application application) {
        try {
            if (!lifecycleRegistered) {
                lifecycleRegistered = true;
                AdOverlayCallbacks callback = new AdOverlayCallbacks();
                application.registerActivityLifecycleCallbacks(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs a read-modify-write of the whole stored list. Every stored entry whose network
     * matches, ignoring case, gets the new limit and order. If none matches, the new config is
     * appended. If loadAdConfigs returns null, the loop throws, the exception is caught, and
     * nothing is saved.
     */
    public static void saveAdConfig(Context context, AdNetworkConfig config) {

        if (config == null) {
            return;
        }

        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "NAME_PREF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();

            boolean duplicate = false;
            ArrayList<AdNetworkConfig> configs = loadAdConfigs(context);

            for (AdNetworkConfig c : configs) {
                if (c.getNetwork().equalsIgnoreCase(config.getNetwork())) {
                    duplicate = true;
                    c.setLimit(config.getLimit());
                    c.setOrder(config.getOrder());
                }
            }

            if (!duplicate) {
                configs.add(config);
            }

            String json = gson.toJson(configs);

            editor.putString("Ads", json);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next loadAdConfigs already sees this list.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void savePrefBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("pref_a", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns false when the key was never written, so the loading dialog is allowed before the
     * first init.
     */
    private static boolean getPrefBoolean(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("pref_a", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    public static void disableInterstitials() {
        interstitialAllowed = false;
    }

    /**
     * Any existing dialog is cancelled and replaced, so at most one loading dialog is tracked. The
     * dialog cannot be cancelled by the user and stays until dismissLoadingDialog or reset removes
     * it.
     */
    private static void showLoadingDialog(Activity activity) {

        try {

            if (activity == null || activity.isFinishing()) {
                return;
            }

            try {
                if (getPrefBoolean(activity, "a")) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (loadingDialog != null) {
                loadingDialog.cancel();
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            loadingDialog = new Dialog(activity);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            RelativeLayout relativeLayout = new RelativeLayout(activity);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#EFF0F1"));
            shape.setCornerRadius(10);
            shape.setStroke(2, Color.WHITE);
            relativeLayout.setBackground(shape);
            loadingDialog.setContentView(relativeLayout);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            params.copyFrom(loadingDialog.getWindow().getAttributes());
            // The dialog is sized from the display. For example, on a 1080 by 1920 screen it
            // becomes 1026 by 1728 pixels. The same size is applied again through setLayout below.
            params.width = (int) (metrics.widthPixels * 0.95);
            params.height = (int) (metrics.heightPixels * 0.90);
            loadingDialog.getWindow().setAttributes(params);

            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.getWindow().setLayout((int) (metrics.widthPixels * 0.95), (int) (metrics.heightPixels * 0.90));

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params2.topMargin = 16;
            params2.leftMargin = 16;
            params2.rightMargin = 16;
            params2.bottomMargin = 32;
            TextView textView1 = new TextView(activity);
            textView1.setGravity(Gravity.CENTER);
            textView1.setLayoutParams(params2);
            String thisAd = activity.getResources().getString(R.string.this_ad);
            textView1.setText(thisAd);


            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(150, 150);
            params3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            ProgressBar progressBar = new ProgressBar(activity);
            // A generated id is needed because the "Ads Loading..." text is positioned BELOW the
            // progress bar by id.
            progressBar.setId(View.generateViewId());
            progressBar.setLayoutParams(params3);
            relativeLayout.addView(progressBar);
            relativeLayout.addView(textView1);

            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params4.addRule(RelativeLayout.BELOW, progressBar.getId());
            TextView textView2 = new TextView(activity);
            textView2.setText("Ads Loading...");
            textView2.setLayoutParams(params4);

            relativeLayout.addView(textView2);

            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);

            // Building the dialog may run on any thread, but showing it is handed to the UI
            // thread.
            activity.runOnUiThread(new DialogShowTask());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showBanner, but stores the container for clearNativeBanner and picks the native
     * loaders.
     */
    public static void showNativeBanner(Activity activity, ViewGroup nativeBannerContainer) {

        if (adsEnabled && isNetworkAvailable(activity) && nativeBannerContainer != null) {
            AdManager.nativeBannerContainer = new WeakReference<>(nativeBannerContainer);
            if (networkMode == 1) {
                loadFbNativeBanner(activity, nativeBannerContainer);
            } else {
                loadAdmobNativeBanner(activity, nativeBannerContainer);
            }
        } else if (nativeBannerContainer != null) {
            nativeBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first call starts a request. The placement is marked pending before
     * requestInterstitial, so repeat calls while it loads are ignored until clearKey removes the
     * key.
     */
    public static void loadInterstitial(Activity activity, String placement) {


        try {
            if (!isRequested(placement) && !isPending(placement) && adsEnabled && isNetworkAvailable(activity)) {
                markPending(placement);
                requestInterstitial(placement, activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each SDK has its own try block, so a failure in one does not stop the other from
     * initializing.
     */
    private static void initAds(Context context) {

        try {
            MobileAds.initialize(context, new AdsInitListener());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            AudienceNetworkAds.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static void markLoaded(String placement) {
        try {
            if (loadedKeys.indexOf(entry(placement)) == -1) {
                loadedKeys.append(entry(placement));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored config fields are used as follows: network holds the placement key, unitId holds
     * "admob" or "fb", and title holds the SDK unit id. The ad map is searched for the entry keyed
     * by this placement.
     */
    private static void showInterstitialAd(String placement, Activity activity) {

        currentPlacement = placement;

        AdNetworkConfig config = findAdConfig(activity, placement);

        if (config == null) {
            return;
        }

        if (config.getUnitId().equalsIgnoreCase("admob")) {
            for (Map.Entry<String, InterstitialAd> entry : admobInterstitials.entrySet()) {
                String name = entry.getKey();
                if (config.getNetwork().equalsIgnoreCase(name)) {
                    InterstitialAd interstitialAd = entry.getValue();
                    if ((interstitialAd != null) && interstitialAd.isLoaded() && isLoaded(placement)) {
                        interstitialAd.show();
                        // After a successful show, limit is reset to 1 and saved.
                        // requestInterstitial will then skip loads until limit climbs back to
                        // retryCount.
                        config.setLimit(1);
                        saveAdConfig(activity, config);
                        break;
                    } else {

                        // When an ad exists but is not ready, eventListener is told first. Only
                        // when it is null is the key cleared and the placement reported closed.
                        if (eventListener != null) {
                            eventListener.onError(placement, "Haven't load the ad");
                        } else if (adListener != null && activity != null) {
                            clearKey(placement);
                            adListener.onAdClosed(activity, placement, false);
                        } else {
                            clearKey(placement);
                        }
                    }
                }
            }

        } else if (config.getUnitId().equalsIgnoreCase("fb")) {

            for (Map.Entry<String, com.facebook.ads.InterstitialAd> entry : fbInterstitials.entrySet()) {
                String name = entry.getKey();

                if (config.getNetwork().equalsIgnoreCase(name)) {
                    com.facebook.ads.InterstitialAd interstitialAd = entry.getValue();

                    if ((interstitialAd != null) && interstitialAd.isAdLoaded() && isLoaded(placement)) {
                        interstitialAd.show();
                        config.setLimit(1);
                        saveAdConfig(activity, config);
                        break;
                    } else {
                        if (eventListener != null) {
                            eventListener.onError(placement, "Haven't load the ad");
                        } else if (adListener != null && activity != null) {
                            clearKey(placement);
                            adListener.onAdClosed(activity, placement, false);
                        } else {
                            clearKey(placement);
                        }
                    }
                }
            }

        }

    }


    public static void clearNativeBanner() {

        // Returns without touching the view when the activity is gone or finishing, or when the
        // container was never stored or has been collected. Otherwise it empties and hides the
        // container.
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }

        if (nativeBannerContainer == null || nativeBannerContainer.get() == null) {
            return;
        }

        ViewGroup nativeBannercontainer = nativeBannerContainer.get();
        if (nativeBannercontainer.getChildCount() > 0) {
            nativeBannercontainer.removeAllViews();
        }
        nativeBannercontainer.setVisibility(View.GONE);
    }

    /**
     * A null ConnectivityManager or a missing active network both count as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Same guards as clearNativeBanner, applied to overlayContainer.
     */
    public static void clearOverlay() {
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }

        if (overlayContainer == null || overlayContainer.get() == null) {
            return;
        }

        ViewGroup container = overlayContainer.get();
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.setVisibility(View.GONE);
    }

    /**
     * In debug builds the title, which requestInterstitial uses as the SDK unit id, is replaced by
     * a test id. The test id is chosen by comparing unitId with the SDK names from Config, and any
     * other unitId gets the AdMob test id.
     */
    static void addAdConfigDebug(Activity activity, String unitId, String network, String title, int weight, int retryCount) {


        if (Config.DEBUG) {

            if (unitId.equals(Config.admobSdk())) {
                title = Config.admobInterstitialId();
            } else if (unitId.equals(Config.facebookSdk())) {
                title = Config.facebookPlacementId();
            } else {
                title = Config.admobInterstitialId();
            }
        }

        addAdConfig(activity, network, unitId, title, weight, retryCount);
    }

    /**
     * Pacing works like this, for example with weight 2, retryCount 3 and order and limit 0. Calls
     * 1 and 2 only raise order to 2. Call 3 loads an ad, sets order to 3 and limit to 4. After a
     * show resets limit to 1, calls 4 and 5 raise limit to 3, and call 6 loads again.
     */
    static void requestInterstitial(String mediationKey, Activity activity) {
        currentPlacement = mediationKey;
        AdNetworkConfig config = AdManager.findAdConfig(activity, mediationKey);

        if (config != null && (config.getOrder() == config.getWeight()
                || config.getLimit() >= config.getRetryCount())) {

            if (config.getOrder() == config.getWeight()) {
                config.setOrder(config.getWeight() + 1);
            }

            // Setting limit above retryCount means every later call keeps loading until a
            // successful show lowers limit to 1.
            config.setLimit(config.getRetryCount() + 1);

            saveAdConfig(activity, config);

            if (config.getUnitId().equalsIgnoreCase("fb")) {
                com.facebook.ads.InterstitialAd fbInterstitial = new com.facebook.ads.InterstitialAd(activity, config.getTitle());

                FacebookInterstitialListener listener = new FacebookInterstitialListener(mediationKey, config, activity);
                fbInterstitial.setAdListener(listener);

                fbInterstitial.loadAd();

                if (fbInterstitials.containsKey(mediationKey)) {
                    // The earlier Facebook ad for this key is destroyed only after the new one has
                    // started loading.
                    fbInterstitials.remove(mediationKey).destroy();
                }

                // The newest ad replaces any earlier one for the same key, which is destroyed.
                fbInterstitials.put(mediationKey, fbInterstitial);

            } else if (config.getUnitId().equalsIgnoreCase("admob")) {

                InterstitialAd admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(config.getTitle());

                AdmobInterstitialListener listener = new AdmobInterstitialListener(mediationKey, config, activity);

                admobInterstitial.setAdListener(listener);

                AdRequest adRequest = new AdRequest.Builder().build();
                admobInterstitial.loadAd(adRequest);

                // The previous AdMob ad for this key is dropped from the map without a destroy
                // call.
                if (admobInterstitials.containsKey(mediationKey)) {
                    admobInterstitials.remove(mediationKey);
                }

                admobInterstitials.put(mediationKey, admobInterstitial);

            }

        } else {

            // Once order has passed weight, skipped calls count up limit. Before that, they count
            // up order, which is the initial warm-up.
            if (config != null) {
                if (config.getOrder() > config.getWeight()) {
                    config.setLimit(config.getLimit() + 1);
                } else {
                    config.setOrder(config.getOrder() + 1);
                }
                saveAdConfig(activity, config);
            }

            if (eventListener != null) {
                eventListener.onError(mediationKey, "Not time to show ads");
            }
        }
    }

    /**
     * Both SDKs' banner views are destroyed before being removed, so their resources are released
     * before the container is emptied and hidden.
     */
    public static void clearBanner() {

        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }

        if (bannerContainer == null || bannerContainer.get() == null) {
            return;
        }

        ViewGroup container = bannerContainer.get();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof com.facebook.ads.AdView) {
                com.facebook.ads.AdView view = (com.facebook.ads.AdView) container.getChildAt(i);
                if (view != null) {
                    view.destroy();
                }
            } else if (container.getChildAt(i) instanceof com.google.android.gms.ads.AdView) {
                com.google.android.gms.ads.AdView view = (com.google.android.gms.ads.AdView) container.getChildAt(i);
                if (view != null) {
                    view.destroy();
                }
            }
        }

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.setVisibility(View.GONE);
    }

    /**
     * Tears down the views first, then the dialog, then the flags and unit map, and finally the
     * key sets. Each view step returns early if currentActivity is null or finishing.
     */
    public static void reset() {


        try {
            clearBanner();
            clearOverlay();
            clearNativeBanner();

            if (dismissDialogTask != null) {
                if (!dismissDialogTask.isCancelled()) {
                    dismissDialogTask.cancel(true);
                }
                dismissDialogTask = null;
            }

            if (loadingDialog != null) {
                loadingDialog.cancel();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        currentPlacement = null;
        paused = false;
        interstitialAllowed = false;

        if (adUnitMap != null) {
            adUnitMap.clear();
        }

        clearAllState();
    }

    /**
     * Chooses the unit id in this order: the Config test id in debug builds, then a non-empty URL
     * from adUnitMap, then the encoded default. A null or empty id skips the request, leaving the
     * container emptied but still visible.
     */
    static void loadAdmobNativeBanner(Activity activity, ViewGroup nativeBannerContainer) {

        if (nativeBannerContainer.getChildCount() > 0) {
            nativeBannerContainer.removeAllViews();
        }

        AdUnitSettings googleData = null;

        if (adUnitMap.containsKey("admob_native_banner")) {
            googleData = adUnitMap.get("admob_native_banner");
        }

        String adUnitId;

        if (Config.DEBUG) {
            adUnitId = Config.admobNativeId();
        } else {
            if (googleData != null && !googleData.getUrl().equals("")) {
                adUnitId = googleData.getUrl();
            } else {
                adUnitId = Config.ddd(encodedAdmobNativeId);
            }
        }

        if (adUnitId != null && !adUnitId.equalsIgnoreCase("")) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);

            AdmobNativeLoadedListener listener = new AdmobNativeLoadedListener(activity, nativeBannerContainer);

            builder.forUnifiedNativeAd(listener);

            AdmobNativeAdListener nativeAdListener = new AdmobNativeAdListener(activity, nativeBannerContainer);
            builder.withAdListener(nativeAdListener);

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .build();
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.build();

            AdRequest adRequest = new AdRequest.Builder().build();

            adLoader.loadAd(adRequest);
        }
    }

    /**
     * Uses the same unit-id order as the native loader. The view is added to the container before
     * loadAd, so the banner occupies the container while loading.
     */
    static void loadAdmobBanner(Activity activity, ViewGroup bannerContainer) {

        if (bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }

        AdUnitSettings googleData = null;

        if (adUnitMap.containsKey("admob_banner")) {
            googleData = adUnitMap.get("admob_banner");
        }

        String adUnitId;

        if (Config.DEBUG) {
            adUnitId = Config.admobBannerId();
        } else {
            if (googleData != null && !googleData.getUrl().equals("")) {
                adUnitId = googleData.getUrl();
            } else {
                adUnitId = Config.ddd(encodedAdmobBannerId);
            }
        }

        if (adUnitId != null && !adUnitId.equalsIgnoreCase("")) {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adUnitId);
            bannerContainer.addView(adView);
            BannerAdListener listener = new BannerAdListener(bannerContainer, adView, activity);

            adView.setAdListener(listener);

            AdRequest adRequest = new AdRequest.Builder().build();


            adView.loadAd(adRequest);
        }
    }

    /**
     * Debug builds use the same Facebook test id as loadFbBanner.
     */
    static void loadFbNativeBanner(Activity activity, ViewGroup nativeBannerContainer) {

        if (nativeBannerContainer.getChildCount() > 0) {
            nativeBannerContainer.removeAllViews();
        }

        AdUnitSettings fbData = null;

        if (adUnitMap.containsKey("fb_native_banner")) {
            fbData = adUnitMap.get("fb_native_banner");
        }

        String adUnitId;

        if (Config.DEBUG) {
            adUnitId = Config.facebookPlacementId();
        } else {
            if (fbData != null && !fbData.getUrl().equals("")) {
                adUnitId = fbData.getUrl();
            } else {
                adUnitId = Config.ddd(encodedFbNativeBannerId);
            }
        }

        if (adUnitId != null && !adUnitId.equalsIgnoreCase("")) {
            NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, adUnitId);

            FbNativeBannerListener listener = new FbNativeBannerListener(activity, nativeBannerContainer, nativeBannerAd);

            nativeBannerAd.setAdListener(listener);


            nativeBannerAd.loadAd();
        }
    }

    /**
     * Only this method adds to requestedKeys, and isRequested decides whether showInterstitial
     * takes its show path.
     */
    static void markRequested(String key) {
        try {
            if (requestedKeys.indexOf(entry(key)) == -1) {
                requestedKeys.append(entry(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only this method adds to readyKeys, and isReady decides whether showInterstitial reports the
     * placement closed without showing it.
     */
    static void markReady(String key) {
        try {
            if (readyKeys.indexOf(entry(key)) == -1) {
                readyKeys.append(entry(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean isRequested(String placement) {
        return requestedKeys.indexOf(entry(placement)) != -1;
    }

    private static boolean isReady(String placement) {
        try {
            return readyKeys.indexOf(entry(placement)) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void markPending(String placement) {
        if (pendingKeys.indexOf(entry(placement)) == -1) {
            pendingKeys.append(entry(placement));
        }
    }

    static boolean isPending(String placement) {
        return pendingKeys.indexOf(entry(placement)) != -1;
    }

    static boolean isLoaded(String placement) {
        return loadedKeys.indexOf(entry(placement)) != -1;
    }

    private static void removeRequested(String key) {
        try {
            int index = requestedKeys.indexOf(entry(key));
            if (index < 0) return;
            requestedKeys.delete(index, index + entry(key).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void removeReady(String key) {
        try {
            int index = readyKeys.indexOf(entry(key));
            if (index < 0) return;
            readyKeys.delete(index, index + entry(key).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void removeShown(String placement) {

        try {
            int index = shownKeys.indexOf(entry(placement));
            if (index < 0) return;
            shownKeys.delete(index, index + entry(placement).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void removeLoaded(String key) {
        try {
            int index = loadedKeys.indexOf(entry(key));
            if (index < 0) return;
            loadedKeys.delete(index, index + entry(key).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the requested, ready, pending and loaded sets and re-enables init's fallback.
     * shownKeys is not among them, so a shown placement stays marked until clearKey removes it.
     */
    private static void clearAllState() {

        try {
            fallbackAttempted = false;

            if (requestedKeys != null) {
                requestedKeys.setLength(0);
            }
            if (readyKeys != null) {
                readyKeys.setLength(0);
            }
            if (pendingKeys != null) {
                pendingKeys.setLength(0);
            }
            if (loadedKeys != null) {
                loadedKeys.setLength(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same unit-id order as loadAdmobBanner, with a Facebook banner 50 dp high.
     */
    static void loadFbBanner(Activity activity, ViewGroup bannerContainer) {

        if (bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }

        AdUnitSettings fbData = null;

        if (adUnitMap.containsKey("fb_banner")) {
            fbData = adUnitMap.get("fb_banner");
        }

        String adUnitId;

        if (Config.DEBUG) {
            adUnitId = Config.facebookPlacementId();
        } else {
            if (fbData != null && !fbData.getUrl().equals("")) {
                adUnitId = fbData.getUrl();
            } else {
                adUnitId = Config.ddd(encodedFbBannerId);
            }
        }

        if (adUnitId != null && !adUnitId.equalsIgnoreCase("")) {
            com.facebook.ads.AdSize adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
            AdView adView = new AdView(activity, adUnitId, adSize);

            bannerContainer.addView(adView);

            FbBannerAdListener listener = new FbBannerAdListener(activity, bannerContainer, adView);

            adView.setAdListener(listener);

            adView.loadAd();
        }
    }

    /**
     * Only one timeout is pending at a time. A new call cancels the previous one, whatever its
     * key. The default is 7000 ms, and the Config.startPlacement() key gets 10000 ms.
     */
    static void scheduleTimeout(String key) {
        try {
            if (mainHandler != null && timeoutRunnable != null) {
                mainHandler.removeCallbacks(timeoutRunnable);
                timeoutRunnable = null;

            }

            int duration = 7000;

            // A null key throws here, the exception is caught, and no timeout is scheduled, while
            // the previous timeout has already been removed.
            if (key.equals(Config.startPlacement())) {
                duration = 10000;
            }

            Log.d("AdsUtil", "5.0");

            timeoutRunnable = new AdTimeoutTask(key);
            if (mainHandler != null) {
                mainHandler.postDelayed(timeoutRunnable, duration);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the key from all five tracking sets, so the next load or show for it starts from
     * scratch.
     */
    static void clearKey(String key) {
        removeRequested(key);
        removeReady(key);
        removePendingKey(key);
        removeShown(key);
        removeLoaded(key);
    }

    /**
     * Does nothing while currentActivity is null or finishing or while no dialog is showing, so
     * the dialog can outlive a finishing activity. Any earlier DismissDialogTask is cancelled
     * before a new one starts on the thread pool.
     */
    static void dismissLoadingDialog() {

        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }

        if (loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }

        if (dismissDialogTask != null) {
            if (!dismissDialogTask.isCancelled()) {
                dismissDialogTask.cancel(true);
            }
            dismissDialogTask = null;
        }
        dismissDialogTask = new DismissDialogTask();
        dismissDialogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    static void showInterstitialOrFallback(Activity activity, String placement) {

        // Any of these conditions ends the attempt. The placement is cleared and, when possible,
        // reported closed with false. Already being in shownKeys is one of them, which blocks a
        // second show of the same placement.
        if (isShown(placement) || activity == null || activity.isFinishing() || !adsEnabled || !interstitialAllowed) {
            if (adListener != null && activity != null) {
                clearKey(placement);
                dismissLoadingDialog();
                adListener.onAdClosed(activity, placement, false);
            } else {
                dismissLoadingDialog();
                clearKey(placement);
            }
            return;
        }

        currentPlacement = placement;

        showInterstitialAd(placement, activity);

        // A Handler created here binds to the calling thread's looper, so this method must run on
        // a thread that has one. PendingLoadTask runs 3000 ms later.
        Handler h = new Handler();
        h.postDelayed(new PendingLoadTask(placement), 3000);

        // The placement is marked shown even when showInterstitialAd returned early without a
        // config.
        markShown(placement);
    }

}
