// Stand-in for the bottom bar library (com.roughike.bottombar), which no registry serves.
package com.roughike.bottombar;

/**
 * Told the menu item id of the tab the user taps.
 */
public interface OnMenuTabClickListener {
    void onMenuTabSelected(int menuItemId);
}
