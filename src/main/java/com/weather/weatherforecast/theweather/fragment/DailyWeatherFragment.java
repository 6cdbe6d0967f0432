/*
 * Shows a location's daily forecast list with a back button. showWeather takes the response and
 * four unit strings and rebuilds the list and adapter on every call. The back button calls the
 * OnBackListener given to setListener. Each time the fragment is shown again after being hidden,
 * it asks AdManager to load the "show_graph" interstitial.
 */
package com.weather.weatherforecast.theweather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.adapter.DailyWeatherAdapter;
import com.weather.weatherforecast.theweather.ads.AdManager;
import com.weather.weatherforecast.theweather.model.ForecastDay;
import com.weather.weatherforecast.theweather.model.WeatherResponse;
import com.weather.weatherforecast.theweather.listener.OnBackListener;

import java.util.ArrayList;
import java.util.List;

public class DailyWeatherFragment extends BaseFragment implements View.OnClickListener {
    private ImageView imgBack;
    private TextView txtLocation;
    private LinearLayout lnlDailyWeather;
    private RecyclerView rcvDailyWeather;
    private List<ForecastDay> dailyList;
    private DailyWeatherAdapter adapter;

    private OnBackListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily;
    }

    @Override
    public void initViews(View view) {
        imgBack = view.findViewById(R.id.img_back);
        txtLocation = view.findViewById(R.id.txt_location);
        lnlDailyWeather = view.findViewById(R.id.lnl_daily_weather);
        rcvDailyWeather = view.findViewById(R.id.rcv_daily_weather);

        imgBack.setOnClickListener(this);
    }

    /**
     * initViews must have run first. A null response leaves the screen as it was, and a missing
     * location name keeps the old title. getForecast() and its day list must not be null, or
     * addAll throws.
     */
    public void showWeather(WeatherResponse weatherResponse, String temp, String speed, String press, String precip) {
        if (weatherResponse != null) {
            if (weatherResponse.getLocation() != null && weatherResponse.getLocation().getName() != null) {
                txtLocation.setText(weatherResponse.getLocation().getName());
            }
            // addAll copies the day references into a new list, so the adapter does not hold the
            // response's own list.
            dailyList = new ArrayList<>();
            dailyList.addAll(weatherResponse.getForecast().getForecastDays());
            adapter = new DailyWeatherAdapter(dailyList, getContext());
            // The unit strings are set on the adapter before it is attached to the RecyclerView.
            adapter.setUnits(temp, speed, press, precip);
            rcvDailyWeather.setLayoutManager(new LinearLayoutManager(getContext()));
            rcvDailyWeather.setAdapter(adapter);
        }
    }

    public void setListener(OnBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Until setListener runs, a tap on back does nothing.
                if (listener != null) {
                    listener.onBack();
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            AdManager.loadInterstitial(getActivity(), "show_graph");
        }
    }
}
