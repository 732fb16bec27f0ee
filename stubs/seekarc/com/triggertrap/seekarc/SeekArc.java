/*
 * Stand-in for com.triggertrap.seekarc.SeekArc, a circular seek bar that no Maven registry serves.
 * Written for this app from its callers: a View that draws a full track circle and, from the top,
 * clockwise, a progress arc of 0 to 100; a touch (where enabled) moves the progress.
 */
package com.triggertrap.seekarc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SeekArc extends View {

	public interface OnSeekArcChangeListener {
		void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

		void onStartTrackingTouch(SeekArc seekArc);

		void onStopTrackingTouch(SeekArc seekArc);
	}

	private static final int MAX = 100;
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private int progress = 0;
	private boolean touchInside = true;
	private OnSeekArcChangeListener listener;

	public SeekArc(Context context) {
		this(context, null);
	}

	public SeekArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (Paint p : new Paint[] { trackPaint, progressPaint }) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeCap(Paint.Cap.ROUND);
			p.setStrokeWidth(4);
		}
		trackPaint.setColor(Color.LTGRAY);
		progressPaint.setColor(Color.WHITE);
	}

	public void setArcWidth(int width) {
		trackPaint.setStrokeWidth(width);
		invalidate();
	}

	public void setProgressWidth(int width) {
		progressPaint.setStrokeWidth(width);
		invalidate();
	}

	/** Colours as "#rrggbb" or "#aarrggbb": the progress arc's, then the track's. */
	public void setProgressColor(String progressColor, String trackColor) {
		progressPaint.setColor(Color.parseColor(progressColor));
		trackPaint.setColor(Color.parseColor(trackColor));
		invalidate();
	}

	public void setProgress(int progress) {
		updateProgress(progress, false);
	}

	/** With false, a touch inside the ring (nearer the centre than a third of the radius) is ignored. */
	public void setTouchInSide(boolean touchInside) {
		this.touchInside = touchInside;
	}

	public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
		this.listener = listener;
	}

	private void updateProgress(int value, boolean fromUser) {
		progress = Math.max(0, Math.min(MAX, value));
		if (listener != null) {
			listener.onProgressChanged(this, progress, fromUser);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = Math.max(trackPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2 + 1;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2 + inset, top = (getHeight() - size) / 2 + inset;
		arcRect.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
		canvas.drawArc(arcRect, -90, 360, false, trackPaint);
		canvas.drawArc(arcRect, -90, 360f * progress / MAX, false, progressPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!touchInside && Math.hypot(dx, dy) < Math.min(getWidth(), getHeight()) / 6f) {
				return false;
			}
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			// falls through: the touch point sets the progress at once
		case MotionEvent.ACTION_MOVE:
			double angle = Math.toDegrees(Math.atan2(dx, -dy));
			updateProgress((int) Math.round((angle < 0 ? angle + 360 : angle) * MAX / 360), true);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			return true;
		}
		return false;
	}
}
