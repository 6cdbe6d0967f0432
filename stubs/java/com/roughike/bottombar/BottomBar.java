// Stand-in for the bottom bar library (com.roughike.bottombar), which no registry serves.
package com.roughike.bottombar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * A bar of tabs along the bottom of the activity's content, one per item of a menu resource. A tap
 * highlights the tab (white with blue text, the others blue with white text) and tells the
 * listener its menu item id.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {
    private static final int BAR_COLOR = Color.parseColor("#1565C0");

    private final Activity activity;
    private OnMenuTabClickListener listener;
    private int selectedTab;

    private BottomBar(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        setBackgroundColor(BAR_COLOR);
    }

    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        BottomBar bar = new BottomBar(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return bar;
    }

    public void setItems(int menuRes) {
        Menu menu = new PopupMenu(activity, this).getMenu();
        activity.getMenuInflater().inflate(menuRes, menu);
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            TextView tab = new TextView(activity);
            tab.setId(menu.getItem(i).getItemId());
            tab.setText(menu.getItem(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 24, 8, 24);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        highlight();
    }

    public void setOnMenuTabClickListener(OnMenuTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps nothing: after a restart the bar starts again at its first tab, as the page it drives
     * does.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View tab) {
        selectedTab = indexOfChild(tab);
        highlight();
        if (listener != null) {
            listener.onMenuTabSelected(tab.getId());
        }
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selectedTab);
            tab.setBackgroundColor(i == selectedTab ? Color.WHITE : BAR_COLOR);
            tab.setTextColor(i == selectedTab ? BAR_COLOR : Color.WHITE);
        }
    }
}
