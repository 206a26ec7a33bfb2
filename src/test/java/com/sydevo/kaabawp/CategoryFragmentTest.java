/*
 * Drives the wallpaper pager. The first test opens MainActivity through the splash and checks the
 * page count, the counter text, the first image's centre colour, the turn of the next page, pinch
 * zoom and paging. The second stops the API before the main screen opens and watches the first
 * page go from the placeholder to the error image. pinch and touch build two-finger MotionEvents
 * and send them through the activity, so the views route them as they would a real touch.
 */
package com.sydevo.kaabawp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

	/**
	 * Expected centre colours, compared with AppRun.centre, for the first wallpaper, the
	 * placeholder and the error image.
	 */
	private static final int DAWN = 0xFFFF8F00;
	private static final int LOADING = 0xFF9E9E9E;
	private static final int ERROR = 0xFFC62828;

	/**
	 * Without openMain each test opens MainActivity itself, so the second test can stop the API
	 * first.
	 */
	@Rule
	public final AppRun app = new AppRun();

	@Test
	public void pagerShowsEachWallpaperWithCounterTransformationAndPinchZoom() throws Exception {
		MainActivity main = AppRun.main();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		TextView txtCount = (TextView) main.findViewById(R.id.txtCount);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("1 of 3", txtCount.getText().toString());
		ImageView image = AppRun.firstPage(main);
		assertEquals(DAWN, AppRun.centre(image));
		// FLOW turns the page beside the current one by 30 degrees.
		assertEquals(-30f, pager.getChildAt(1).getRotationY(), 0.01f);

		float before = scale(image.getImageMatrix());
		pinch(main, image);
		// The fingers go from 200 to 300 px apart, a span ratio of 1.5; the check asks only for
		// more than 1.2.
		assertTrue(scale(image.getImageMatrix()) > before * 1.2f);

		pager.setCurrentItem(1);
		// frames lets the pager settle on page 2 so the counter updates.
		AppRun.frames(main);
		assertEquals("2 of 3", txtCount.getText().toString());
	}

	@Test
	public void pageShowsThePlaceholderWhileLoadingAndTheErrorImageOnFailure() throws Exception {
		// The intent is taken while the API still runs; after the stop, every image request from
		// MainActivity fails.
		Intent intent = AppRun.mainIntent();
		app.api.stop();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Read right after setup, before the looper has run the failed load.
		assertEquals(LOADING, AppRun.centre(AppRun.firstPage(main)));
		AppRun.idleUntil(() -> AppRun.centre(AppRun.firstPage(main)) == ERROR);
	}

	private static float scale(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		// MSCALE_X alone stands for the zoom, since onScale scales x and y by the same factor.
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers on the image, spread from 200 px apart to 300 px, through the activity. */
	private static void pinch(MainActivity main, ImageView image) {
		int[] at = new int[2];
		image.getLocationInWindow(at);
		float x = at[0] + image.getWidth() / 2f;
		float y = at[1] + image.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, x, y, 100));
		// Pointer index 1 is shifted into the action's index bits, so this is the second finger
		// going down.
		main.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 100));
		// Half-spreads of 110 to 150 in steps of 10 move the fingers from 220 to 300 px apart in
		// five events.
		for (int spread = 110; spread <= 150; spread += 10)
			main.dispatchTouchEvent(touch(down + spread, MotionEvent.ACTION_MOVE, x, y, spread));
		main.dispatchTouchEvent(touch(down + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 150));
	}

	private static MotionEvent touch(long downTime, int action, float x, float y, float spread) {
		// Only ACTION_DOWN carries one pointer; every other event here has both fingers.
		int pointers = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits spread px left of the centre and pointer 1 spread px right, so they
			// are twice spread apart and the focus stays at the image centre.
			coords[i].x = i == 0 ? x - spread : x + spread;
			coords[i].y = y;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
