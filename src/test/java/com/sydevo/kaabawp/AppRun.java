package com.sydevo.kaabawp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import wallpaperapi.WallpaperApi;

/**
 * Runs the app as it starts, from SplashScreen, against the wallpaper API stand-in on a free port;
 * as a rule, the API serves stubs/data for the length of each test.
 */
class AppRun extends ExternalResource {

	private final boolean openMain;
	WallpaperApi api;
	MainActivity main;

	AppRun() {
		this(false);
	}

	/** With openMain, each test begins on the MainActivity that SplashScreen opens. */
	AppRun(boolean openMain) {
		this.openMain = openMain;
	}

	@Override
	protected void before() throws IOException, InterruptedException {
		// Utils must point at the API before main() starts SplashScreen, which sends its request
		// at once.
		api = startApi();
		if (openMain)
			main = main();
	}

	@Override
	protected void after() {
		api.stop();
	}

	/** Starts the API on stubs/data and points Utils.APIPath and Utils.ImagesPath at it. */
	static WallpaperApi startApi() throws IOException {
		// Port 0 lets the server choose a free port; port() reports the one it got.
		WallpaperApi api = new WallpaperApi(new File("stubs/data"), 0);
		String host = "http://127.0.0.1:" + api.port();
		Utils.APIPath = host + "/api/";
		Utils.ImagesPath = host + "/files/category/photo/";
		return api;
	}

	/** Runs the main looper, moving its clock, until done holds; fails after ten seconds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The deadline is wall-clock time because idleFor moves only the looper's clock, while the
		// HTTP work runs on other threads.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Gives the network and decoding threads time to post their results to the main
			// looper.
			Thread.sleep(10);
		}
	}

	static SplashScreen splash() {
		// setup() takes the activity through create, start and resume, so its request starts here.
		return Robolectric.buildActivity(SplashScreen.class).setup().get();
	}

	/** Runs SplashScreen until it finishes and returns the intent that it started. */
	static Intent mainIntent() throws InterruptedException {
		final SplashScreen splash = splash();
		idleUntil(splash::isFinishing);
		return shadowOf(splash).getNextStartedActivity();
	}

	/** From SplashScreen to the MainActivity that it starts, with its first page drawn and faded in. */
	static MainActivity main() throws InterruptedException {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
		// Waits until the placeholder has been replaced by Picasso's drawable. The class is
		// matched by its simple name, so a rename in the library makes this wait time out.
		idleUntil(() -> firstPage(main) != null
				&& firstPage(main).getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
		// Leaves time for the drawable's fade-in to finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return main;
	}

	/** A second of frames: Robolectric moves no drawer or pager unless the window is drawn. */
	static void frames(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size; sixty 16 ms steps make about one second at 60
		// frames.
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			screen.draw(canvas);
		}
	}

	/** The image of the pager's first page, null until the pager has built it. */
	static ImageView firstPage(MainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		return pager.getChildCount() == 0 ? null : (ImageView) pager.getChildAt(0).findViewById(R.id.imageView);
	}

	/** The colour at the centre of the image's bitmap. */
	static int centre(ImageView image) {
		// The drawable must be a BitmapDrawable; the cast throws otherwise.
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}
}
