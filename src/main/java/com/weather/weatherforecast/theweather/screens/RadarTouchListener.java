/*
 * Stores the start point of a touch on the radar overlay in RadarActivity and, on release, the
 * distance moved. Each path returns false, so the touch is never consumed and the view still
 * handles it.
 */
package com.weather.weatherforecast.theweather.screens;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class RadarTouchListener implements View.OnTouchListener {
    final RadarActivity activity;

    RadarTouchListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.downX = motionEvent.getX();
                activity.downY = motionEvent.getY();
                Log.e("xxx", "onTouchEvent: ACTION_DOWN" + activity.downX);
                return false;
            case MotionEvent.ACTION_UP:
                // Start minus end, so lifting at y=50 after pressing at y=200 gives deltaY = 150.
                activity.deltaX = activity.downX - motionEvent.getX();
                activity.deltaY = activity.downY - motionEvent.getY();
                Log.e("xxx", "onTouchEvent1: ACTION_UP" + motionEvent.getX());
                // Both conditions hold only when the finger moved on both axes. The branch only
                // logs.
                if (activity.deltaX > 0 || activity.deltaX < 0) {
                    if (activity.deltaY > 0 || activity.deltaY < 0) {
                        Log.e("xxx", "onTouchEvent2: ACTION_UP" + motionEvent.getX());
                    }
                }
                return false;
        }
        return false;
    }
}
