/*
 * Bound service that shows current weather in a foreground notification with custom collapsed and
 * expanded layouts. A client binds, gets the instance from WeatherServiceBinder, and calls
 * showNotification with a WeatherResponse and a unit; stopNotification takes the notification
 * down. onCreate registers a CloseActionReceiver for the "ACTION_CLOSE" broadcast, which the
 * notification's close button sends through closeIntent. It also builds openIntent, which brings
 * MainActivity forward when the notification is tapped. The condition icon is fetched on a
 * background IconLoadTask thread, while the notification views are given the launcher mipmap as
 * their image.
 */
package com.weather.weatherforecast.theweather.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.weather.weatherforecast.theweather.MainActivity;
import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherService extends Service {
    /**
     * The last notification built by showNotification, also passed to startForeground.
     */
    Notification notification;
    private PendingIntent openIntent;
    private PendingIntent closeIntent;
    private CloseActionReceiver closeReceiver;
    private NotificationManager notificationManager;
    /**
     * The same id goes to the builder and, on API 26+, to the channel, so posts land in that
     * channel.
     */
    String channelId = "my_channel_01";
    CharSequence channelName = "Weather";
    /**
     * Takes effect only through the NotificationChannel created on API 26 and later.
     */
    int importance = NotificationManager.IMPORTANCE_HIGH;
    /**
     * Set to the decoded launcher icon when the response has no icon URL.
     */
    Bitmap iconBitmap = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder wrapping this same service instance.
        return new WeatherServiceBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in onCreate, before any client can bind and call showNotification, so closeIntent
        // and openIntent are set by the time a notification is built.
        registerCloseReceiver();
        createPendingIntents();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in registerCloseReceiver. Both live in this service's
        // lifecycle.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    private void registerCloseReceiver() {
        closeReceiver = new CloseActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE");
        registerReceiver(closeReceiver, intentFilter);
    }

    private void createPendingIntents() {
        Intent actionIntent = new Intent();
        actionIntent.setAction("ACTION_CLOSE");
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with request code 0 and this
        // action, replacing its extras.
        closeIntent = PendingIntent.getBroadcast(this, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent openIntent = new Intent();
        openIntent.setAction("ACTION_FROM_SERVICE_MEDIAPLAYER");
        // NEW_TASK is required when starting an activity from a non-activity context. CLEAR_TOP
        // with SINGLE_TOP reuses a MainActivity already on top rather than stacking a new one.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        openIntent.setClass(this, MainActivity.class);
        this.openIntent = PendingIntent.getActivity(this, 2, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it is not recreated until something starts or binds it
        // again.
        return START_NOT_STICKY;
    }

    public void stopNotification(){
        // Removes the foreground state together with its notification. cancelAll also clears any
        // other notification this app posted.
        stopForeground(true);
        notificationManager.cancel(101);
        notificationManager.cancelAll();
    }

    /**
     * Does nothing for a null response. Otherwise it requires current, its condition, and a
     * forecast with at least one day; get(0) throws on an empty list. temperatureUnit "C" picks
     * Celsius and any other value Fahrenheit; temperatureUnit must be non-null.
     */
    public void showNotification(WeatherResponse weatherResponse, String temperatureUnit) {
        if(weatherResponse != null) {
            // This constructor takes no channel id, so it is set later with setChannelId.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_normal_layout);
            RemoteViews remoteContentViewBig = new RemoteViews(getPackageName(), R.layout.notification_expland_layout);

            remoteContentViewBig.setTextColor(R.id.txt_temp_location, getResources().getColor(R.color.white));
            remoteContentViewBig.setTextColor(R.id.txt_status, getResources().getColor(R.color.white));
            remoteContentViewBig.setTextColor(R.id.txt_temp_max_min, getResources().getColor(R.color.white));
            remoteContentViewBig.setTextColor(R.id.txt_date, getResources().getColor(R.color.white));
            remoteContentViewBig.setTextColor(R.id.txt_day, getResources().getColor(R.color.white));

            contentView.setTextColor(R.id.txt_temp_location, getResources().getColor(R.color.white));
            contentView.setTextColor(R.id.txt_status, getResources().getColor(R.color.white));
            contentView.setTextColor(R.id.txt_temp_max_min, getResources().getColor(R.color.white));

            // A non-null current also needs a non-null condition, or getIcon throws.
            if (weatherResponse != null && weatherResponse.getCurrent() != null) {
                if (weatherResponse.getCurrent().getCondition().getIcon() != null) {
                    String iconUrl = "http:" + weatherResponse.getCurrent().getCondition().getIcon();
                    Thread iconLoadTask = new Thread(new IconLoadTask(this, iconUrl));
                    iconLoadTask.start();
                } else {
                    iconBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher_app);
                }
            }
            // The epoch is in seconds. Multiplying by the long 1000L gives milliseconds without
            // int overflow, so 86400 becomes 86400000.
            long unixSeconds = weatherResponse.getForecast().getForecastDays().get(0).getDateEpoch();
            Date date = new Date(unixSeconds * 1000L);
            // "EEEE" gives the full English weekday name and sdf1 gives day/month/year, both in
            // the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

            // Without a location name, the temperature lines keep the layout's default text.
            if (weatherResponse != null && weatherResponse.getLocation() != null && weatherResponse.getLocation().getName() != null) {
                if (temperatureUnit.equals("C")) {
                    // If getTempC() yields 21.0 and the location is Paris, France, the text reads
                    // "21.0°C - Paris, France", and the second line reads like "25.0° / 17.0°".
                    remoteContentViewBig.setTextViewText(R.id.txt_temp_location, weatherResponse.getCurrent().getTempC() + "°C - " + weatherResponse.getLocation().getName() + ", " + weatherResponse.getLocation().getCountry());
                    remoteContentViewBig.setTextViewText(R.id.txt_temp_max_min, weatherResponse.getForecast().getForecastDays().get(0).getDay().getMaxTempC() + "° / " + weatherResponse.getForecast().getForecastDays().get(0).getDay().getMinTempC() + "°");
                    contentView.setTextViewText(R.id.txt_temp_location, weatherResponse.getCurrent().getTempC() + "°C - " + weatherResponse.getLocation().getName() + ", " + weatherResponse.getLocation().getCountry());
                    contentView.setTextViewText(R.id.txt_temp_max_min, weatherResponse.getForecast().getForecastDays().get(0).getDay().getMaxTempC() + "° / " + weatherResponse.getForecast().getForecastDays().get(0).getDay().getMinTempC() + "°");
                } else {
                    remoteContentViewBig.setTextViewText(R.id.txt_temp_location, weatherResponse.getCurrent().getTempF() + "°F - " + weatherResponse.getLocation().getName() + ", " + weatherResponse.getLocation().getCountry());
                    remoteContentViewBig.setTextViewText(R.id.txt_temp_max_min, weatherResponse.getForecast().getForecastDays().get(0).getDay().getMaxTempF() + "° / " + weatherResponse.getForecast().getForecastDays().get(0).getDay().getMinTempF() + "°");
                    contentView.setTextViewText(R.id.txt_temp_location, weatherResponse.getCurrent().getTempF() + "°F - " + weatherResponse.getLocation().getName() + ", " + weatherResponse.getLocation().getCountry());
                    contentView.setTextViewText(R.id.txt_temp_max_min, weatherResponse.getForecast().getForecastDays().get(0).getDay().getMaxTempF() + "° / " + weatherResponse.getForecast().getForecastDays().get(0).getDay().getMinTempF() + "°");
                }
            }
            remoteContentViewBig.setTextViewText(R.id.txt_date, sdf1.format(date));
            remoteContentViewBig.setTextViewText(R.id.txt_day, sdf.format(date));
            remoteContentViewBig.setTextViewText(R.id.txt_status, weatherResponse.getCurrent().getCondition().getText());
            remoteContentViewBig.setImageViewResource(R.id.img_icon, R.mipmap.ic_launcher_app);

            contentView.setTextViewText(R.id.txt_status, weatherResponse.getCurrent().getCondition().getText());
            contentView.setImageViewResource(R.id.img_icon, R.mipmap.ic_launcher_app);
            contentView.setOnClickPendingIntent(R.id.img_close, closeIntent);
            remoteContentViewBig.setOnClickPendingIntent(R.id.img_close, closeIntent);
            builder.setCustomContentView(contentView);
            builder.setCustomBigContentView(remoteContentViewBig);
            builder.setSmallIcon(R.mipmap.ic_launcher_app);
            builder.setChannelId(channelId);
            builder.setContentIntent(openIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);

                // Runs on every show. Creating a channel again with the same id leaves an existing
                // channel's importance unchanged.
                notificationManager.createNotificationChannel(mChannel);
            }

            notification = builder.build();
            builder.setPublicVersion(notification);
            // startForeground and notify use the same id 101, so the second call updates the same
            // notification, which stopNotification cancels.
            startForeground(101, notification);
            notificationManager.notify(101, notification);
        }
    }
}
