/*
 * Screen for finding a location. It lists saved locations from FavoriteStore and lets the user
 * search for new ones by keyword. Both the keyboard's search action (EditorActionListener) and the
 * search icon hide the keyboard, swap lnlWeatherSearch for lnlLocation and call searchLocation;
 * CitySearchCallback then fills rcvLocation. Fields without private access are read and written by
 * those two helper classes. resetSearch swaps the panels back and clears the box.
 */
package com.weather.weatherforecast.theweather.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.adapter.LocationSearchAdapter;
import com.weather.weatherforecast.theweather.adapter.LocationWeatherAdapter;
import com.weather.weatherforecast.theweather.ads.AdManager;
import com.weather.weatherforecast.theweather.ads.FavoriteStore;
import com.weather.weatherforecast.theweather.api.ApiClient;
import com.weather.weatherforecast.theweather.api.ApiConstants;
import com.weather.weatherforecast.theweather.model.WeatherResponse;
import com.weather.weatherforecast.theweather.listener.OnBackListener;
import com.weather.weatherforecast.theweather.listener.OnWeatherSelectedListener;

import java.util.List;

public class SearchLocationFragment extends BaseFragment implements View.OnClickListener {
    EditText edtSearch;
    private ImageView imgSearch;
    private ImageView imgBack;
    private RecyclerView rcvWeatherSearch;

    private List<WeatherResponse> weatherList;

    private LocationWeatherAdapter weatherAdapter;

    /**
     * Each fragment has its own FavoriteStore. showWeather reads the saved list from it using the
     * current context.
     */
    private FavoriteStore storage = new FavoriteStore();
    private OnBackListener listener;

    /**
     * keyword through pgbSearch are package-private because EditorActionListener and
     * CitySearchCallback read and set them directly.
     */
    String keyword;
    /**
     * Shared by the saved-weather adapter and every search-result adapter, so both lists report
     * selections to the same listener.
     */
    OnWeatherSelectedListener weatherListener;
    LinearLayout lnlWeatherSearch;
    RelativeLayout lnlLocation;
    RecyclerView rcvLocation;
    LocationSearchAdapter locationAdapter;
    ProgressBar pgbSearch;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_location;
    }

    @Override
    public void initViews(View view) {
        edtSearch = view.findViewById(R.id.edt_search);
        imgSearch = view.findViewById(R.id.img_search);
        imgBack = view.findViewById(R.id.img_back);
        rcvWeatherSearch = view.findViewById(R.id.rcv_weather_search);
        lnlWeatherSearch = view.findViewById(R.id.lnl_weather_search);
        lnlLocation = view.findViewById(R.id.lnl_location);
        rcvLocation = view.findViewById(R.id.rcv_location);
        pgbSearch = view.findViewById(R.id.pgb_search);

        edtSearch.setOnEditorActionListener(new EditorActionListener(this));

        imgBack.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
    }

    public void setListener(OnBackListener listener) {
        this.listener = listener;
    }

    public void setWeatherListener(OnWeatherSelectedListener weatherListener) {
        this.weatherListener = weatherListener;
    }

    /**
     * Shows the progress bar and hides old results until CitySearchCallback fills them. query is
     * the keyword exactly as typed. On failure the callback hides the progress bar and says so.
     */
    public void searchLocation(String query) {
        pgbSearch.setVisibility(View.VISIBLE);
        rcvLocation.setVisibility(View.GONE);
        // enqueue runs the call asynchronously. On Android, Retrofit delivers the callback on the
        // main thread, so CitySearchCallback can update views.
        ApiClient.getService().searchLocations(query, ApiConstants.apiKey).enqueue(new CitySearchCallback(this));
    }

    /**
     * Reloads the saved locations on every call and rebuilds the adapter with the four unit
     * strings. If getFavorites returns null, the previous list stays on screen.
     */
    public void showWeather(String temp, String speed, String press, String precip) {
        weatherList = storage.getFavorites(getContext());
        if (weatherList != null) {
            weatherAdapter = new LocationWeatherAdapter(weatherList, getContext());
            weatherAdapter.setUnits(temp, speed, press, precip);
            weatherAdapter.setListener(weatherListener);
            rcvWeatherSearch.setLayoutManager(new LinearLayoutManager(getContext()));
            rcvWeatherSearch.setAdapter(weatherAdapter);
            weatherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The old search results stay in rcvLocation, hidden with its panel, until the next search
     * hides them and replaces the adapter.
     */
    public void resetSearch() {
        lnlWeatherSearch.setVisibility(View.VISIBLE);
        lnlLocation.setVisibility(View.GONE);
        edtSearch.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // setListener must have run first, because listener is called here without a null
                // check.
                listener.onBack();
                break;
            case R.id.img_search:
                keyword = edtSearch.getText().toString();
                // Same flow as EditorActionListener: an empty keyword only hides the keyboard, and
                // a keyword of spaces, such as " ", is not empty and is sent as the query.
                if (keyword.isEmpty()) {
                    if (getActivity() != null) {
                        View view = getActivity().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        View view = getActivity().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    lnlWeatherSearch.setVisibility(View.GONE);
                    lnlLocation.setVisibility(View.VISIBLE);
                    searchLocation(keyword);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            AdManager.loadInterstitial(getActivity(), "click_location");
            AdManager.loadInterstitial(getActivity(), "click_search");
        }
    }
}
