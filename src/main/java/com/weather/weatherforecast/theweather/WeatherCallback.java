/*
 * Retrofit callback that pushes one weather response into the main activity's state and views. A
 * successful response with a body is stored in weatherData and sent to the bound service's
 * notification. It also sets day or night and the condition, then fills the location, sun,
 * temperature, wind, pressure, precipitation, humidity, cloud and gust views, the condition icon,
 * the forecast list and the sun arc. The activity's four unit fields decide which values are
 * shown, and they are saved to the "my_app" preferences. Unsuccessful responses and network
 * failures change nothing.
 */
package com.weather.weatherforecast.theweather;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.weather.weatherforecast.theweather.model.ForecastDay;
import com.weather.weatherforecast.theweather.model.WeatherResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class WeatherCallback implements Callback<WeatherResponse>
{
    final MainActivity activity;

    WeatherCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Call<WeatherResponse> call, final Response<WeatherResponse> response) {
        // mainLayout becomes visible for any successful response, even when its body turns out to
        // be null below.
        if (response.isSuccessful()) {
            this.activity.mainLayout.setVisibility(View.VISIBLE);
            final WeatherResponse weatherResponse = response.body();
            if (weatherResponse != null) {
                // weatherData is replaced before any view is touched, so it holds the new response
                // even if a later step throws.
                this.activity.weatherData = weatherResponse;
                if (this.activity.serviceBound) {
                    // weatherService is used only when serviceBound is set; the notification uses
                    // the activity's current temperature unit.
                    this.activity.weatherService.showNotification(weatherResponse, this.activity.temperatureUnit);
                }
                this.activity.isDay = weatherResponse.getCurrent().getIsDay();
                this.activity.conditionText = weatherResponse.getCurrent().getCondition().getText();
                // applyCondition receives the condition text and day flag just stored on the
                // activity.
                this.activity.applyCondition(this.activity.conditionText, this.activity.isDay);
                this.activity.weatherHelper.update(this.activity, weatherResponse);
                // Without a location name this block is skipped, so locationName keeps its earlier
                // value and the toolbar title below shows that.
                if (weatherResponse.getLocation() != null && weatherResponse.getLocation().getName() != null) {
                    // commit writes the preference synchronously before returning.
                    this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("location", weatherResponse.getLocation().getName()).commit();
                    this.activity.locationName = weatherResponse.getLocation().getName();
                    // The label joins name and region with a comma, e.g. "Paris, Ile-de-France".
                    this.activity.locationText.setText(weatherResponse.getLocation().getName() + ", " + weatherResponse.getLocation().getRegion());
                    final double lat = weatherResponse.getLocation().getLat();
                    final double lon = weatherResponse.getLocation().getLon();
                    this.activity.windyWebView.getSettings().setJavaScriptEnabled(true);
                    this.activity.windyWebView.setWebChromeClient(new WebChromeClient());
                    this.activity.windyWebView.setWebViewClient(new WebViewClient());
                    // JavaScript and both clients are set before loading so the page can run
                    // scripts and navigate inside the view; lat 48.85 and lon 2.35 give the query
                    // "48.85,2.35,5,wind,marker".
                    this.activity.windyWebView.loadUrl("https://embed.windy.com/?" + lat + "," + lon + ",5,wind,marker");
                }
                this.activity.toolbar.setTitle(this.activity.locationName);
                // The first forecast day supplies sunrise, sunset, max and min, so the forecast
                // must hold at least one day or get(0) throws.
                final String sunriseTime = weatherResponse.getForecast().getForecastDays().get(0).getAstro().getSunrise();
                final String sunsetTime = weatherResponse.getForecast().getForecastDays().get(0).getAstro().getSunset();
                this.activity.sunTimesText.setText(sunriseTime + " / " + sunsetTime);
                this.activity.sunriseText.setText(sunriseTime);
                this.activity.sunsetText.setText(sunsetTime);
                this.activity.visibilityText.setText(weatherResponse.getCurrent().getVisKm() + " km");
                // UV, cloud and gust are shown as bare numbers with no unit.
                this.activity.uvText.setText(weatherResponse.getCurrent().getUv() + "");
                // Any temperatureUnit other than "C" falls through to Fahrenheit.
                if (this.activity.temperatureUnit.equals("C")) {
                    this.activity.maxTempText.setText(weatherResponse.getForecast().getForecastDays().get(0).getDay().getMaxTempC() + "°");
                    this.activity.minTempText.setText(weatherResponse.getForecast().getForecastDays().get(0).getDay().getMinTempC() + "°");
                    this.activity.feelsLikeText.setText(weatherResponse.getCurrent().getFeelsLikeC() + "°C");
                    // The cast truncates toward zero, so 21.7 shows as "21°C" and -3.8 as "-3°C",
                    // while feels-like keeps its decimals.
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
                // Any pressureUnit other than "mb" shows inches, and any precipUnit other than
                // "mm" below also shows inches.
                if (this.activity.pressureUnit.equals("mb")) {
                    this.activity.pressureText.setText(weatherResponse.getCurrent().getPressureMb() + " mb");
                }
                else {
                    this.activity.pressureText.setText(weatherResponse.getCurrent().getPressureIn() + " in");
                }
                if (this.activity.precipUnit.equals("mm")) {
                    this.activity.precipText.setText(weatherResponse.getCurrent().getPrecipMm() + " mm");
                }
                else {
                    this.activity.precipText.setText(weatherResponse.getCurrent().getPrecipIn() + " in");
                }
                // The units are saved after each shown response; the pressure key is spelled
                // "presureUnit", and code reading it back must use that exact spelling.
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("tempUnit", this.activity.temperatureUnit).commit();
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("windUnit", this.activity.windUnit).commit();
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("presureUnit", this.activity.pressureUnit).commit();
                this.activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("precipUnit", this.activity.precipUnit).commit();
                // Selecting the location label lets it scroll when its layout uses marquee
                // ellipsizing.
                this.activity.locationText.setSelected(true);
                this.activity.conditionTextView.setText(this.activity.conditionText);
                this.activity.humidityText.setText(weatherResponse.getCurrent().getHumidity() + " %");
                this.activity.cloudText.setText(weatherResponse.getCurrent().getCloud() + "");
                this.activity.gustText.setText(weatherResponse.getCurrent().getGust() + "");
                // The prefix assumes the icon value starts with "//", which yields a full http
                // URL.
                final String iconUrl = "http:" + weatherResponse.getCurrent().getCondition().getIcon();
                // Glide loads against the application context, shows drawable a116 until the image
                // arrives and first shows a tenth-size thumbnail.
                com.bumptech.glide.Glide.with(this.activity.getApplication()).load(iconUrl).placeholder(R.drawable.a116).thumbnail(0.1f).into(this.activity.conditionIcon);
                final ArrayList<ForecastDay> forecastDays = weatherResponse.getForecast().getForecastDays();
                // The whole forecast list goes to the activity, including the first day already
                // shown above.
                this.activity.setRvWeatherData(forecastDays);
                try {
                    // Sunrise and sunset come as 12-hour "hh:mm" times; sunset is moved into the afternoon
                    final int sunsetMinutes = (Integer.parseInt(sunsetTime.substring(0, 2)) + 12) * 60 + Integer.parseInt(sunsetTime.substring(3, 5));
                    final int sunriseMinutes = Integer.parseInt(sunriseTime.substring(0, 2)) * 60 + Integer.parseInt(sunriseTime.substring(3, 5));
                    final String format = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
                    final int nowMinutes = Integer.parseInt(format.substring(0, format.lastIndexOf(":"))) * 60 + Integer.parseInt(format.substring(1 + format.lastIndexOf(":")));
                    // E.g. sunrise "06:30" and sunset "07:45" give 390 and (7 + 12) * 60 + 45 =
                    // 1185, a maximum of 795 minutes; at 10:15 the current time is 615 and
                    // progress is 225.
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
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * A network failure is dropped: there is no retry or message, and the screen keeps what it
     * showed.
     */
    @Override
    public void onFailure(final Call<WeatherResponse> call, final Throwable t) {
    }
}
