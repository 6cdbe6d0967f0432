/*
 * Holds the views of one location row in a RecyclerView. It looks them up once, when the holder is
 * built, so later binding only sets values on the stored references. Every view field except
 * imgBackground is package-private, so other classes in the adapter package can reach them
 * directly.
 */
package com.weather.weatherforecast.theweather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.weatherforecast.theweather.R;

public class WeatherViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each of these comes from findViewById on the row layout and is null if the layout lacks that
     * id.
     */
    TextView tvLocation, tvCf, tvWeather, tvTemp, tvTempMaxMin;
    ImageView imgWeather, imgDelete;
    CardView cardView;

    private ImageView imgBackground;
    /**
     * The adapter that created this holder, passed in through the constructor and never
     * reassigned.
     */
    final LocationWeatherAdapter adapter;

    public WeatherViewHolder(LocationWeatherAdapter listAdapter, View itemView) {
        super(itemView);
        this.adapter = listAdapter;
        tvLocation = itemView.findViewById(R.id.txt_location);
        tvCf = itemView.findViewById(R.id.txt_cf);
        tvWeather = itemView.findViewById(R.id.txt_weather);
        tvTemp = itemView.findViewById(R.id.txt_temp);
        imgWeather = itemView.findViewById(R.id.img_weather);
        tvTempMaxMin = itemView.findViewById(R.id.txt_temp_max_min);
        cardView = itemView.findViewById(R.id.card_view_weather);
        imgDelete = itemView.findViewById(R.id.img_delete);
        imgBackground = itemView.findViewById(R.id.img_bg_item);
    }
}
