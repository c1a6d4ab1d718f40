/*
 * Builds, for one view, an AnimatorSet that moves a translation property from one view size away
 * back to zero while fading alpha from 0 to 1.
 */
package com.eltemex.lunarcalendar.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Slide-in animations of a view that has just taken new content. */
public class Slide {

    /** Comes in from the right (the next day). */
    public AnimatorSet InRight(View view) {
        return slide(view, "translationX", view.getWidth());
    }

    /** Comes in from the left (the previous day). */
    public AnimatorSet InLeft(View view) {
        return slide(view, "translationX", -view.getWidth());
    }

    /** Comes in from the top (the next month). */
    public AnimatorSet InDown(View view) {
        return slide(view, "translationY", -view.getHeight());
    }

    /** Comes in from the bottom (the previous month). */
    public AnimatorSet InUp(View view) {
        return slide(view, "translationY", view.getHeight());
    }

    /**
     * from is read from the view's current width or height, so the view must already be laid out;
     * a size of 0 gives a fade with no movement.
     */
    private AnimatorSet slide(View view, String property, float from) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, property, from, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        return set;
    }
}
