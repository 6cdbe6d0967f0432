/*
 * Records where a touch on a map-screen view starts and, on release, how far the finger moved,
 * writing both into fields of the MapViewActivity it holds. Each branch returns false, so the
 * event is never consumed and the view's own touch handling still runs.
 */
package com.weather.weatherforecast.theweather.screens;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class MapViewTouchListener implements View.OnTouchListener {
    final MapViewActivity activity;

    MapViewTouchListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchStartX = motionEvent.getX();
                activity.touchStartY = motionEvent.getY();
                Log.e("xxx", "onTouchEvent: ACTION_DOWN" + activity.touchStartX);
                return false;
            case MotionEvent.ACTION_UP:
                // The deltas are start minus end, so a drag from x=100 to x=160 gives touchLastX =
                // -60.
                activity.touchLastX = activity.touchStartX - motionEvent.getX();
                activity.touchLastY = activity.touchStartY - motionEvent.getY();
                Log.e("xxx", "onTouchEvent1: ACTION_UP" + motionEvent.getX());
                // Both checks pass only when the finger moved on both axes. Their only effect is a
                // further log line.
                if (activity.touchLastX > 0 || activity.touchLastX < 0) {
                    if (activity.touchLastY > 0 || activity.touchLastY < 0) {
                        Log.e("xxx", "onTouchEvent2: ACTION_UP" + motionEvent.getX());
                    }
                }
                return false;
        }
        return false;
    }
}
