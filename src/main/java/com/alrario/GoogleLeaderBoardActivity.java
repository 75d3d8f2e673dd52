/*
 * Submits a score to a Google Play Games leaderboard and opens that leaderboard, using a
 * BaseGameHelper for sign-in. onCreate reads the score and leaderboard ID from the launching
 * intent, then either runs onSignInSucceeded at once or starts a user sign-in. onSignInSucceeded
 * submits the score if one was given, opens the leaderboard screen and finishes this activity.
 * onStart, onStop and onActivityResult are passed on to the helper.
 */
package com.alrario;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.torralia.puzzle.wordup.R;

public class GoogleLeaderBoardActivity extends FragmentActivity {

	private BaseGameHelper baseHelper;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseHelper = new BaseGameHelper(this);
		baseHelper.initHelper();
		baseHelper.enableDebugLog(ENABLE_DEBUG, TAG);
		Intent intent = getIntent();
		// A submission is made only when the HIGH_SCORE extra is present, so the default of 0
		// passed here is never used.
		if (intent.hasExtra("HIGH_SCORE")) {
			score = intent.getIntExtra("HIGH_SCORE", 0);
			isSubmitScore = true;
		} else {
			Log.i(TAG, "HIGH_SCORE is missing");
		}
		// Without this extra, leaderboardID stays the empty string and is still used for
		// submission and display.
		if (intent.hasExtra("LEADERBOARD_ID")) {
			leaderboardID = intent.getStringExtra("LEADERBOARD_ID");

		} else {
			Log.d(TAG, "LEADERBOARD_ID is missing");
		}

		// When the helper is already signed in, the success path runs inside onCreate itself.
		if (baseHelper.isSignedIn()) {
			baseHelper.onSignInSucceeded();
		} else {
			baseHelper.beginUserInitiatedSignIn();
		}
	}

	public void onSignInFailed() {

	}

	public void onSignInSucceeded() {
		Player p =  baseHelper.getGamesClient().getCurrentPlayer();
		  if(p == null){
		    Log.d(TAG,"mGamesClient.getCurrentPlayer() is NULL!");
		  }else{
		    p.getDisplayName();

		  }
		// The finally block closes this activity even if submission throws; the leaderboard screen
		// is a separate activity launched just before.
		try {
			if (isSubmitScore) {
				submitScore();
				onShowLeaderboardsRequested();
			} else {

				onShowLeaderboardsRequested();
			}
		} finally {
			finish();
		}
	}

	public void onSignInButtonClicked() {
		baseHelper.beginUserInitiatedSignIn();
	}

	public void onSignOutButtonClicked() {
		baseHelper.signOut();
	}

	public void onShowLeaderboardsAll() {
		if (baseHelper.isSignedIn()) {
			startActivityForResult(baseHelper.getGamesClient()
					.getAllLeaderboardsIntent(), RC_UNUSED);
		} else {
			baseHelper.showAlert(getString(R.string.leaderboards_not_available));
		}
	}

	public void onShowLeaderboardsRequested() {
		if (baseHelper.isSignedIn()) {
			startActivityForResult(baseHelper.getGamesClient()
					.getLeaderboardIntent(leaderboardID), RC_UNUSED);
		} else {
			// When not signed in, an alert naming the requested ID is shown instead of the
			// leaderboard.
			baseHelper.showAlert(leaderboardID + " "
					+ getString(R.string.leaderboards_not_available));
		}
	}

	public void submitScore() {
		baseHelper.getGamesClient().submitScore(leaderboardID, score);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onStart() {

		super.onStart();
		baseHelper.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
		baseHelper.onStop();
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		// The helper receives each result before the base class does.
		baseHelper.onActivityResult(request, response, data);
		super.onActivityResult(request, response, data);
	}

	private int score = 0;
	private String leaderboardID = "";
	boolean isSubmitScore = false;
	private static final boolean ENABLE_DEBUG = true;
	private static final String TAG = "DREG";
	final int RC_RESOLVE = 5000;
	final int RC_UNUSED = 5001;

	OnScoreSubmittedListener scoreSubmittedListener = new OnScoreSubmittedListener() {
		public void onScoreSubmitted(int statusCode, SubmitScoreResult result) {
		};
	};

}
