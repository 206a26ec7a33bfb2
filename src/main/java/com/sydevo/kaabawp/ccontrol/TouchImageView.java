package com.sydevo.kaabawp.ccontrol;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms by pinching, about the point between the fingers, from the
 * size the layout gives the image up to MAX_ZOOM times that.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private final ScaleGestureDetector scaleDetector;
	private float zoom = 1f;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the resulting zoom to [1, MAX_ZOOM] and turns it into the step from the
				// current zoom. For example, zoom 3.5 with a gesture factor of 1.5 gives 4 / 3.5 ≈
				// 1.14, so zoom lands on 4. At either limit the step is 1 and the image stays as
				// it is.
				float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
				zoom *= factor;
				// The first zoom starts from the matrix the layout's scale type gave the image.
				Matrix matrix = new Matrix(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While two fingers are down the pager must not take the gesture as a swipe.
		getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1);
		scaleDetector.onTouchEvent(event);
		// Returning true keeps the rest of the gesture, including the second finger and the moves,
		// coming to this view after ACTION_DOWN.
		return true;
	}
}
