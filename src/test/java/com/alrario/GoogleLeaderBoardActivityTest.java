/*
 * Robolectric tests that start the leaderboard activity with a LEADERBOARD_ID extra and an
 * optional HIGH_SCORE extra. They check the Intent it starts next, meaning its action and its
 * LEADERBOARD_ID and SCORE extras, and that the activity finishes. The second test walks sign-out,
 * a refused show, sign-in and show-all on one activity, reading each started Intent or the latest
 * alert dialog.
 */
package com.alrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.utils.LeaderBoardIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GoogleLeaderBoardActivityTest {

	private static GoogleLeaderBoardActivity post(Intent intent) {
		// setup runs create, start and resume, so whatever the activity does on start has already
		// happened when the test reads it.
		return Robolectric.buildActivity(GoogleLeaderBoardActivity.class, intent).setup().get();
	}

	/**
	 * An explicit intent for the activity, carrying the board id it reads.
	 */
	private static Intent board(String id) {
		return new Intent(RuntimeEnvironment.getApplication(), GoogleLeaderBoardActivity.class)
				.putExtra("LEADERBOARD_ID", id);
	}

	@Test
	public void j11_postsTheScoreOpensTheBoardAndCloses() {
		GoogleLeaderBoardActivity screen = post(board(LeaderBoardIds.QUOTES_BOARD).putExtra("HIGH_SCORE", 70));
		Intent shown = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", shown.getAction());
		assertEquals(LeaderBoardIds.QUOTES_BOARD, shown.getStringExtra("LEADERBOARD_ID"));
		// The score comes back as a long, so the int 70 that was posted reads as 70L.
		assertEquals(70L, shown.getLongExtra("SCORE", 0));
		assertTrue(screen.isFinishing());

		// signed in already: the session is used, and a lower score leaves the best one
		screen = post(board(LeaderBoardIds.QUOTES_BOARD).putExtra("HIGH_SCORE", 30));
		// The second activity posts 30, yet 70 is what gets shown. The best score is kept across
		// activities within one test.
		assertEquals(70L, shadowOf(screen).getNextStartedActivity().getLongExtra("SCORE", 0));
	}

	@Test
	public void withoutAScoreNothingIsSentAndSignedOutTheBoardIsRefused() {
		GoogleLeaderBoardActivity screen = post(board(LeaderBoardIds.THREE_LETTERS_BOARD));
		// With no HIGH_SCORE extra, the started intent carries no SCORE key at all.
		assertNull(shadowOf(screen).getNextStartedActivity().getExtras().get("SCORE"));

		screen.onSignOutButtonClicked();
		screen.onShowLeaderboardsRequested();
		// Once signed out, nothing is started. The alert message is the board id and the string
		// resource joined by a space.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(LeaderBoardIds.THREE_LETTERS_BOARD + " "
				+ screen.getString(com.torralia.puzzle.wordup.R.string.leaderboards_not_available),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		screen.onSignInButtonClicked();
		// Signing in again goes straight on to show the same board.
		assertEquals(LeaderBoardIds.THREE_LETTERS_BOARD,
				shadowOf(screen).getNextStartedActivity().getStringExtra("LEADERBOARD_ID"));
		screen.onShowLeaderboardsAll();
		assertEquals("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS",
				shadowOf(screen).getNextStartedActivity().getAction());
	}
}
