package com.sydevo.kaabawp;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.sydevo.kaabawp.category.CategoryFragment;

/**
 * Main screen: an action bar, the navigation drawer (FragmentDrawer, created by the layout before
 * any content) and CategoryFragment in the content.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * The drawer entry that FragmentDrawer.adapter highlights; -1 for none.
	 */
	public static int selectedItem = -1;

	/**
	 * Holds the most recently created instance so that the static setActionbarTitle can reach its
	 * action bar; onCreate must have run before that method is called.
	 */
	private static MainActivity mainActivity;

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		setContentView(R.layout.activity_main);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Runs after the home button is enabled, so the toggle's icon matches whether the drawer
		// is open.
		drawerToggle.syncState();

		// Must come after drawerLayout is assigned, since displayView closes the drawer.
		displayView(0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle takes the home button and opens or closes the drawer; any other item falls
		// through to super.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Closes the drawer and shows the screen of the drawer entry at position; the only entry is the
	 * wallpaper pager.
	 */
	public void displayView(int position) {
		drawerLayout.closeDrawers();
		setActionbarTitle(getString(R.string.nav_item_images));
		// position is not read. Each call commits a new CategoryFragment, so choosing the entry
		// again rebuilds the pager.
		getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new CategoryFragment()).commit();
	}

	public static void setActionbarTitle(String title) {
		mainActivity.getSupportActionBar().setTitle(title);
	}
}
