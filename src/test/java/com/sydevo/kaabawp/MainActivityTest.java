/*
 * Checks MainActivity after the splash opens it: the title and CategoryFragment in the content,
 * and a drawer with one highlighted entry whose click closes the drawer and puts in a new
 * CategoryFragment. The back key should reset the title and selectedItem and finish the activity.
 */
package com.sydevo.kaabawp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.widget.ListView;

import com.sydevo.kaabawp.category.CategoryFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public final AppRun app = new AppRun(true);

	@Test
	public void showsTitlePagerAndDrawerWhoseEntryShowsThePagerAgain() {
		assertEquals(app.main.getString(R.string.nav_item_images), app.main.getSupportActionBar().getTitle());
		Fragment content = app.main.getSupportFragmentManager().findFragmentById(R.id.container_body);
		assertTrue(content instanceof CategoryFragment);

		DrawerLayout drawer = (DrawerLayout) app.main.findViewById(R.id.drawer_layout);
		drawer.openDrawer(GravityCompat.START);
		// frames lets the drawer finish sliding before isDrawerOpen is read.
		AppRun.frames(app.main);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		ListView entries = (ListView) app.main.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_navigation_drawer).getView();
		assertEquals(1, entries.getCount());
		assertEquals(0, MainActivity.selectedItem);
		// With selectedItem and the row position both 0, FragmentDrawer's getView paints the row
		// LTGRAY.
		assertEquals(Color.LTGRAY, ((ColorDrawable) entries.getChildAt(0).getBackground()).getColor());

		// The click goes through the ListView to its listener, which calls displayView with
		// position 0.
		entries.performItemClick(entries.getChildAt(0), 0, 0);
		AppRun.frames(app.main);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		Fragment shown = app.main.getSupportFragmentManager().findFragmentById(R.id.container_body);
		assertTrue(shown instanceof CategoryFragment);
		// Not the same object, so displayView put in a new fragment rather than keeping the old
		// one.
		assertNotSame(content, shown);
	}

	@Test
	public void backResetsTitleAndDrawerHighlightAndLeaves() {
		// A different title first, so the later check proves that back restored it.
		app.main.getSupportActionBar().setTitle("Elsewhere");
		// Both the down and the up half are sent, as a real key press delivers them.
		app.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(app.main.getString(R.string.nav_item_images), app.main.getSupportActionBar().getTitle());
		assertEquals(-1, MainActivity.selectedItem);
		assertTrue(app.main.isFinishing());
	}
}
