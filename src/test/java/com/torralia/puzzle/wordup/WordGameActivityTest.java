/*
 * Robolectric tests of the game screen, each opening a category through AppDriver.openCategory
 * with rows 0 to 4 in words.txt order. The current word is read from the screen's DREG log. trace
 * finds touching grid cells that spell it and drags through their centres, so the tests play the
 * screen as a finger would. Database rows and preferences are set before opening, since the screen
 * reads them while building a round. AppDriver.idle then finishes the AsyncTask and main-thread
 * work that a move starts. The later tests cover the getButton menu entries 0 to 3, the back key
 * and score posting.
 */
package com.torralia.puzzle.wordup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.GoogleLeaderBoardActivity;
import com.db.DatabaseAccessor;
import com.items.Word;
import com.utils.LeaderBoardIds;
import com.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class WordGameActivityTest {
	private Application app = RuntimeEnvironment.getApplication();

	/** The word the screen logs when it builds a round. */
	static String currentWord() {
		// Takes the last " Word = " message, because every new round logs again. Returns null when
		// none has been logged.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DREG");
		String word = null;
		for (ShadowLog.LogItem item : logs)
			if (item.msg.startsWith(" Word = "))
				word = item.msg.substring(8);
		return word;
	}

	static RelativeLayout grid(WordGameActivity game) {
		return (RelativeLayout) game.findViewById(R.id.middleLayout);
	}

	static String text(WordGameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** A drag through the given cells' centres, then the release. */
	static void drag(WordGameActivity game, List<Integer> cells) {
		RelativeLayout grid = grid(game);
		// DOWN and UP at 0, 0 only start and end the gesture; the MOVE points choose the cells.
		grid.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
		for (int i : cells) {
			View cell = grid.getChildAt(i);
			// Hits the centre of each cell in grid coordinates; for example, a cell from left 0 to
			// right 100 is hit at x 50.
			grid.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE,
					(cell.getLeft() + cell.getRight()) / 2, (cell.getTop() + cell.getBottom()) / 2));
		}
		grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 0, 0));
	}

	private static MotionEvent event(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, with no meta keys held.
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	/** Finds touching cells that spell the word on the grid and drags through them. */
	static void trace(WordGameActivity game, String word) {
		List<Integer> path = new ArrayList<Integer>();
		// Tries each cell as the first letter until one leads to the whole word.
		for (int i = 0; i < grid(game).getChildCount(); i++)
			if (find(grid(game), word, i, path))
				break;
		// Fails the test when the word cannot be spelled on touching cells of the grid.
		assertEquals(word + " lies on touching cells", word.length(), path.size());
		drag(game, path);
		AppDriver.idle();
	}

	private static boolean find(RelativeLayout grid, String word, int cell, List<Integer> path) {
		// The grid is n x n, so n comes from the child count: 9 children gives 3. Cell numbers
		// become row and column by cell / n and cell % n, as in Game.
		int n = (int) Math.sqrt(grid.getChildCount());
		String letter = ((TextView) grid.getChildAt(cell)).getText().toString();
		// The first letter may be anywhere. Each later one must be within one row and one column
		// of the last cell.
		boolean touches = path.isEmpty() || Math.abs(cell / n - path.get(path.size() - 1) / n) <= 1
				&& Math.abs(cell % n - path.get(path.size() - 1) % n) <= 1;
		// Compares the cell's whole text with one letter, and never reuses a cell.
		if (!touches || path.contains(cell) || !letter.equals("" + word.charAt(path.size())))
			return false;
		path.add(cell);
		if (path.size() == word.length())
			return true;
		// Tries every cell as the next one; cells that do not touch are rejected at the top of the
		// call.
		for (int next = 0; next < grid.getChildCount(); next++)
			if (find(grid, word, next, path))
				return true;
		path.remove(path.size() - 1);
		return false;
	}

	@Test
	public void j4_eachCategoryHasItsLayoutGridAndSlots() throws Exception {
		// Grid sizes per row, matching Utils.getDimension: 2 for three-letter words and 4 for
		// quotes.
		int[] dimensions = { 2, 3, 3, 3, 4 };
		for (int row = 0; row < 5; row++) {
			WordGameActivity game = AppDriver.openCategory(row);
			String word = currentWord();
			assertEquals(dimensions[row] * dimensions[row], grid(game).getChildCount());
			LinearLayout slots = (LinearLayout) game.findViewById(R.id.bottomLayout);
			// One slot per letter of the current word.
			assertEquals(word.length(), slots.getChildCount());
			// The picture shows only for Word Picture (row 3), and the quote only for row 4.
			assertEquals(row == 3, game.findViewById(R.id.imageView).isShown());
			assertEquals(row == 3, ((ImageView) game.findViewById(R.id.imageView)).getDrawable() != null);
			assertEquals(row == 4, game.findViewById(R.id.quoteView).isShown());
			if (row == 4)
				assertTrue(text(game, R.id.quoteView).matches(".*____.* - .+"));
			assertEquals("Score : 0", text(game, R.id.scoreView));
			// Both read from fresh preferences: score 0 and the 15 hints a new player has.
			assertEquals("Hints[15]", text(game, R.id.hintsButton));
		}
	}

	@Test
	public void j5_tracedWordIsFoundScoredAndEveryThirdShowsAnAd() throws Exception {
		WordGameActivity game = AppDriver.openCategory(0);
		// Each found word adds 10, giving 10, 20 and then 30.
		for (int found = 1; found <= 3; found++) {
			String word = currentWord();
			trace(game, word);
			assertEquals(found, DatabaseAccessor.getLevelInfo("Three Letter Words").getWordsCompleted());
			assertEquals("Score : " + found * 10, text(game, R.id.scoreView));
			// A found word is replaced by a new one.
			assertTrue(!word.equals(currentWord()));
		}
		List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("Ads");
		// After the third word, the last Ads log is the interstitial and the one before it is the
		// banner.
		assertEquals("Appodeal interstitial shown", ads.get(ads.size() - 1).msg);
		assertEquals("AdMob banner shown", ads.get(ads.size() - 2).msg);
		// The score is stored per category, under KEY_SCORE_ plus the row.
		assertEquals(30, Utils.getScore(app, "KEY_SCORE_0"));

		// another word of the category, shorter than the current one, fills the slots it has
		for (Word word : DatabaseAccessor.getWordList("Word Picture"))
			if (!word.getWord().equals("YELLOW"))
				DatabaseAccessor.updateFoundById(word.getId());
		// Only YELLOW is left unfound, so it is the round's word.
		game = AppDriver.openCategory(3);
		for (int i = 0; i < 3; i++)
			((TextView) grid(game).getChildAt(i)).setText("" + "RED".charAt(i));
		drag(game, java.util.Arrays.asList(0, 1, 2));
		LinearLayout slots = (LinearLayout) game.findViewById(R.id.bottomLayout);
		// Slot 2 gets D, the third letter of the traced RED.
		assertEquals("D", ((TextView) slots.getChildAt(2)).getText());
	}

	@Test
	public void j6_wrongTracesCostPointsOnlyAfterTheFreeTriesAndNeverBelowZero() throws Exception {
		// Starts the category with 15 points.
		Utils.putScore(app, "KEY_SCORE_1", 15);
		WordGameActivity game = AppDriver.openCategory(1);
		int length = currentWord().length();
		List<Integer> oneCell = java.util.Collections.singletonList(0);
		// The first length - 1 wrong drags are free: the entered text is cleared and the stored
		// score is untouched.
		for (int i = 1; i < length; i++)
			drag(game, oneCell);
		assertEquals("", text(game, R.id.enteredView));
		assertEquals(15, Utils.getScore(app, "KEY_SCORE_1"));
		// The next wrong drag costs 10, so 15 becomes 5.
		drag(game, oneCell);
		assertEquals("Score : 5", text(game, R.id.scoreView));
		drag(game, oneCell);
		// Two more wrong drags would take 20 from 5, but the score stops at 0.
		drag(game, oneCell);
		assertEquals(0, Utils.getScore(app, "KEY_SCORE_1"));
	}

	/** Leaves one word of the category to find. */
	private static void leaveOneWord(String category) {
		List<Word> words = DatabaseAccessor.getWordList(category);
		// Keeps index 0, the first unfound word in id order, and marks every other one found.
		for (int i = 1; i < words.size(); i++)
			DatabaseAccessor.updateFoundById(words.get(i).getId());
	}

	private static void assertLevelEnds(WordGameActivity game) {
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Congratulations !!", shadowOf(end).getTitle());
		// The neutral button closes the finished level.
		end.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		AppDriver.idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void j7_theLastWordIsCheckedAndEndsTheLevelTracedOrHinted() throws Exception {
		leaveOneWord("Word Picture");
		WordGameActivity game = AppDriver.openCategory(3);
		// A one-cell drag is not the word, so no end dialog appears yet.
		drag(game, java.util.Collections.singletonList(0));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		trace(game, currentWord());
		// Tracing the last word marks it found and completes the category.
		assertTrue(DatabaseAccessor.isAllWordFound("Word Picture"));
		assertLevelEnds(game);

		leaveOneWord("Five Letter Words");
		// With one five-letter word left, five hint taps spell it and end the level.
		game = AppDriver.openCategory(2);
		// a sixth tap, while the solved word still shows, does nothing
		for (int i = 0; i < 6; i++)
			game.findViewById(R.id.hintsButton).performClick();
		AppDriver.idle();
		assertTrue(DatabaseAccessor.isAllWordFound("Five Letter Words"));
		assertLevelEnds(game);
	}

	@Test
	public void j8_hintsRevealLettersAndSolveTheWord() throws Exception {
		WordGameActivity game = AppDriver.openCategory(4);
		String word = currentWord();
		LinearLayout slots = (LinearLayout) game.findViewById(R.id.bottomLayout);
		game.findViewById(R.id.hintsButton).performClick();
		// The first hint fills slot 0 with the first letter and takes hints from 15 to 14.
		assertEquals("" + word.charAt(0), ((TextView) slots.getChildAt(0)).getText());
		assertEquals("Hints[14]", text(game, R.id.hintsButton));
		for (int i = 1; i < word.length(); i++)
			game.findViewById(R.id.hintsButton).performClick();
		AppDriver.idle();
		// Each hint costs one per letter, so a 6-letter word leaves 9.
		assertEquals(15 - word.length(), Utils.getHints(app, "key_hints"));
		assertEquals(1, DatabaseAccessor.getLevelInfo("Word in quotes").getWordsCompleted());
		// A word solved by hints scores 10, like a traced one.
		assertEquals("Score : 10", text(game, R.id.scoreView));

		// With no hints left, a tap only alerts.
		Utils.putHints(app, "key_hints", 0);
		game.findViewById(R.id.hintsButton).performClick();
		assertEquals("No hints available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void j12_backStopsThePollingAndCloses() throws Exception {
		WordGameActivity game = AppDriver.openCategory(0);
		// Menu entry 0 starts the screen's polling Timer.
		chooseHintsEntry(game, 0);
		// Lets 2 seconds of main-looper time pass, so the polling is under way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		java.lang.reflect.Field timer = WordGameActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		assertNotNull(timer.get(game));
		// choosing it again leaves one polling timer, which back cancels
		Timer first = (Timer) timer.get(game);
		chooseHintsEntry(game, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back clears the field and finishes the screen.
		assertEquals(null, timer.get(game));
		assertTrue(game.isFinishing());
		try {
			// Timer.schedule throws an IllegalStateException on a cancelled Timer, so the catch
			// proves the first timer was cancelled.
			first.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("the first timer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}

	static void chooseHintsEntry(WordGameActivity game, int entry) {
		// getButton opens the menu, and clickOnItem picks the entry by its index.
		game.findViewById(R.id.getButton).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
		AppDriver.idle();
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Online is the Robolectric default. Going offline removes the active network, so
		// Utils.isDeviceOnline returns false.
		if (!online)
			shadowOf(cm).setActiveNetworkInfo(null);
	}

	private Intent sharedIntent(WordGameActivity game) {
		// Sharing goes through a chooser, and the actual share intent sits in its EXTRA_INTENT.
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void j9a_downloadAppsOffersAnAppAndRewardsItsInstall() throws Exception {
		WordGameActivity game = AppDriver.openCategory(0);
		chooseHintsEntry(game, 0);
		Dialog offer = ShadowDialog.getLatestDialog();
		// The offer dialog shows the mDis of the first MoreappData.mores entry.
		assertEquals(MoreappData.mores[0].mDis, ((TextView) offer.findViewById(R.id.ti)).getText());
		offer.findViewById(R.id.OK).performClick();
		// OK first tries the store's own intent for the offered app.
		assertEquals("market://details?id=com.fakecall.free.jokecall",
				shadowOf(game).getNextStartedActivity().getDataString());
		// no store app: the web page opens instead
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(
				"http://play.google.com/store/apps/details?id=com.fakecall.free.jokecall"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = browser.activityInfo.name = "browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		offer.findViewById(R.id.OK).performClick();
		assertEquals(web.getData(), shadowOf(game).getNextStartedActivity().getData());
		offer.findViewById(R.id.NO).performClick();
		// NO just closes the offer.
		assertTrue(!offer.isShowing());

		PackageInfo installed = new PackageInfo();
		installed.packageName = MoreappData.mores[0].mUri;
		shadowOf(app.getPackageManager()).installPackage(installed);
		// The polling runs on a Timer thread, so the test sleeps in real time and also advances
		// the looper, for up to 50 rounds, until the hints change from 15.
		for (int wait = 0; wait < 50 && Utils.getHints(app, "key_hints") == 15; wait++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		// The install adds 5 hints, so 15 becomes 20, and a Hint dialog is shown.
		assertEquals(20, Utils.getHints(app, "key_hints"));
		assertEquals("Hint", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		setOnline(false);
		chooseHintsEntry(game, 0);
		// Offline, entry 0 shows an alert instead of the offer.
		assertEquals("Connection error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Back also stops the polling that this test started.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void j9b_shareScoreGivesThreeHintsAndSharesTheScore() throws Exception {
		Utils.putScore(app, "KEY_SCORE_0", 40);
		WordGameActivity game = AppDriver.openCategory(0);
		chooseHintsEntry(game, 1);
		// Entry 1 adds 3 hints, so 15 becomes 18.
		assertEquals("Hints[18]", text(game, R.id.hintsButton));
		Intent share = sharedIntent(game);
		assertEquals("text/plain", share.getType());
		// The shared text carries the category's stored score of 40.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("I have scored 40 in Word Puzzle."));
	}

	@Test
	public void j9c_skipLevelCostsSixHintsOrAlerts() throws Exception {
		Utils.putHints(app, "key_hints", 5);
		WordGameActivity game = AppDriver.openCategory(0);
		chooseHintsEntry(game, 2);
		// Entry 2 costs 6 hints; with only 5 it alerts and the level stays open.
		assertEquals("Oops ! !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(!game.isFinishing());
		Utils.putHints(app, "key_hints", 6);
		chooseHintsEntry(game, 2);
		// With exactly 6 hints the skip spends them all, leaving 0, and the screen closes.
		assertEquals(0, Utils.getHints(app, "key_hints"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void j9d_askAFriendSharesAPictureOfTheScreen() throws Exception {
		WordGameActivity game = AppDriver.openCategory(0);
		// the device's image collection: where the first stored picture goes
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		// Robolectric gives the first inserted image row id 1. Registering a stream for that Uri
		// captures the bytes that Utils.shareViaIntent writes.
		shadowOf(app.getContentResolver()).registerOutputStream(
				Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), stored);
		chooseHintsEntry(game, 3);
		Intent share = sharedIntent(game);
		assertEquals("image/png", share.getType());
		assertEquals("content://media/external/images/media/1",
				share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		Bitmap picture = BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size());
		// The decoded picture is as wide as parentLayout, so it is that view's drawing.
		assertEquals(game.findViewById(R.id.parentLayout).getWidth(), picture.getWidth());
	}

	@Test
	public void j10_postScoreAsksWhenOnlineAndToastsWhenOffline() throws Exception {
		Utils.putScore(app, "KEY_SCORE_2", 30);
		// Row 2 is Five Letter Words, opened with a stored score of 30.
		WordGameActivity game = AppDriver.openCategory(2);
		game.findViewById(R.id.leaderboardView).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Posting Score", shadowOf(ask).getTitle());
		// Yes starts the leaderboard activity with the category's score as HIGH_SCORE and its
		// board id.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		Intent post = shadowOf(game).getNextStartedActivity();
		assertEquals(GoogleLeaderBoardActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(30, post.getIntExtra("HIGH_SCORE", 0));
		assertEquals(LeaderBoardIds.FIVE_LETTERS_BOARD, post.getStringExtra("LEADERBOARD_ID"));

		setOnline(false);
		game.findViewById(R.id.leaderboardView).performClick();
		// Offline, the tap shows a toast and asks nothing.
		assertEquals("Oops !!\nYou are offline", ShadowToast.getTextOfLatestToast());
	}
}
