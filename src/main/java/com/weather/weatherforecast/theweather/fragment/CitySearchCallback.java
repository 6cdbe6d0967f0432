/*
 * Receives the location search response for SearchLocationFragment and fills its result list,
 * writing straight into the fragment's package-private fields.
 */
package com.weather.weatherforecast.theweather.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weather.weatherforecast.theweather.adapter.LocationSearchAdapter;
import com.weather.weatherforecast.theweather.model.SearchResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

class CitySearchCallback implements Callback<List<SearchResult>> {
    final SearchLocationFragment owner;
    CitySearchCallback(SearchLocationFragment owner2) { this.owner = owner2; }

    @Override
    public void onResponse(Call<List<SearchResult>> call, Response<List<SearchResult>> response) {
        List<SearchResult> list;
        // Results are shown only when both checks on the response pass. Otherwise the search has
        // failed.
        if (response.isSuccessful() && (list = response.body()) != null) {
            owner.pgbSearch.setVisibility(View.GONE);
            owner.rcvLocation.setVisibility(View.VISIBLE);
            // A new adapter is built for each response and wired to the fragment's
            // weatherListener. Picking a result therefore reaches the same listener as the
            // saved-locations list.
            owner.locationAdapter = new LocationSearchAdapter(list, owner.getContext());
            owner.locationAdapter.setListener(owner.weatherListener);
            owner.rcvLocation.setLayoutManager(new LinearLayoutManager(owner.getContext()));
            owner.rcvLocation.setAdapter(owner.locationAdapter);
        } else {
            // An HTTP error status or a null body takes the same path as a network failure, with a
            // null Throwable.
            onFailure(call, null);
        }
    }

    /**
     * A failed search hides the progress bar and says so.
     */
    @Override
    public void onFailure(Call<List<SearchResult>> call, Throwable t) {
        owner.pgbSearch.setVisibility(View.GONE);
        Toast.makeText(owner.getContext(), "No data!", Toast.LENGTH_SHORT).show();
    }
}
