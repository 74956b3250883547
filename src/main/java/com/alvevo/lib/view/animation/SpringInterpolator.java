package com.alvevo.lib.view.animation;

import android.view.animation.Interpolator;

/**
 * A damped spring: overshoots, swings back and settles at 1.
 */
public class SpringInterpolator implements Interpolator {

    private static final float FACTOR = 0.4f;

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - FACTOR / 4) * (2 * Math.PI) / FACTOR) + 1);
    }
}
