/*
 * Maps animation progress to a curve that starts at 0 and oscillates around 1, the swings
 * shrinking as x grows, faster for a smaller decay.
 */
package ui;

import android.view.animation.Interpolator;

public class DampedOscillationInterpolator implements Interpolator {
    private double decay;
    private double frequency;

    public DampedOscillationInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    // 1 - e^(-x / decay) * cos(frequency * x)
    @Override
    public float getInterpolation(float x) {
        // For example decay 0.2 and frequency 10 give about 1.006 at x = 1.
        return (float) (1.0 - (Math.pow(Math.E, -x/decay)) * (Math.cos(frequency * x)));
    }
}
