/*
 * Shows search results as rows containing only the location name. Tapping a row sends its
 * SearchResult to the listener set with setListener, through a LocationClickListener attached when
 * the row is bound. RecyclerView's create and bind callbacks hand off to createHolder and
 * bindHolder.
 */
package com.weather.weatherforecast.theweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.listener.OnWeatherSelectedListener;
import com.weather.weatherforecast.theweather.model.SearchResult;

import java.util.List;

public class LocationSearchAdapter extends RecyclerView.Adapter {
    private List<SearchResult> locations;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so LocationClickListener can read it at click time; it may be null, in which
     * case taps are ignored.
     */
    OnWeatherSelectedListener listener;

    public LocationSearchAdapter(List<SearchResult> locations, Context context) {
        this.locations = locations;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public LocationViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        View locationView = inflater.inflate(R.layout.item_location_search, viewGroup, false);
        return new LocationViewHolder(this, locationView);
    }

    public void bindHolder(@NonNull LocationViewHolder locationViewHolder, int i) {
        SearchResult location = locations.get(i);
        locationViewHolder.nameText.setText(location.getName());
        // A fresh listener is attached on each bind, so a recycled row reports its current result
        // rather than an old one.
        locationViewHolder.itemView.setOnClickListener(new LocationClickListener(this, location));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return locations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindHolder((LocationViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public void setListener(OnWeatherSelectedListener listener) {
        this.listener = listener;
    }
}
