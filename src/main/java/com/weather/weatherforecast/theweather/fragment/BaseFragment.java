/*
 * Base class for fragments. onCreateView inflates getLayoutId(), passes the view to initViews and
 * then returns it, so subclasses bind their views in initViews instead of overriding onCreateView.
 */
package com.weather.weatherforecast.theweather.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initViews(View view);
}
