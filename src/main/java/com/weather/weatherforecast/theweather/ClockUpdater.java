/*
 * Runnable that refreshes the clock once per run. It formats the current time as 24-hour "HH:mm"
 * and as two-digit seconds, e.g. "14:05" and "07", and writes them to the activity's two text
 * views.
 */
package com.weather.weatherforecast.theweather;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ClockUpdater implements Runnable
{
    final MainActivity activity;

    ClockUpdater(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Date time = Calendar.getInstance().getTime();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("ss");
        final String format = simpleDateFormat.format(time);
        final String format2 = simpleDateFormat2.format(time);
        this.activity.clockText.setText(format);
        this.activity.secondsText.setText("" + format2);
        // Posting the activity's clockRunnable one second later keeps the clock ticking while that
        // field holds a runnable that reposts itself like this one.
        this.activity.clockHandler.postDelayed(this.activity.clockRunnable, 1000L);
    }
}
