/*
 * Binds ForecastDay entries to forecast-day rows. Each row shows a short weekday and day/month,
 * the average, maximum and minimum temperature, the condition text, an icon loaded with Glide, and
 * a vertical seek bar used as a temperature bar. RecyclerView's create and bind callbacks hand off
 * to createHolder and bindHolder. setUnits must run before the first bind, because bindHolder
 * calls equals on temperatureUnit.
 */
package com.weather.weatherforecast.theweather.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.model.ForecastDay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ForecastDayAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ForecastDay> forecasts;
    private LayoutInflater inflater;
    private String temperatureUnit;
    private String windUnit;
    private String pressureUnit;
    private String precipUnit;

    public ForecastDayAdapter(Context context, List<ForecastDay> forecasts) {
        this.context = context;
        this.forecasts = forecasts;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public ForecastDayViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_forecast_day, viewGroup, false);
        return new ForecastDayViewHolder(this, view);
    }

    public void bindHolder(@NonNull ForecastDayViewHolder forecastDayViewHolder, int i) {
        ForecastDay forecastDay = forecasts.get(i);
        long epoch = forecastDay.getDateEpoch();
        // The epoch is a long, so multiplying it by 1000 stays in long arithmetic when turning
        // seconds into milliseconds.
        Date date = new Date(epoch * 1000);
        SimpleDateFormat df2 = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        SimpleDateFormat valueFormat = new SimpleDateFormat("dd/MM", Locale.ENGLISH);
        Log.e("xxx", "onBindViewHolder: "+df2.format(date));
        double maxTemp = forecastDay.getDay().getMaxTempC();
        double minTemp = forecastDay.getDay().getMinTempC();
        // The bar always uses the Celsius values, whatever the unit. The casts truncate toward
        // zero. At or below zero, the bar shows max minus min: max -2.5 and min -8.7 give -2 -
        // (-8) = 6. Above zero it shows the maximum alone, so 24.9 gives 24.
        if (maxTemp <= 0) {
            forecastDayViewHolder.tempSeekBar.setProgress((int) maxTemp - (int) minTemp);
        } else {
            forecastDayViewHolder.tempSeekBar.setProgress((int) maxTemp);
        }
        // Takes the first three letters of the English day name in upper case, so "Monday" becomes
        // "MON" and, with the date, the text reads "MON\n05/03". This relies on every English day
        // name having at least three letters.
        String dateValue = df2.format(date).substring(0, 3).toUpperCase();
        forecastDayViewHolder.dateText.setText(dateValue + "\n" + valueFormat.format(date));
        // Only "C" selects Celsius; any other value shows the three Fahrenheit fields.
        if (temperatureUnit.equals("C")) {
            forecastDayViewHolder.tempText.setText(forecastDay.getDay().getAvgTempC() + "°C");
            forecastDayViewHolder.maxTempText.setText(forecastDay.getDay().getMaxTempC() + "°C");
            forecastDayViewHolder.minTempText.setText(forecastDay.getDay().getMinTempC() + "°C");
        } else {
            forecastDayViewHolder.tempText.setText(forecastDay.getDay().getAvgTempF() + "°F");
            forecastDayViewHolder.maxTempText.setText(forecastDay.getDay().getMaxTempF() + "°F");
            forecastDayViewHolder.minTempText.setText(forecastDay.getDay().getMinTempF() + "°F");
        }
        forecastDayViewHolder.contentText.setText(forecastDay.getDay().getCondition().getText());
        // A thumb alpha of 0 hides the thumb, so only the bar's progress is visible.
        forecastDayViewHolder.tempSeekBar.getThumb().setAlpha(0);

        // Builds the icon URL the same way as the daily adapter: "http:" is prefixed to the icon
        // path, and Glide shows a placeholder and then a thumbnail at one tenth of the size.
        String iconUrl = "http:" + forecastDay.getDay().getCondition().getIcon();
        Glide.with(context).load(iconUrl).placeholder(R.drawable.a116).thumbnail(.1f).into(forecastDayViewHolder.weatherIcon);
        // A new listener is attached on every bind, replacing any listener the recycled row had
        // before.
        forecastDayViewHolder.divider.setOnClickListener(new ForecastDayClickListener(this));
    }

    public void setUnits(String temperatureUnit, String windUnit, String pressureUnit, String precipUnit) {
        this.temperatureUnit = temperatureUnit;
        this.windUnit = windUnit;
        this.pressureUnit = pressureUnit;
        this.precipUnit = precipUnit;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return forecasts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindHolder((ForecastDayViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
