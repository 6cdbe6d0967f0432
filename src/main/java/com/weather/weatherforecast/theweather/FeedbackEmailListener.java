/*
 * Rating-dialog listener that turns submitted feedback into an email draft for the user's mail
 * app, and falls back to a short toast when starting that draft throws.
 */
package com.weather.weatherforecast.theweather;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.ratingdialog.RatingDialogListener;

/**
 * Opens an email draft with the app name as subject and the feedback text plus the app version;
 * the rating is ignored.
 */
class FeedbackEmailListener implements RatingDialogListener
{
    final MainActivity activity;

    FeedbackEmailListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingSubmitted(final float rating, final String feedback) {
        try {
            // A SENDTO intent with a mailto URI is answered only by apps that handle email
            // addresses.
            final Uri parse = Uri.parse("mailto:feedback@mail.example");
            final Intent intent = new Intent("android.intent.action.SENDTO", parse);
            intent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.app_name));
            // Starting empty means a failed version lookup still sends the mail; for example,
            // feedback "Great" then yields the body "Great\n\nApp Version:  : \n\n".
            String versionName = "";
            try {
                versionName = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
            }
            catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
            intent.putExtra("android.intent.extra.TEXT", feedback + "\n\nApp Version: " + versionName + " : \n\n");
            // Any exception from building or starting the intent lands in the catch below, not
            // only a missing mail app.
            this.activity.startActivity(intent);
        }
        catch (Exception ex2) {
            // No app handles SENDTO.
            Toast.makeText(this.activity, "No email app!", Toast.LENGTH_SHORT).show();
        }
    }
}
