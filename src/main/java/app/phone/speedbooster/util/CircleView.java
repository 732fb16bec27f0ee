package app.phone.speedbooster.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ripple behind a dashboard tile: a filled circle of a set colour and centre whose radius
 * scaleMe changes; a radius of 0 hides it.
 */
public class CircleView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float centerX, centerY;
	private int radius = 0;

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void intializeView(int color, float x, float y) {
		paint.setColor(color);
		centerX = x;
		centerY = y;
	}

	public void scaleMe(int radius) {
		this.radius = Math.max(radius, 0);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (radius > 0) {
			canvas.drawCircle(centerX, centerY, radius, paint);
		}
	}
}
