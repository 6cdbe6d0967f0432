/*
 * Holds the name text view of a search-result row, looked up once so
 * LocationSearchAdapter.bindHolder can set the name directly.
 */
package com.weather.weatherforecast.theweather.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.weatherforecast.theweather.R;

public class LocationViewHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    final LocationSearchAdapter adapter;

    public LocationViewHolder(LocationSearchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = itemView.findViewById(R.id.txt_name_location);
    }
}
