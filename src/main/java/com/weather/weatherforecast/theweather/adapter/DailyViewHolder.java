/*
 * Holds the twelve views of one daily forecast row: eleven text views and one image. They are
 * looked up once when the holder is created, and DailyWeatherAdapter.bindHolder then fills them on
 * each bind without further lookups. The fields are package-private so that adapter can write to
 * them directly.
 */
package com.weather.weatherforecast.theweather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.weatherforecast.theweather.R;

public class DailyViewHolder extends RecyclerView.ViewHolder {
    TextView dateText;
    TextView dayText;
    TextView avgTempText;
    ImageView weatherIcon;
    TextView tempText;
    TextView statusText;
    TextView windText;
    TextView precipText;
    TextView humidityText;
    TextView visibilityText;
    TextView sunriseText;
    TextView sunsetText;
    final DailyWeatherAdapter adapter;
    public DailyViewHolder(DailyWeatherAdapter adapter, View itemView) {
        // super(itemView) must run first; RecyclerView then uses itemView as the row's root.
        super(itemView);
        this.adapter = adapter;
        // Each id must exist in item_weather_daily, the layout the adapter inflates. Otherwise
        // findViewById returns null and the first setText on that field throws.
        dateText = itemView.findViewById(R.id.txt_date);
        avgTempText = itemView.findViewById(R.id.txt_avg_temp);
        dayText = itemView.findViewById(R.id.txt_day);
        weatherIcon = itemView.findViewById(R.id.img_weather);
        tempText = itemView.findViewById(R.id.txt_temp);
        statusText = itemView.findViewById(R.id.txt_status);
        windText = itemView.findViewById(R.id.txt_wind);
        precipText = itemView.findViewById(R.id.txt_precip);
        humidityText = itemView.findViewById(R.id.txt_humidity);
        visibilityText = itemView.findViewById(R.id.txt_visibility);
        sunriseText = itemView.findViewById(R.id.txt_sunrise);
        sunsetText = itemView.findViewById(R.id.txt_sunset);
    }

}
