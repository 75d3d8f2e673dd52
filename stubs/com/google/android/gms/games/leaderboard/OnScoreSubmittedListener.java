/*
 * Stand-in for the Google Play Games callback on a submitted score.
 */
package com.google.android.gms.games.leaderboard;

public interface OnScoreSubmittedListener {
	void onScoreSubmitted(int statusCode, SubmitScoreResult result);
}
