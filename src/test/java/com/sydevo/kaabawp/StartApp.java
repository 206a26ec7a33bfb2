package com.sydevo.kaabawp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import wallpaperapi.WallpaperApi;

/**
 * The start: runs the app under Robolectric, its host here, from SplashScreen against the
 * wallpaper API stand-in until MainActivity shows its first wallpaper, prints the action bar
 * title and the page counter, and writes target/main-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// This class uses no AppRun rule, so the API is started here and stopped at the end of the
		// method.
		WallpaperApi api = AppRun.startApi();
		MainActivity main = AppRun.main();
		System.out.println("Title: " + main.getSupportActionBar().getTitle());
		System.out.println("Counter: " + ((TextView) main.findViewById(R.id.txtCount)).getText());

		View screen = main.getWindow().getDecorView();
		// The screenshot takes the decor view's size and is drawn once, after the first wallpaper
		// has faded in.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// FileOutputStream creates no directories, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		api.stop();
	}
}
