package android.support.compat;

/**
 * Build switches and ad ids read by the ads package. The ids here are the ad SDKs' public sample
 * ids. Ids the code keeps hidden go through ddd, which hands them back unchanged: nothing is
 * decoded.
 */
public class Config {
    /**
     * False in the shipped build, so the ids come from the remote config or the built-in ones.
     */
    public static final boolean DEBUG = false;

    /**
     * Placement key of the start-up interstitial.
     */
    public static String startPlacement() {
        return "app_start";
    }

    public static String ddd(String value) {
        return value;
    }

    public static String admobSdk() {
        return "admob";
    }

    public static String facebookSdk() {
        return "fb";
    }

    public static String admobInterstitialId() {
        return "ca-app-pub-3940256099942544/1033173712";
    }

    public static String facebookPlacementId() {
        return "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    }

    public static String admobNativeId() {
        return "ca-app-pub-3940256099942544/2247696110";
    }

    public static String admobBannerId() {
        return "ca-app-pub-3940256099942544/6300978111";
    }
}
