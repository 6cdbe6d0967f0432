package com.weather.weatherforecast.theweather.ads;

import android.os.AsyncTask;
import android.support.compat.Config;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads the remote "xtoken" value: Base64 text of a JSON object with "network_mode", "banners"
 * (placement key such as "admob_banner" to an object with "id", "shield_chance" and
 * "shield_duration") and "interstitials" (objects with "placement", "sdk" ("admob" or "fb"), "id",
 * "weight" and "retry"). Afterwards the start-up interstitial is requested, whether or not the
 * value was read.
 */
class AdConfigTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        try {
            JSONObject config = new JSONObject(new String(Base64.decode(params[0], Base64.DEFAULT), "UTF-8"));
            AdManager.networkMode = config.getInt("network_mode");
            JSONObject banners = config.getJSONObject("banners");
            Iterator<String> keys = banners.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject banner = banners.getJSONObject(key);
                AdUnitSettings settings = new AdUnitSettings();
                settings.setKey(key);
                settings.setUrl(banner.getString("id"));
                settings.setShieldChance(banner.getInt("shield_chance"));
                settings.setShieldDuration(banner.getInt("shield_duration"));
                AdManager.adUnitMap.put(key, settings);
            }
            JSONArray interstitials = config.getJSONArray("interstitials");
            for (int i = 0; i < interstitials.length(); i++) {
                JSONObject item = interstitials.getJSONObject(i);
                AdManager.addAdConfigDebug(AdManager.currentActivity, item.getString("sdk"), item.getString("placement"),
                        item.getString("id"), item.getInt("weight"), item.getInt("retry"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (AdManager.adsEnabled && !AdManager.fallbackAttempted) {
            AdManager.fallbackAttempted = true;
            AdManager.scheduleTimeout(Config.startPlacement());
            AdManager.markLoaded(Config.startPlacement());
            AdManager.requestInterstitial(Config.startPlacement(), AdManager.currentActivity);
        }
    }
}
