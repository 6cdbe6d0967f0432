package com.weather.weatherforecast.theweather.ads;

import android.os.AsyncTask;
import android.util.Base64;

import org.json.JSONObject;

/**
 * Reads the remote "update" value: Base64 text of a JSON object with "version_code", "status",
 * "force" and "url". The result is kept as AdManager.updateInfo with updatePending set, and is
 * delivered later through onAdSelected by AdEventHandler or PendingLoadTask.
 */
class UpdateInfoTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        try {
            // Any missing key or bad text leaves the last state as it was.
            JSONObject update = new JSONObject(new String(Base64.decode(params[0], Base64.DEFAULT), "UTF-8"));
            UpdateInfo info = new UpdateInfo();
            info.setVersionCode(update.getInt("version_code"));
            info.setStatus(update.getInt("status"));
            info.setForce(update.getBoolean("force"));
            info.setUrl(update.getString("url"));
            AdManager.updateInfo = info;
            AdManager.updatePending = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
