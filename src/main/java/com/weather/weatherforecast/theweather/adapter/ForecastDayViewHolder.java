/*
 * Holds the views of one forecast-day row, which are looked up once so
 * ForecastDayAdapter.bindHolder can fill them directly. These are the date, average, maximum and
 * minimum temperature texts, the condition text, the icon, a vertical seek bar and a view that
 * gets a click listener.
 */
package com.weather.weatherforecast.theweather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.weather.weatherforecast.theweather.R;

public class ForecastDayViewHolder extends RecyclerView.ViewHolder {
    TextView dateText;
    TextView tempText;
    TextView maxTempText;
    TextView minTempText;
    TextView contentText;
    VerticalSeekBar tempSeekBar;
    ImageView weatherIcon;
    View divider;
    final ForecastDayAdapter adapter;
    public ForecastDayViewHolder(ForecastDayAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The field named divider is the view with id "view", and it is the one that receives the
        // adapter's click listener.
        divider = itemView.findViewById(R.id.view);
        dateText = itemView.findViewById(R.id.txt_date);
        tempText = itemView.findViewById(R.id.txt_temp);
        weatherIcon = itemView.findViewById(R.id.img_weather);
        contentText = itemView.findViewById(R.id.txt_content);
        maxTempText = itemView.findViewById(R.id.txt_temp_max);
        minTempText = itemView.findViewById(R.id.txt_temp_min);
        // A vertical seek bar from a third-party widget library, which the adapter uses as a
        // temperature bar with a hidden thumb.
        tempSeekBar = itemView.findViewById(R.id.seekBar5);
    }

}
