/*
 * Shows saved locations as cards with the current condition, current temperature, today's maximum
 * and minimum, the place name and country, and an icon. Each card sends a tap to the listener, and
 * its delete image removes the entry through LocationRemoveListener. setUnits must run before the
 * first bind, because bindHolder calls equals on temperatureUnit.
 */
package com.weather.weatherforecast.theweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.listener.OnWeatherSelectedListener;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

import java.util.List;

public class LocationWeatherAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so LocationRemoveListener can remove entries. The list is the caller's own,
     * so removals change it as well.
     */
    List<WeatherResponse> locations;
    private Context context;
    private LayoutInflater inflater;
    private String temperatureUnit;
    private String windUnit;
    private String pressureUnit;
    private String precipUnit;
    OnWeatherSelectedListener listener;

    public LocationWeatherAdapter(List<WeatherResponse> locations, Context context) {
        this.locations = locations;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public WeatherViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_weather_location, viewGroup, false);
        return new WeatherViewHolder(this, view);
    }

    public void bindHolder(@NonNull WeatherViewHolder weatherViewHolder, int i) {
        WeatherResponse location = locations.get(i);
        // Every WeatherResponse needs a current block with a condition, and a forecast with at
        // least one day, or binding throws.
        String s = location.getCurrent().getCondition().getText();
        weatherViewHolder.tvWeather.setText(s);
        // Selecting the text view lets it scroll when the layout sets marquee ellipsizing.
        weatherViewHolder.tvWeather.setSelected(true);
        if (temperatureUnit.equals("C")) {
            // The cast truncates the current temperature, so 23.8 shows as "23".
            weatherViewHolder.tvTemp.setText("" + (int) location.getCurrent().getTempC());
            weatherViewHolder.tvCf.setText("°C");
            // The maximum and minimum come from the first forecast day, index 0, in the chosen
            // unit.
            weatherViewHolder.tvTempMaxMin.setText(location.getForecast().getForecastDays().get(0).getDay().getMaxTempC() + "° / " + location.getForecast().getForecastDays().get(0).getDay().getMinTempC() + "°");
        } else {
            weatherViewHolder.tvTempMaxMin.setText(location.getForecast().getForecastDays().get(0).getDay().getMaxTempF() + "° / " + location.getForecast().getForecastDays().get(0).getDay().getMinTempF() + "°");
            weatherViewHolder.tvTemp.setText("" + (int) location.getCurrent().getTempF());
            weatherViewHolder.tvCf.setText("°F");
        }
        // Without a name the text is cleared, so a recycled row shows no previous location.
        if (location.getLocation() != null && location.getLocation().getName() != null) {
            // A name of "Oslo" with the country "Norway" shows "Oslo, Norway".
            weatherViewHolder.tvLocation.setText(location.getLocation().getName() + ", " + location.getLocation().getCountry());
        } else {
            weatherViewHolder.tvLocation.setText("");
        }
        // The card background is set again on every bind, so a recycled card always gets the same
        // colour.
        weatherViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.trans_black));
        String iconUrl = "http:" + location.getCurrent().getCondition().getIcon();
        Glide.with(context).load(iconUrl).placeholder(R.drawable.a116).thumbnail(.1f).into(weatherViewHolder.imgWeather);
        // Both listeners are recreated on each bind, so a tap or delete acts on the location this
        // row now shows.
        weatherViewHolder.cardView.setOnClickListener(new LocationItemClickListener(this, location));
        // Deleting changes the list itself, so the next getItemCount already reflects the removal.
        weatherViewHolder.imgDelete.setOnClickListener(new LocationRemoveListener(this, location));
    }

    public void setListener(OnWeatherSelectedListener listener) {
        this.listener = listener;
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
        return locations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindHolder((WeatherViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
