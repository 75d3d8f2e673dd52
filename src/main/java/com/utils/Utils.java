/*
 * Static helpers whose only shared state is the SoundPool and its map from rawId to soundId, both
 * kept for the whole process. Scores and hints live in the default SharedPreferences under keys
 * the caller chooses. The increase and decrease methods read the value, add to it, write it back
 * and return the new value. The category switches map the five category titles to a grid size and
 * a leaderboard id, and any other name falls to a default. Sharing sends an ACTION_SEND intent
 * through a chooser, either as plain text or as a picture of a view saved to MediaStore first.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared helpers of the screens: the stored score and hints, sounds, the category's grid size and
 * leaderboard, alerts and sharing.
 */
public class Utils {
	private static SoundPool soundPool;
	private static Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	/**
	 * Grid size that holds the category's longest word.
	 */
	public static int getDimension(String category) {
		// A null category throws a NullPointerException in the String switch. Three Letter Words
		// gets 2, which is 4 cells for 3 letters. Word in quotes gets 4, which is 16 cells. Every
		// other title gets 3, which is 9 cells.
		switch (category) {
		case "Three Letter Words":
			return 2;
		case "Word in quotes":
			return 4;
		default:
			return 3;
		}
	}

	public static String getLeaderboardID(String category) {
		switch (category) {
		case "Three Letter Words":
			return LeaderBoardIds.THREE_LETTERS_BOARD;
		case "Four Letter Words":
			return LeaderBoardIds.FOUR_LETTERS_BOARD;
		case "Five Letter Words":
			return LeaderBoardIds.FIVE_LETTERS_BOARD;
		case "Word Picture":
			return LeaderBoardIds.PICTURE_BOARD;
		default:
			// Any title not listed above, Word in quotes included, gets the quotes board.
			return LeaderBoardIds.QUOTES_BOARD;
		}
	}

	public static int getResID(Context context, String name) {
		// getIdentifier returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static boolean isNumberInList(int number, List<Integer> list) {
		return list.contains(number);
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean isSoundOn(Context context, String key) {
		// Sound counts as on unless the setting was stored as false.
		return prefs(context).getBoolean(key, true);
	}

	/**
	 * Plays a raw sound; the first play of each sound waits for it to load.
	 */
	public static void play(Context context, int rawId) {
		// The pool and its listener are made on first use. The listener plays each sound as soon
		// as its load completes, which is how the first call for a rawId is heard.
		if (soundPool == null) {
			soundPool = new SoundPool.Builder().build();
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pool, int soundId, int status) {
					pool.play(soundId, 1, 1, 1, 0, 1);
				}
			});
		}
		// A stored id means the sound was loaded before, so from the second call on it is played
		// directly.
		Integer soundId = soundIds.get(rawId);
		if (soundId == null)
			soundIds.put(rawId, soundPool.load(context.getApplicationContext(), rawId, 1));
		else
			soundPool.play(soundId, 1, 1, 1, 0, 1);
	}

	public static int getScore(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void putScore(Context context, String key, int score) {
		// apply writes in the background, but the new value can be read back from the same
		// preferences at once.
		prefs(context).edit().putInt(key, score).apply();
	}

	public static int increaseScore(Context context, String key, int points) {
		// There is no floor or ceiling on the stored value. For example, a score of 5 decreased by
		// 10 stores -5, so callers that need a minimum must enforce it themselves.
		int score = getScore(context, key) + points;
		putScore(context, key, score);
		return score;
	}

	public static int decreaseScore(Context context, String key, int points) {
		// A decrease is an increase by the negated amount, so both paths store and return the same
		// way.
		return increaseScore(context, key, -points);
	}

	public static int getHints(Context context, String key) {
		// A new player has 15 hints, as many as a reset gives back.
		return prefs(context).getInt(key, 15);
	}

	public static void putHints(Context context, String key, int hints) {
		prefs(context).edit().putInt(key, hints).apply();
	}

	public static int increaseHints(Context context, String key, int count) {
		int hints = getHints(context, key) + count;
		putHints(context, key, hints);
		return hints;
	}

	public static int decreaseHints(Context context, String key, int count) {
		return increaseHints(context, key, -count);
	}

	public static boolean isDeviceOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no network, and that counts as offline.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showAlertMessage(Context context, String title, int icon, String message) {
		// The OK button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(context).setTitle(title).setIcon(icon).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public static void shareTextViaIntent(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser lets the user pick the receiving app each time.
		activity.startActivity(Intent.createChooser(intent, "Share via"));
	}

	/**
	 * Shares a picture of the view, stored in the shared image collection so that the receiving
	 * app can read it.
	 */
	public static void shareViaIntent(Activity activity, View view) {
		// The view must already be laid out. With a width or height of 0, createBitmap throws an
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "screenshot.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Inserting the row first gives a content Uri to write the picture into and to hand to the
		// receiving app.
		Uri uri = activity.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try {
			OutputStream out = activity.getContentResolver().openOutputStream(uri);
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Log.e("Utils", "The picture could not be stored", e);
			// After a failed write nothing is shared.
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// Grants the chosen app read access to this content Uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(intent, "Share via"));
	}
}
