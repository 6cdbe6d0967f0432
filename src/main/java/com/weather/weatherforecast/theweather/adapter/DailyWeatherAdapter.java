/*
 * Binds a list of ForecastDay entries to daily rows. Each row shows the full date and weekday, the
 * min-max and average temperature, wind, precipitation, condition, humidity, visibility, sunrise,
 * sunset and an icon loaded with Glide. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which hand off to createHolder and bindHolder. setUnits must be called before
 * any row binds, because bindHolder calls equals on the unit strings, which start as null.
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

public class DailyWeatherAdapter extends RecyclerView.Adapter  {
    /**
     * The caller's list is held by reference, so later changes to it only show after a notify
     * call.
     */
    private List<ForecastDay> forecasts;
    private Context context;
    private LayoutInflater inflater;
    private String temperatureUnit;
    private String windUnit;
    private String pressureUnit;
    private String precipUnit;

    public DailyWeatherAdapter(List<ForecastDay> forecasts, Context context) {
        this.forecasts = forecasts;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public DailyViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only to give the row its layout parameters.
        View dailyView = inflater.inflate(R.layout.item_weather_daily, viewGroup, false);
        return new DailyViewHolder(this, dailyView);
    }

    public void bindHolder(@NonNull DailyViewHolder dailyViewHolder, int i) {
        ForecastDay forecastDay = forecasts.get(i);
        // The value is treated as seconds and scaled to milliseconds for Date, for example
        // 1700000000 becomes 1700000000000.
        long epoch = forecastDay.getDateEpoch();
        Date date = new Date(epoch * 1000L);
        // The formatters are created on every bind. The English locale keeps day names in English
        // whatever the device language, and the date is shown in the device's default time zone.
        SimpleDateFormat df2 = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        SimpleDateFormat valueFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Log.e("xxx", "onBindViewHolder: " + df2.format(date));
        dailyViewHolder.dateText.setText(valueFormat.format(date));
        dailyViewHolder.dayText.setText(df2.format(date));

        // Only "C" selects Celsius; any other value, including "F", shows the Fahrenheit fields
        // with a "°F" suffix.
        if (temperatureUnit.equals("C")) {
            dailyViewHolder.tempText.setText(forecastDay.getDay().getMinTempC() + "° ~ " + forecastDay.getDay().getMaxTempC() + "°");
            dailyViewHolder.avgTempText.setText(forecastDay.getDay().getAvgTempC() + "°C");
        } else  {
            dailyViewHolder.tempText.setText(forecastDay.getDay().getMinTempF() + "° ~ " + forecastDay.getDay().getMaxTempF() + "°");
            dailyViewHolder.avgTempText.setText(forecastDay.getDay().getAvgTempF() + "°F");
        }
        // Only "mph" selects miles per hour; any other value shows the kph field.
        if (windUnit.equals("mph")) {
            dailyViewHolder.windText.setText(context.getResources().getString(R.string.wind) + ": " + forecastDay.getDay().getMaxWindMph() + " mph");
        } else {
            dailyViewHolder.windText.setText(context.getResources().getString(R.string.wind) + ": " + forecastDay.getDay().getMaxWindKph() + " kph");
        }
        // Only "mm" selects millimetres; any other value shows the inch field.
        if (precipUnit.equals("mm")) {
            dailyViewHolder.precipText.setText(context.getResources().getString(R.string.precipitation) + ": " + forecastDay.getDay().getTotalPrecipMm() + " mm");
        } else {
            dailyViewHolder.precipText.setText(context.getResources().getString(R.string.precipitation) + ": " + forecastDay.getDay().getTotalPrecipIn() + " in");
        }
        dailyViewHolder.statusText.setText(forecastDay.getDay().getCondition().getText());
        // Each label comes from string resources, so it follows the app's language, while the unit
        // suffixes are fixed text.
        dailyViewHolder.humidityText.setText(context.getResources().getString(R.string.humidity) + ": " + forecastDay.getDay().getAvgHumidity() + " %");
        dailyViewHolder.visibilityText.setText(context.getResources().getString(R.string.visibility) + ": " + forecastDay.getDay().getAvgVisKm() + " km");
        dailyViewHolder.sunriseText.setText(context.getResources().getString(R.string.sunrise) + ": " + forecastDay.getAstro().getSunrise());
        dailyViewHolder.sunsetText.setText(context.getResources().getString(R.string.sunset) + ": " + forecastDay.getAstro().getSunset());

        String iconUrl = "http:" + forecastDay.getDay().getCondition().getIcon();
        Glide.with(context).load(iconUrl).placeholder(R.drawable.a116).thumbnail(.1f).into(dailyViewHolder.weatherIcon);
    }

    /**
     * Only stores the units; rows already on screen keep their old units until they are bound
     * again.
     */
    public void setUnits(String temperatureUnit, String windUnit, String pressureUnit, String precipUnit) {
        this.temperatureUnit = temperatureUnit;
        this.windUnit = windUnit;
        this.pressureUnit = pressureUnit;
        this.precipUnit = precipUnit;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return forecasts != null ? forecasts.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates a DailyViewHolder.
        bindHolder((DailyViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
