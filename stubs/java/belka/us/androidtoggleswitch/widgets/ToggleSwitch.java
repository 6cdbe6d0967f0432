// Stand-in for the toggle switch library (belka.us.androidtoggleswitch), which no registry serves.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of options, one per entry of android:entries; the checked one is highlighted. A tap checks
 * the option and tells the listener its position.
 */
public class ToggleSwitch extends LinearLayout implements View.OnClickListener {
    private static final int CHECKED_COLOR = Color.parseColor("#1565C0");
    private static final int UNCHECKED_COLOR = Color.parseColor("#E0E0E0");

    private OnToggleSwitchChangeListener listener;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = array.getTextArray(0);
        array.recycle();
        for (CharSequence entry : entries) {
            TextView option = new TextView(context);
            option.setText(entry);
            option.setGravity(Gravity.CENTER);
            option.setPadding(32, 16, 32, 16);
            option.setOnClickListener(this);
            addView(option);
        }
        setCheckedTogglePosition(0);
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the option without telling the listener.
     */
    public void setCheckedTogglePosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView option = (TextView) getChildAt(i);
            option.setSelected(i == position);
            option.setBackgroundColor(i == position ? CHECKED_COLOR : UNCHECKED_COLOR);
            option.setTextColor(i == position ? Color.WHITE : Color.BLACK);
        }
    }

    @Override
    public void onClick(View view) {
        int position = indexOfChild(view);
        setCheckedTogglePosition(position);
        if (listener != null) {
            listener.onToggleSwitchChanged(position, true);
        }
    }
}
