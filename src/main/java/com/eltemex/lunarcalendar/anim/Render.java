/*
 * Holds one AnimatorSet and a duration, and applies the duration only in start, so setDuration may
 * come before or after setAnimation.
 */
package com.eltemex.lunarcalendar.anim;

import android.animation.AnimatorSet;
import android.content.Context;

/** Plays one animation at a time with the duration last set. */
public class Render {
    private long duration = 300;
    private AnimatorSet animation;

    public Render(Context context) {
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAnimation(AnimatorSet animation) {
        // Replacing an animation ends the running one first, which jumps it to its final values.
        if (this.animation != null) this.animation.end();
        this.animation = animation;
    }

    public void start() {
        if (animation == null) return;
        animation.setDuration(duration);
        animation.start();
    }
}
