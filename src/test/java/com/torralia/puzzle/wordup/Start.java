/*
 * Launches the app through AppDriver as the tests do. It prints the app name, the activity class
 * and one line per list row: name, found count, progress percent and the letsButton text. It
 * asserts nothing, so it passes whatever the screen shows.
 */
package com.torralia.puzzle.wordup;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app under Robolectric as Android does and prints the first screen, row
 * by row. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		LevelListActivity list = AppDriver.launch();
		ListView listView = (ListView) list.findViewById(R.id.listView);
		System.out.println("== " + list.getString(R.string.app_name) + ": "
				+ list.getClass().getSimpleName());
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			// Row views come straight from the adapter, so the list does not have to be laid out
			// first.
			View row = listView.getAdapter().getView(i, null, listView);
			System.out.println(((TextView) row.findViewById(R.id.nameView)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.completeView)).getText() + " | "
					+ ((ProgressBar) row.findViewById(R.id.progressbar_updown)).getProgress()
					+ "% | " + ((TextView) row.findViewById(R.id.letsButton)).getText());
		}
	}
}
