/*
 * Handles the keyboard's search action for SearchLocationFragment. It stores the typed keyword and
 * hides the soft keyboard. For a non-empty keyword it also swaps the saved-weather panel for the
 * location panel and starts the search, the same as the img_search branch of
 * SearchLocationFragment.onClick.
 */
package com.weather.weatherforecast.theweather.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final SearchLocationFragment owner;
    EditorActionListener(SearchLocationFragment owner2) {
        owner = owner2;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for any other action leaves it to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        owner.keyword = owner.edtSearch.getText().toString();
        // An empty keyword only closes the keyboard. No request is made, and the panels stay as
        // they are. A keyword of spaces is not empty, so it is searched as typed.
        if (owner.keyword.isEmpty()) {
            if (owner.getActivity() != null) {
                View view = owner.getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus may be null when no view has focus. Then there is no window
                    // token, and the keyboard is left alone.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } else {
            if (owner.getActivity() != null) {
                View view = owner.getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            owner.lnlWeatherSearch.setVisibility(View.GONE);
            owner.lnlLocation.setVisibility(View.VISIBLE);
            owner.searchLocation(owner.keyword);
        }
        // true marks the search action as consumed.
        return true;
    }
}
