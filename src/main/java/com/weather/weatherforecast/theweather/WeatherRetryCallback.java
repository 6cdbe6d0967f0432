/*
 * Retrofit callback that shows one weather response on the main activity and drives a bounded
 * retry loop. It keeps its request's place, day count and four units so that a failed attempt can
 * call fetchWeather again with the same arguments. On success it hides loading, reveals the
 * content and fills the same state and views as WeatherCallback, installing a WindyWebViewClient
 * on the map. Failures raise the activity's shared retryCount; once that passes two, loading ends
 * and a toast reports no data.
 */
package com.weather.weatherforecast.theweather;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.weather.weatherforecast.theweather.model.ForecastDay;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows a weather response on screen. An unsuccessful response, a network failure, or a success
 * with no body, re-issues the request with the same place, day count and units while the
 * activity's retryCount allows it.
 */
class WeatherRetryCallback implements Callback<WeatherResponse>
{
    final MainActivity activity;
    /**
     * These arguments are used only to re-issue the request; the display code reads the activity's
     * own unit fields, not these.
     */
    final String location;
    final String days;
    final String tempUnit;
    final String windUnit;
    final String pressureUnit;
    final String precipUnit;

    WeatherRetryCallback(final MainActivity activity, final String location, final String days, final String tempUnit, final String windUnit, final String pressureUnit, final String precipUnit) {
        this.activity = activity;
        this.location = location;
        this.days = days;
        this.tempUnit = tempUnit;
        this.windUnit = windUnit;
        this.pressureUnit = pressureUnit;
        this.precipUnit = precipUnit;
    }

