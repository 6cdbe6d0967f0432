// Stand-in for the rating dialog library, which no registry serves.
package com.ratingdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Asks for stars and a feedback text; Send hands both to the listener.
 */
public class RatingDialog implements DialogInterface.OnClickListener {
    private final RatingDialogListener listener;
    private final RatingBar ratingBar;
    private final EditText feedbackText;
    private final AlertDialog dialog;

    public RatingDialog(Context context, RatingDialogListener listener) {
        this.listener = listener;
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        feedbackText = new EditText(context);
        feedbackText.setHint("Your feedback");
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(feedbackText);
        dialog = new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setView(content)
                .setPositiveButton("Send", this)
                .setNegativeButton("Cancel", null)
                .create();
    }

    public AlertDialog show() {
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        listener.onRatingSubmitted(ratingBar.getRating(), feedbackText.getText().toString());
    }
}
