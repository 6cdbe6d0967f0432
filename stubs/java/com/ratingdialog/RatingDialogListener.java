// Stand-in for the rating dialog library, which no registry serves: the listener its callers
// implement.
package com.ratingdialog;

/**
 * Told the stars and the feedback text the user sends from RatingDialog.
 */
public interface RatingDialogListener {
    void onRatingSubmitted(float rating, String feedback);
}
