/*
 * Robolectric tests of the category list, started through AppDriver.launch. They cover the rows
 * and their counts, the tap that opens a game with its extras and click sound, the reset offered
 * for a solved category, and DatabaseAccessor's rules on the real words.txt. Each test sets
 * database rows or preferences before launching, because the screen reads them while it is built.
 * The expected counts rely on 20 words each in the first two categories.
 */
package com.torralia.puzzle.wordup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.items.Word;
import com.utils.LeaderBoardIds;
import com.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelListActivityTest {
	private Context app = RuntimeEnvironment.getApplication();

	/**
	 * A new view from the adapter rather than the one on screen, which is enough for the name and
	 * the progress bar.
	 */
	private static View row(LevelListActivity list, int position) {
		ListView listView = (ListView) list.findViewById(R.id.listView);
		return listView.getAdapter().getView(position, null, listView);
	}

	/** The found/total count that the screen shows in a row it has laid out. */
	private static String found(LevelListActivity list, int position) {
		// Idles first so the list has laid out its children. getChildAt counts only visible
		// children, which match positions while the list is scrolled to the top.
		shadowOf(Looper.getMainLooper()).idle();
		View row = ((ListView) list.findViewById(R.id.listView)).getChildAt(position);
		return ((TextView) row.findViewById(R.id.completeView)).getText().toString();
	}

	@Test
	public void j1_listShowsEveryCategoryWithItsCounts() throws Exception {
		// fish is in Four Letter Words, so that row shows 1 of 20 found, and a progress of 5 is 1
		// * 100 / 20.
		DatabaseAccessor.updateFoundByWord("fish");
		LevelListActivity list = AppDriver.launch();
		assertEquals(5, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
		View four = row(list, 1);
		assertEquals("Four Letter Words", ((TextView) four.findViewById(R.id.nameView)).getText());
		assertEquals("1/20", found(list, 1));
		assertEquals(5, ((ProgressBar) four.findViewById(R.id.progressbar_updown)).getProgress());
		assertEquals("Word in quotes", ((TextView) row(list, 4).findViewById(R.id.nameView)).getText());
		// The first log under the Ads tag is the banner that the list screen shows on start.
		assertEquals("AdMob banner shown", ShadowLog.getLogsForTag("Ads").get(0).msg);
	}

	@Test
	public void j2_tappingARowPlaysTheClickWhenSoundIsOnAndOpensItsGame() throws Exception {
		// the click is loaded once beforehand, so that each later play is recorded at once
		Utils.play(app, R.raw.click);
		// The pool is a private static field, so reflection is the way to reach its shadow.
		Field pool = Utils.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool sound = shadowOf((SoundPool) pool.get(null));
		// Marking the click as loaded fires the load listener's play. clearPlayed then wipes that
		// play, so only plays caused by the taps are recorded.
		sound.notifyResourceLoaded(R.raw.click, true);
		sound.clearPlayed();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
		// commit rather than apply, so the setting is written before the tap reads it.
		settings.edit().putBoolean("key_is_sound_on", true).commit();
		LevelListActivity list = AppDriver.launch();
		// Row 3 is Word Picture.
		AppDriver.tapRow(list, 3);
		assertTrue(sound.wasResourcePlayed(R.raw.click));
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(WordGameActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("Word Picture", open.getStringExtra("key_category"));
		assertEquals(LeaderBoardIds.PICTURE_BOARD, open.getStringExtra("key_leaderboard_id"));
		assertEquals(3, open.getIntExtra("key_position", -1));

		sound.clearPlayed();
		settings.edit().putBoolean("key_is_sound_on", false).commit();
		// Same list, and only the setting changed, so this tap must play no click.
		AppDriver.tapRow(list, 3);
		assertFalse(sound.wasResourcePlayed(R.raw.click));
	}

	/**
	 * A tap on a fully found row shows the reset dialog instead of starting a game.
	 */
	private static AlertDialog tapForReset(LevelListActivity list) {
		AppDriver.tapRow(list, 0);
		assertNull(shadowOf(list).getNextStartedActivity());
		AlertDialog reset = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reset Database ?", shadowOf(reset).getTitle());
		return reset;
	}

	@Test
	public void j3_aSolvedRowOffersTheResetAndYesResets() throws Exception {
		// Marks all 20 words, so row 0 shows as complete.
		for (Word word : DatabaseAccessor.getWordList("Three Letter Words"))
			DatabaseAccessor.updateFoundById(word.getId());
		// Stored hints and a stored score, to check that the reset restores them.
		Utils.putHints(app, "key_hints", 2);
		Utils.putScore(app, "KEY_SCORE_4", 70);
		LevelListActivity list = AppDriver.launch();

		// Answering no leaves the found counts alone.
		tapForReset(list).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppDriver.idle();
		assertEquals("20/20", found(list, 0));

		tapForReset(list).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals("Database reset successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("0/20", found(list, 0));
		// The reset gives back the 15 hints a new player starts with and clears the stored score.
		assertEquals(15, Utils.getHints(app, "key_hints"));
		assertEquals(0, Utils.getScore(app, "KEY_SCORE_4"));
	}

	@Test
	public void databaseRules() {
		List<String> categories = DatabaseAccessor.getCategoryList();
		// Every listed word must fit in its category's dimension x dimension cells, for example at
		// most 4 letters in Three Letter Words.
		for (String category : categories)
			for (Word word : DatabaseAccessor.getWordList(category))
				assertTrue(word.getWord() + " fits its grid",
						word.getWordLength() <= Math.pow(Utils.getDimension(category), 2));
		// found words leave the list and count as found; matching ignores case, within a category
		assertTrue(DatabaseAccessor.isWordInDB("Three Letter Words", "cat"));
		assertFalse(DatabaseAccessor.isWordInDB("Four Letter Words", "CAT"));
		DatabaseAccessor.updateFoundByWord("cat");
		// 20 words minus the found cat leaves 19.
		assertEquals(19, DatabaseAccessor.getWordList("Three Letter Words").size());
		assertEquals(1, DatabaseAccessor.getLevelInfo("Three Letter Words").getWordsCompleted());
		assertFalse(DatabaseAccessor.isAllWordFound("Three Letter Words"));
		// True because rows changed, and afterwards all 20 words are listed again.
		assertTrue(DatabaseAccessor.resetAllFound());
		assertEquals(20, DatabaseAccessor.getWordList("Three Letter Words").size());
		// A quote hides its word behind underscores.
		assertTrue(DatabaseAccessor.getWordList("Word in quotes").get(0).getQuote().contains("____"));
	}
}