    @Override
    public void onResponse(final Call<WeatherResponse> call, final Response<WeatherResponse> response) {
        // Success needs both a 2xx status and a non-null body; a 2xx with no body takes the retry
        // path.
        if (response.isSuccessful() && response.body() != null) {
            Log.e("TAGGGG", "onResponse: success " + response);
            // Loading is hidden and the content and main layouts shown before any data is written.
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            this.activity.mainLayout.setVisibility(View.VISIBLE);
            final WeatherResponse weatherResponse = response.body();
            if (weatherResponse != null) {
                // weatherData is replaced first, so it holds the new response even if a later view
                // update throws.
                this.activity.weatherData = weatherResponse;
                if (this.activity.serviceBound) {
                    // The notification is sent only while serviceBound is set, and it uses the
                    // activity's temperature unit rather than the tempUnit captured here.
                    this.activity.weatherService.showNotification(weatherResponse, this.activity.temperatureUnit);
                }
                this.activity.isDay = weatherResponse.getCurrent().getIsDay();
                this.activity.conditionText = weatherResponse.getCurrent().getCondition().getText();
                this.activity.applyCondition(this.activity.conditionText, this.activity.isDay);
                this.activity.weatherHelper.update(this.activity, weatherResponse);
                // If the response has no location name, locationName keeps its earlier value,
                // which the toolbar title below then shows.
                if (weatherResponse.getLocation() != null && weatherResponse.getLocation().getName() != null) {
                    // commit stores the name synchronously in the "my_app" preferences.
                    this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("location", weatherResponse.getLocation().getName()).commit();
                    this.activity.locationText.setText(weatherResponse.getLocation().getName() + ", " + weatherResponse.getLocation().getRegion());
                    this.activity.locationName = weatherResponse.getLocation().getName();
                    final double lat = weatherResponse.getLocation().getLat();
                    final double lon = weatherResponse.getLocation().getLon();
                    this.activity.windyWebView.getSettings().setJavaScriptEnabled(true);
                    this.activity.windyWebView.setWebChromeClient(new WebChromeClient());
                    // WindyWebViewClient receives this callback; lat 48.85 and lon 2.35 give the
                    // query "48.85,2.35,5,wind,marker".
                    this.activity.windyWebView.setWebViewClient(new WindyWebViewClient(this));
                    this.activity.windyWebView.loadUrl("https://embed.windy.com/?" + lat + "," + lon + ",5,wind,marker");
                }
                this.activity.toolbar.setTitle(this.activity.locationName);
                // The first forecast day supplies sunrise, sunset, max and min; with an empty
                // forecast list, get(0) throws.
                final String sunriseTime = weatherResponse.getForecast().getForecastDays().get(0).getAstro().getSunrise();
                final String sunsetTime = weatherResponse.getForecast().getForecastDays().get(0).getAstro().getSunset();
                this.activity.sunTimesText.setText(sunriseTime + " / " + sunsetTime);
                this.activity.sunriseText.setText(sunriseTime);
                this.activity.sunsetText.setText(sunsetTime);
                this.activity.locationText.setSelected(true);
                this.activity.visibilityText.setText(weatherResponse.getCurrent().getVisKm() + " km");
                this.activity.uvText.setText(weatherResponse.getCurrent().getUv() + "");
                this.activity.conditionTextView.setText(this.activity.conditionText);
                // Any temperatureUnit other than "C" shows Fahrenheit.
                if (this.activity.temperatureUnit.equals("C")) {
                    this.activity.maxTempText.setText(weatherResponse.getForecast().getForecastDays().get(0).getDay().getMaxTempC() + "°");
                    this.activity.minTempText.setText(weatherResponse.getForecast().getForecastDays().get(0).getDay().getMinTempC() + "°");
                    this.activity.feelsLikeText.setText(weatherResponse.getCurrent().getFeelsLikeC() + "°C");
                    // The cast truncates toward zero: 21.7 becomes "21°C" and -3.8 becomes "-3°C".
                    this.activity.temperatureText.setText((int)weatherResponse.getCurrent().getTempC() + "°C");
                }
                else {
                    this.activity.maxTempText.setText(weatherResponse.getForecast().getForecastDays().get(0).getDay().getMaxTempF() + "°");
                    this.activity.minTempText.setText(weatherResponse.getForecast().getForecastDays().get(0).getDay().getMinTempF() + "°");
                    this.activity.feelsLikeText.setText(weatherResponse.getCurrent().getFeelsLikeF() + "°F");
                    this.activity.temperatureText.setText((int)weatherResponse.getCurrent().getTempF() + "°F");
                }
                if (this.activity.windUnit.equals("kph")) {
                    // Speed and direction go on two lines, e.g. "12.2 kph\nNW"; any windUnit other
                    // than "kph" shows mph.
                    this.activity.windText.setText(weatherResponse.getCurrent().getWindKph() + " kph\n" + weatherResponse.getCurrent().getWindDir());
                }
                else {
                    this.activity.windText.setText(weatherResponse.getCurrent().getWindMph() + " mph\n" + weatherResponse.getCurrent().getWindDir());
                }
                // Pressure is only shown for the "mb" and "in" units; for any other unit, pressureText keeps
                // the value from the previous response.
                if (this.activity.pressureUnit.equals("mb")) {
                    this.activity.pressureText.setText(weatherResponse.getCurrent().getPressureMb() + " mb");
                }
                else if (this.activity.pressureUnit.equals("in")) {
                    this.activity.pressureText.setText(weatherResponse.getCurrent().getPressureIn() + " in");
                }
                // Any precipUnit other than "mm" shows inches.
                if (this.activity.precipUnit.equals("mm")) {
                    this.activity.precipText.setText(weatherResponse.getCurrent().getPrecipMm() + " mm");
                }
                else {
                    this.activity.precipText.setText(weatherResponse.getCurrent().getPrecipIn() + " in");
                }
                // The pressure key is spelled "presureUnit"; code reading it back must use the
                // same spelling.
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("tempUnit", this.activity.temperatureUnit).commit();
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("windUnit", this.activity.windUnit).commit();
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("presureUnit", this.activity.pressureUnit).commit();
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("precipUnit", this.activity.precipUnit).commit();
                // Humidity gets a percent sign; cloud and gust are shown as bare numbers.
                this.activity.humidityText.setText(weatherResponse.getCurrent().getHumidity() + " %");
                this.activity.cloudText.setText(weatherResponse.getCurrent().getCloud() + "");
                this.activity.gustText.setText(weatherResponse.getCurrent().getGust() + "");
                // Prefixing "http:" assumes the icon value starts with "//".
                final String iconUrl = "http:" + weatherResponse.getCurrent().getCondition().getIcon();
                // Glide loads against the application context, shows drawable a116 until the image
                // arrives and requests a tenth-size thumbnail first.
                com.bumptech.glide.Glide.with(this.activity.getApplication()).load(iconUrl).placeholder(R.drawable.a116).thumbnail(0.1f).into(this.activity.conditionIcon);
                final ArrayList<ForecastDay> forecastDays = weatherResponse.getForecast().getForecastDays();
                // The full forecast list, first day included, goes to the activity's forecast
                // view.
                this.activity.setRvWeatherData(forecastDays);
                try {
                    // Sunrise and sunset come as 12-hour "hh:mm" times; sunset is moved into the afternoon
                    final int sunsetMinutes = (Integer.parseInt(sunsetTime.substring(0, 2)) + 12) * 60 + Integer.parseInt(sunsetTime.substring(3, 5));
                    final int sunriseMinutes = Integer.parseInt(sunriseTime.substring(0, 2)) * 60 + Integer.parseInt(sunriseTime.substring(3, 5));
                    final String format = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
                    final int nowMinutes = Integer.parseInt(format.substring(0, format.lastIndexOf(":"))) * 60 + Integer.parseInt(format.substring(1 + format.lastIndexOf(":")));
                    // E.g. sunrise "06:30" and sunset "07:45" give 390 and 1185 minutes, so the
                    // maximum is 795; at 10:15 the current time is 615 and progress is 225.
                    this.activity.sunArcSeekBar.setMaxProgress(sunsetMinutes - sunriseMinutes);
                    // At or before sunrise, progress is set to the maximum.
                    if (nowMinutes > sunriseMinutes) {
                        this.activity.sunArcSeekBar.setProgress(nowMinutes - sunriseMinutes);
                    }
                    else {
                        this.activity.sunArcSeekBar.setProgress(sunsetMinutes - sunriseMinutes);
                    }
                }
                catch (NumberFormatException ex) {
                    // A parse error is printed and leaves the arc unchanged, since all parsing
                    // runs before the bar is touched.
                    ex.printStackTrace();
                }
            }
        }
        else {
            // retryCount lives on the activity, so every callback of this type shares one count.
            ++this.activity.retryCount;
            Log.e("TAGGGG", "onResponse:xxx " + this.activity.retryCount);
            // Repeat the request until it has failed more than twice
            if (this.activity.retryCount <= 2) {
                Log.e("TAGGGG", "onResponse:xxx " + this.activity.retryCount + " -  - " + this.location + " - " + this.days + " - " + this.tempUnit + " - " + this.windUnit + " - " + this.pressureUnit + " - " + this.precipUnit);
                // E.g. if retryCount was 0 before the first failure, failures one and two each
                // call fetchWeather again and the third ends the loop.
                this.activity.fetchWeather(this.location, this.days, this.tempUnit, this.windUnit, this.pressureUnit, this.precipUnit);
            }
            else {
                // Giving up still ends loading and reveals the layouts, which keep whatever they
                // showed before.
                this.activity.loadingLayout.setVisibility(View.GONE);
                this.activity.contentLayout.setVisibility(View.VISIBLE);
                this.activity.mainLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this.activity, "No data!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(final Call<WeatherResponse> call, final Throwable t) {
        // Only the throwable's message is logged; the synthetic 503 response built below is not
        // successful, so this failure also counts toward retryCount.
        Log.e("TAGGGGGGGGGGGGGGGGGG", "onFailure: " + t.getMessage());
        // A network failure takes the same retry path as an unsuccessful answer.
        onResponse(call, Response.<WeatherResponse>error(503, ResponseBody.create(null, "")));
    }
}
