/*
 * Stand-in for the Google Play Games client, which no registry here serves. Signing in gives a
 * local player at once, with no network; the session lasts until signOut. Submitted scores are
 * kept in memory, the best per board, and the leaderboard intents name the board they show.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class GamesClient {
	private static Player player;
	private static final Map<String, Long> bestScores = new HashMap<String, Long>();

	public GamesClient(Context context) {
	}

	/**
	 * Signs in at once with no callback, unlike the real asynchronous connect.
	 */
	public void connect() {
		if (player == null)
			player = new Player("Local player");
	}

	public boolean isConnected() {
		return player != null;
	}

	public void signOut() {
		player = null;
	}

	public Player getCurrentPlayer() {
		return player;
	}

	public void submitScore(String leaderboardId, long score) {
		Long best = bestScores.get(leaderboardId);
		// Keeps only a higher score, whereas a real board can rank lower scores as better.
		if (best == null || score > best)
			bestScores.put(leaderboardId, score);
	}

	/** The board's id and its best score. */
	public Intent getLeaderboardIntent(String leaderboardId) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
				.putExtra("LEADERBOARD_ID", leaderboardId)
				.putExtra("SCORE", bestScores.get(leaderboardId));
	}

	/** Every board's best score, by board id. */
	public Intent getAllLeaderboardsIntent() {
		return new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS").putExtra("SCORES",
				new HashMap<String, Long>(bestScores));
	}
}
