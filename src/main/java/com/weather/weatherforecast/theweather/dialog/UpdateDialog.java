/*
 * Shows a titleless, non-cancellable dialog offering an update, with Update and Cancel buttons.
 * The update button always reports through UpdateCallback.onUpdate. The cancel button has no
 * listener until setCancelMode installs one. The callback and pending update come in through
 * setters and are read from package-private fields by the separate listener classes.
 */
package com.weather.weatherforecast.theweather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.weather.weatherforecast.theweather.R;
import com.weather.weatherforecast.theweather.ads.UpdateInfo;

public class UpdateDialog extends Dialog {

    private TextView txtCancel, txtUpdate;

    /**
     * Package-private so UpdateClickListener can pass it to the callback.
     */
    UpdateInfo pendingUpdate;
    /**
     * Must be set before Update is pressed, and before Cancel in mode 1, or the listener throws
     * NullPointerException.
     */
    UpdateCallback callback;

    public UpdateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        // Both dimensions wrap the content, unlike SettingsDialog, which fills the width.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps are ignored, so a button must close the dialog, and Cancel
        // works only after setCancelMode.
        setCancelable(false);
        initViews();
    }

    private void initViews() {
        txtCancel = findViewById(R.id.txt_cancel);
        txtUpdate = findViewById(R.id.txt_update);

        txtUpdate.setOnClickListener(new UpdateClickListener(this));
    }

    // mode 1: cancelling also notifies the callback; otherwise it only dismisses
    public void setCancelMode(int mode) {

        if (mode == 1) {
            txtCancel.setOnClickListener(new CancelCallbackListener(this));
        } else {
            txtCancel.setOnClickListener(new CancelDismissListener(this));
        }

    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public void setPendingUpdate(UpdateInfo pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }

}
