/*
 * Builds the drawer's list in code, with no layout: a white ListView whose one entry comes from
 * the nav_item_images string. The row whose position equals MainActivity.selectedItem is drawn
 * light grey and the rest transparent, and a tap passes the row position to
 * MainActivity.displayView.
 */
package com.sydevo.kaabawp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The navigation drawer's list of screens; the entry at MainActivity.selectedItem is highlighted.
 */
public class FragmentDrawer extends Fragment {

	/**
	 * Static so that a screen can redraw the highlight after changing MainActivity.selectedItem.
	 */
	public static ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setBackgroundColor(Color.WHITE);

		// A new adapter replaces the static one each time the view is built, so it always points
		// at the newest list.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				new String[]{getString(R.string.nav_item_images)}) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// The background is set on every call, recycled rows included, so no row keeps an
				// old highlight; at -1 no row matches.
				view.setBackgroundColor(position == MainActivity.selectedItem ? Color.LTGRAY : Color.TRANSPARENT);
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((MainActivity) getActivity()).displayView(position);
			}
		});
		return listView;
	}
}
