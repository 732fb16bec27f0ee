package app.phone.speedbooster.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the first half of a flip: the view that was shown is hidden, the other one shown and
 * turned back from 90 degrees to 0. isFirstView tells which of the two is showing now.
 */
public class DisplayNextView implements Animation.AnimationListener {

	private boolean mCurrentView;
	View image1;
	View image2;

	public DisplayNextView(boolean isFirstView, View image1, View image2) {
		mCurrentView = isFirstView;
		this.image1 = image1;
		this.image2 = image2;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		image1.post(new Runnable() {
			public void run() {
				View shown = mCurrentView ? image1 : image2;
				View next = mCurrentView ? image2 : image1;
				float centerX = next.getWidth() / 2.0f;
				float centerY = next.getHeight() / 2.0f;
				shown.clearAnimation();
				shown.setVisibility(View.GONE);
				next.setVisibility(View.VISIBLE);
				Flip3dAnimation rotation = new Flip3dAnimation(mCurrentView ? -90 : 90, 0, centerX, centerY);
				rotation.setDuration(500);
				rotation.setFillAfter(true);
				next.startAnimation(rotation);
			}
		});
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
