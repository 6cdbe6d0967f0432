/*
 * Runnable that shows AdManager's shared loadingDialog, which must already be set.
 */
package com.weather.weatherforecast.theweather.ads;

final class DialogShowTask implements Runnable {
    @Override
    public void run() {
        AdManager.loadingDialog.show();
    }
}
