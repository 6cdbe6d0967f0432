// Stand-in for the rating dialog library behind com.c.a.a, which no registry serves: the listener
// its callers implement.
package com.c.a.a;

/**
 * Told the stars and the feedback text the user sends from RatingDialog.
 */
public interface c_2 {
    void a(float rating, String feedback);
}
