/*
 * Sets a SeekArc's progress on each frame to the linear mix of from and to.
 */
package app.phone.speedbooster.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.triggertrap.seekarc.SeekArc;

/**
 * Moves a SeekArc's progress from one value to another over the animation's duration.
 */
public class ProgressBarAnimation extends Animation {

	private SeekArc arc;
	private float from;
	private float to;

	public ProgressBarAnimation(SeekArc arc, float from, float to) {
		super();
		this.arc = arc;
		this.from = from;
		this.to = to;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		float value = from + (to - from) * interpolatedTime;
		// The cast truncates: going from 0 to 75, time 0.5 gives 37.5, which is shown as 37.
		arc.setProgress((int) value);
	}
}
