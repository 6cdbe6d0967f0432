/*
 * Dismisses AdManager.loadingDialog on the main thread, after an empty background step.
 */
package com.weather.weatherforecast.theweather.ads;

import android.os.AsyncTask;

class DismissDialogTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // A finishing activity is skipped so its window is not touched as it goes away. The
            // catch keeps any throw from dismiss from reaching the caller.
            if (AdManager.currentActivity != null && !AdManager.currentActivity.isFinishing() && AdManager.loadingDialog != null && AdManager.loadingDialog.isShowing()) {
                AdManager.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
