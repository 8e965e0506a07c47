/*
 * Estimates in milliseconds how long a fling at a given velocity lasts, from the platform scroll
 * friction and a physical coefficient scaled by screen density.
 */
package app.helper;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingCalculator {

	private float friction;
	private float physicalCoeff;
	private static float decelerationRate = (float)(Math.log(0.78d) / Math.log(0.9d));
	public FlingCalculator(Context context) {
		friction = ViewConfiguration.getScrollFriction();
		final float mPpi = context.getResources().getDisplayMetrics().density * 160.0f;
		physicalCoeff = 9.80665f * 39.37f * mPpi * 0.84f;
	}

	private double getDeceleration(int velocity) {
		return Math.log(Math.abs(velocity) * 0.35f / ( friction * physicalCoeff ));
	}


	public int getFlingDuration(int velocity) {
		// The velocity sign is ignored. Zero velocity gives log 0, which becomes 0 ms after exp,
		// and because decelerationRate is about 2.36, higher speeds last longer.
		return (int)(1000.0d * Math.exp(getDeceleration(velocity) / (decelerationRate - 1.0d)));
	}

}
