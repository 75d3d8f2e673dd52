/*
 * Static helpers that let the Robolectric tests reach screens the way a user does. launch must
 * come first, because it installs the paused executor that idle later drains, and each launch
 * replaces it. tapRow and openCategory both end by calling idle. Any AsyncTask work and
 * main-thread messages caused by a tap are therefore done before the test reads the screen.
 */
package com.torralia.puzzle.wordup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Drives the app as a user would: the launcher's screen from the launcher intent, then taps.
 * Background waits (AsyncTask) run when idle() is called.
 */
public class AppDriver {
	/**
	 * Null until the first launch, so calling idle before launch throws a NullPointerException.
	 */
	private static PausedExecutorService background;

	/** The manifest's Application is already made; starts the launcher activity. */
	public static LevelListActivity launch() throws Exception {
		background = new PausedExecutorService();
		// AsyncTasks queue here instead of running, until idle drains them.
		ShadowPausedAsyncTask.overrideExecutor(background);
		Application app = RuntimeEnvironment.getApplication();
		// The launcher is found from the manifest rather than named here, so the cast to
		// LevelListActivity fails if the manifest points elsewhere.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return (LevelListActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Runs the pending background work, then the main thread's. */
	public static void idle() {
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void tapRow(LevelListActivity list, int row) {
		ListView listView = (ListView) list.findViewById(R.id.listView);
		// A new row view from the adapter stands in for the tapped view, with the row as the
		// position and 0 as the id.
		listView.performItemClick(listView.getAdapter().getView(row, null, listView), row, 0);
		idle();
	}

	/** Taps the row and starts the screen that the tap asked for. */
	public static WordGameActivity openCategory(int row) throws Exception {
		LevelListActivity list = launch();
		tapRow(list, row);
		// The tap only records the Intent; the game screen is built here from it.
		Intent intent = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(WordGameActivity.class, intent).setup().get();
	}
}
