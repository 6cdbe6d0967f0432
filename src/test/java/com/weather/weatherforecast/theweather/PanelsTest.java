/*
 * Opens the day-by-day panel and the locations panel from the main screen and checks their rows,
 * unit labels, reloads, deletes and city search against AppTest's forecast answers. Rows are read
 * through the row helper, which lays the list out so its view holders exist.
 */
package com.weather.weatherforecast.theweather;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.weatherforecast.theweather.ads.AdManager;
import com.weather.weatherforecast.theweather.ads.FavoriteStore;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The day-by-day panel and the locations panel: their lists, units, reloads, deletes and search.
 */
public class PanelsTest extends AppTest {

    /**
     * A RecyclerView creates view holders only when it is measured and laid out; 1080 wide and up
     * to 4000 tall fits the few rows these answers produce, and without this the holder lookup
     * returns null.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void graphButtonShowsDayByDayAndBackReturns() {
        MainActivity main = startMainWithWeather();
        main.findViewById(R.id.btn_graph).performClick();
        // The panel may appear after the click returns, so the test waits for it.
        waitUntil(() -> main.graphLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, main.contentLayout.getVisibility());
        RecyclerView days = main.graphView.getView().findViewById(R.id.rcv_daily_weather);
        assertEquals(3, days.getAdapter().getItemCount());
        View first = row(days, 0);
        // Row text comes from the forecast days, whose condition is Light rain, with humidity 70
        // on day 0 and visibility 9.5.
        assertEquals("Light rain", ((TextView) first.findViewById(R.id.txt_status)).getText().toString());
        assertEquals("Humidity: 70 %", ((TextView) first.findViewById(R.id.txt_humidity)).getText().toString());
        assertEquals("Visibility: 9.5 km", ((TextView) first.findViewById(R.id.txt_visibility)).getText().toString());

        main.graphView.getView().findViewById(R.id.img_back).performClick();
        assertEquals(View.GONE, main.graphLayout.getVisibility());
        assertEquals(View.VISIBLE, main.contentLayout.getVisibility());
    }

    @Test
    public void savedImperialUnitsReachEveryPanel() {
        // commit writes synchronously, so the values are in place before the activity starts.
        app.getSharedPreferences("my_app", 0).edit().putString("tempUnit", "F").putString("windUnit", "mph")
                .putString("presureUnit", "in").putString("precipUnit", "in").commit();
        MainActivity main = startMainWithWeather();
        // 60.0 is day 0's maxtemp_f, shown with one decimal in F.
        assertEquals("60.0°F", ((TextView) row(main.findViewById(R.id.rv_weather), 0).findViewById(R.id.txt_temp_max)).getText().toString());

        main.findViewById(R.id.btn_graph).performClick();
        waitUntil(() -> main.graphLayout.getVisibility() == View.VISIBLE);
        View day = row(main.graphView.getView().findViewById(R.id.rcv_daily_weather), 0);
        // Imperial fields of day 0: avgtemp_f 52.0, maxwind_mph 12.5, totalprecip_in 0.05.
        assertEquals("52.0°F", ((TextView) day.findViewById(R.id.txt_avg_temp)).getText().toString());
        assertEquals("Wind: 12.5 mph", ((TextView) day.findViewById(R.id.txt_wind)).getText().toString());
        assertEquals("Precipitation: 0.05 in", ((TextView) day.findViewById(R.id.txt_precip)).getText().toString());

        main.findViewById(R.id.nav_locations).performClick();
        View saved = row(main.searchView.getView().findViewById(R.id.rcv_weather_search), 0);
        assertEquals("°F", ((TextView) saved.findViewById(R.id.txt_cf)).getText().toString());
        // The saved place row uses the same unit: maxtemp_f 60 and mintemp_f 45.
        assertEquals("60.0° / 45.0°", ((TextView) saved.findViewById(R.id.txt_temp_max_min)).getText().toString());
    }

    @Test
    public void showingTheLocationsPanelPreloadsItsInterstitials() {
        MainActivity main = startMainWithWeather();
        // Opening the panel is expected to set this config's order to 2.
        AdManager.addAdConfig(main, "click_search", "admob", "ca-app-pub-3940256099942544/1033173712", 5, 5);
        main.findViewById(R.id.nav_locations).performClick();
        assertEquals(2, AdManager.findAdConfig(main, "click_search").getOrder());
    }

    @Test
    public void savedPlaceReloadsAndDeleteRemovesItForGood() {
        MainActivity main = startMainWithWeather();
        main.findViewById(R.id.nav_locations).performClick();
        RecyclerView saved = main.searchView.getView().findViewById(R.id.rcv_weather_search);
        View london = row(saved, 0);
        // The place loaded at start is the first saved row, labelled with its name and country.
        assertEquals("London, Country", ((TextView) london.findViewById(R.id.txt_location)).getText().toString());

        int before = requests.size();
        london.findViewById(R.id.card_view_weather).performClick();
        waitUntil(() -> requests.size() > before);
        // Tapping a saved row asks for the place by name, not by coordinates, and closes the
        // panel.
        assertTrue(requests.get(before).contains("q=London&days=7"));
        assertEquals(View.GONE, main.findViewById(R.id.search_layout).getVisibility());

        main.findViewById(R.id.nav_locations).performClick();
        row(saved, 0).findViewById(R.id.img_delete).performClick();
        assertEquals(0, saved.getAdapter().getItemCount());
        // Reading the store again shows the delete was written to preferences, not only removed
        // from the list.
        assertEquals(0, new FavoriteStore().getFavorites(main).size());
    }

    @Test
    public void searchedCityLoadsWhenTapped() {
        MainActivity main = startMainWithWeather();
        main.findViewById(R.id.nav_locations).performClick();
        View panel = main.searchView.getView();
        ((EditText) panel.findViewById(R.id.edt_search)).setText("Par");
        panel.findViewById(R.id.img_search).performClick();
        RecyclerView results = panel.findViewById(R.id.rcv_location);
        // The results list gets its adapter only when the search answer arrives.
        waitUntil(() -> results.getAdapter() != null);

        // Searches go to /v1/search.json, which the default answer fills with one Paris match.
        assertTrue(requests.get(requests.size() - 1).startsWith("/v1/search.json?&q=Par"));
        View paris = row(results, 0);
        assertEquals("Paris, Ile-de-France, France", ((TextView) paris.findViewById(R.id.txt_name_location)).getText().toString());
        paris.performClick();
        waitUntil(() -> "Paris".contentEquals(main.toolbar.getTitle()));
        assertEquals("18°C", main.temperatureText.getText().toString());
        // London from start plus Paris from this load: a tapped result is saved too, and 18.6
        // shows as 18.
        assertEquals(2, new FavoriteStore().getFavorites(main).size());
    }

    @Test
    public void failedCitySearchStopsTheProgressAndSaysSo() {
        MainActivity main = startMainWithWeather();
        main.findViewById(R.id.nav_locations).performClick();
        // Answers are swapped after the panel opens, so only the search request is dropped.
        answers = request -> new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        View panel = main.searchView.getView();
        ((EditText) panel.findViewById(R.id.edt_search)).setText("Par");
        panel.findViewById(R.id.img_search).performClick();
        // The progress bar hiding marks the end of the failed search.
        waitUntil(() -> panel.findViewById(R.id.pgb_search).getVisibility() == View.GONE);

        assertEquals("No data!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyKeywordSendsNothing() {
        MainActivity main = startMainWithWeather();
        main.findViewById(R.id.nav_locations).performClick();
        int before = requests.size();
        // Both a search button click and the keyboard search action are tried with the field
        // empty.
        main.searchView.getView().findViewById(R.id.img_search).performClick();
        ((EditText) main.searchView.getView().findViewById(R.id.edt_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // An already true condition just idles the main looper once.
        waitUntil(() -> true);

        assertEquals(before, requests.size());
        // The saved places list stays shown.
        assertEquals(View.VISIBLE, main.searchView.getView().findViewById(R.id.lnl_weather_search).getVisibility());
    }
}
