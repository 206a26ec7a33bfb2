package com.sydevo.kaabawp.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A row of dots that grow and shrink in turn while the bar runs.
 */
public class DilatingDotsProgressBar extends View {

	/**
	 * Each dot gets a slot three radii wide, so the width holds DOTS * 3 radii.
	 */
	private static final int DOTS = 3;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Runs from 0 to DOTS; the dot whose index the value is passing is the largest.
	 */
	private final ValueAnimator animator = ValueAnimator.ofFloat(0, DOTS);

	public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		// A 1200 ms cycle over three dots gives each dot 400 ms at its peak.
		animator.setDuration(1200);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				invalidate();
			}
		});
	}

	/**
	 * Shows the bar and starts the dots at once.
	 */
	public void showNow() {
		setVisibility(VISIBLE);
		// Restarts from phase 0 if it is already running.
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The animator repeats forever, so it is cancelled here; otherwise its updates would keep
		// invalidating a detached view.
		animator.cancel();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float phase = (Float) animator.getAnimatedValue();
		// The largest radius both fits the height and fits DOTS slots of three radii across the
		// width. For a 90 × 30 view this is min(15, 10) = 10.
		float maxRadius = Math.min(getHeight() / 2f, getWidth() / (DOTS * 3f));
		for (int i = 0; i < DOTS; i++) {
			// A dot rests at a third of its full size and reaches it as the phase passes its middle.
			float growth = Math.max(0, 1 - Math.abs(phase - i - 0.5f));
			// Dots are centred on the view. With 3 dots, width 90 and maxRadius 10, the centres
			// are at x = 15, 45 and 75.
			float x = getWidth() / 2f + (i - (DOTS - 1) / 2f) * maxRadius * 3;
			// The radius runs from maxRadius / 3 at growth 0 to maxRadius at growth 1. At phase
			// 1.5 dot 1 has radius 10 and dots 0 and 2 have about 3.33.
			canvas.drawCircle(x, getHeight() / 2f, maxRadius * (1 + 2 * growth) / 3, paint);
		}
	}
}
