/*
 * initHelper must run before any other call that touches gamesClient, because the constructor only
 * keeps the activity. beginUserInitiatedSignIn calls connect and then reports straight back to the
 * activity through onSignInSucceeded or onSignInFailed, judged by isConnected at that moment.
 * onActivityResult feeds the outcome of the activity's RC_RESOLVE step back into that same
 * sign-in. Log output stays off until enableDebugLog turns it on and sets the tag.
 */
package com.alrario;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.GamesClient;
import com.utils.Utils;

/**
 * Signs the player in to Games for GoogleLeaderBoardActivity and tells it how the sign-in ended.
 */
public class BaseGameHelper {
	private GoogleLeaderBoardActivity activity;
	private GamesClient gamesClient;
	/**
	 * Off by default, so debugLog writes nothing until enableDebugLog is called.
	 */
	private boolean debugLog = false;
	private String tag = "BaseGameHelper";

	public BaseGameHelper(GoogleLeaderBoardActivity activity) {
		this.activity = activity;
	}

	public void initHelper() {
		gamesClient = new GamesClient(activity);
	}

	public void enableDebugLog(boolean enabled, String tag) {
		debugLog = enabled;
		this.tag = tag;
	}

	private void debugLog(String message) {
		if (debugLog)
			Log.d(tag, "BaseGameHelper: " + message);
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}

	public boolean isSignedIn() {
		return gamesClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		debugLog("signing in");
		gamesClient.connect();
		// The state is read right after connect returns, so a connection that is not yet made at
		// that point is reported to the activity as a failed sign-in.
		if (gamesClient.isConnected()) {
			onSignInSucceeded();
		} else {
			debugLog("sign-in failed");
			activity.onSignInFailed();
		}
	}

	public void onSignInSucceeded() {
		// Reached from beginUserInitiatedSignIn only after isConnected was true, so the current
		// player is there to name.
		debugLog("signed in as " + gamesClient.getCurrentPlayer().getDisplayName());
		activity.onSignInSucceeded();
	}

	public void signOut() {
		debugLog("signing out");
		gamesClient.signOut();
	}

	public void showAlert(String message) {
		Utils.showAlertMessage(activity, "Leaderboards", android.R.drawable.ic_dialog_alert,
				message);
	}

	public void onStart() {
		debugLog("onStart, signed in: " + isSignedIn());
	}

	public void onStop() {
		debugLog("onStop");
	}

	/**
	 * Takes the result of a sign-in step started with the activity's RC_RESOLVE: on success signs
	 * in again, else the sign-in failed.
	 */
	public void onActivityResult(int request, int response, Intent data) {
		// Results for any other request code are ignored, so the activity can pass every result
		// through here.
		if (request != activity.RC_RESOLVE)
			return;
		if (response == Activity.RESULT_OK)
			beginUserInitiatedSignIn();
		else
			activity.onSignInFailed();
	}
}
