// Stand-in for the toggle switch library (belka.us.androidtoggleswitch), which no registry serves:
// the listener its callers implement.
package belka.us.androidtoggleswitch.widgets;

/**
 * Told the position of the option the user taps; isChecked is always true.
 */
public interface OnToggleSwitchChangeListener {
    void onToggleSwitchChanged(int position, boolean isChecked);
}
