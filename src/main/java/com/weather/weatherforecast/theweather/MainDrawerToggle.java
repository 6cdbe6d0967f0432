/*
 * Drawer toggle that links the activity's DrawerLayout to its toolbar. Open and close events pass
 * straight through to ActionBarDrawerToggle, which keeps the toolbar's drawer indicator in step
 * with the drawer.
 */
package com.weather.weatherforecast.theweather;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

class MainDrawerToggle extends ActionBarDrawerToggle
{
    final MainActivity activity;

    MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        // openDescRes and closeDescRes are string resources that the base class uses as
        // accessibility descriptions for the open and closed states.
        super(hostActivity, drawerLayout, toolbar, openDescRes, closeDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
