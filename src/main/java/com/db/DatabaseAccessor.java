/*
 * One SQLiteOpenHelper is kept in a static field that init sets, and every other method opens the
 * database through it, so any call before init throws a NullPointerException. The table is created
 * and filled from words.txt inside onCreate, which runs only when the file does not yet exist;
 * with version 1 and an empty onUpgrade, an edited words.txt reaches only new installs. Reads run
 * raw SQL through query and close their cursors. Writes only flip the 0/1 found column, through
 * setFound or resetAllFound, and found counts are the sum of that column.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.items.LevelItem;
import com.items.Word;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The word database: every category's words with their found flags, filled from the asset
 * words.txt when it is first created. init must be called once with the app's Context.
 */
public class DatabaseAccessor {
	/**
	 * Null until init runs.
	 */
	private static SQLiteOpenHelper helper;

	public static void init(final Context context) {
		helper = new SQLiteOpenHelper(context, "words.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// found defaults to 0, so load never has to set it and every word starts unfound.
				db.execSQL("CREATE TABLE words (id INTEGER PRIMARY KEY, category TEXT, word TEXT,"
						+ " quote TEXT, author TEXT, found INTEGER DEFAULT 0)");
				// Runs inside onCreate, so the rows are in place before the first
				// getReadableDatabase call returns.
				load(context, db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	// Lines of words.txt: category, word, and in "Word in quotes" the quote and its author, split
	// by tabs. Lines starting with # are comments.
	private static void load(Context context, SQLiteDatabase db) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("words.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				// Appending three tabs and splitting with limit -1 always yields at least four
				// parts, so a line with only a category and a word gets empty quote and author
				// strings instead of an ArrayIndexOutOfBoundsException. For example, "A\tB"
				// becomes ["A", "B", "", "", ""]. Any parts after index 3 are dropped.
				String[] parts = (line + "\t\t\t").split("\t", -1);
				ContentValues values = new ContentValues();
				values.put("category", parts[0]);
				values.put("word", parts[1]);
				values.put("quote", parts[2]);
				values.put("author", parts[3]);
				db.insert("words", null, values);
			}
			reader.close();
		} catch (IOException e) {
			// Wrapped as unchecked because onCreate cannot declare IOException.
			throw new RuntimeException("words.txt could not be read", e);
		}
	}

	private static Cursor query(String sql, String... args) {
		return helper.getReadableDatabase().rawQuery(sql, args);
	}

	/**
	 * Category names in the order of words.txt.
	 */
	public static List<String> getCategoryList() {
		List<String> list = new ArrayList<String>();
		// Each category is ordered by its smallest id. Ids grow in insert order, so this puts the
		// categories in the order they first appear in words.txt.
		Cursor c = query("SELECT category FROM words GROUP BY category ORDER BY MIN(id)");
		while (c.moveToNext())
			list.add(c.getString(0));
		c.close();
		return list;
	}

	public static LevelItem getLevelInfo(String category) {
		// SUM(found) counts the found words because found is only ever 0 or 1. For an unknown
		// category SUM is NULL, which getInt reads as 0, and COUNT is 0.
		Cursor c = query("SELECT SUM(found), COUNT(*) FROM words WHERE category = ?", category);
		c.moveToFirst();
		LevelItem item = new LevelItem(c.getInt(0), c.getInt(1));
		c.close();
		return item;
	}

	public static boolean isAllWordFound(String category) {
		LevelItem item = getLevelInfo(category);
		// A category with no rows gives 0 == 0, so it counts as all found.
		return item.getWordsCompleted() == item.getWordsTotal();
	}

	public static boolean resetAllFound() {
		ContentValues values = new ContentValues();
		values.put("found", 0);
		// Returns true whenever the table has rows, because update counts every matched row even
		// if its found value was already 0.
		return helper.getWritableDatabase().update("words", values, null, null) > 0;
	}

	/**
	 * The category's words that are still to be found, so a level goes on where it was left.
	 */
	public static List<Word> getWordList(String category) {
		List<Word> list = new ArrayList<Word>();
		// Only unfound rows are listed, in words.txt order, so a word that has been found never
		// comes back until a reset.
		Cursor c = query("SELECT id, word, quote, author FROM words WHERE category = ?"
				+ " AND found = 0 ORDER BY id", category);
		while (c.moveToNext())
			list.add(new Word(c.getInt(0), c.getString(1), c.getString(2), c.getString(3)));
		c.close();
		return list;
	}

	public static void updateFoundById(int id) {
		setFound("id = ?", String.valueOf(id));
	}

	public static void updateFoundByWord(String word) {
		// Matches the word in every category and ignores case, so a word listed under two
		// categories is marked found in both.
		setFound("word = ? COLLATE NOCASE", word);
	}

	/**
	 * Setting found to 1 again leaves it at 1, so marking a word twice never pushes the found
	 * count past the total.
	 */
	private static void setFound(String where, String arg) {
		ContentValues values = new ContentValues();
		values.put("found", 1);
		helper.getWritableDatabase().update("words", values, where, new String[] { arg });
	}

	public static boolean isWordInDB(String category, String word) {
		// Unlike updateFoundByWord, this check is limited to one category, though it also ignores
		// case.
		Cursor c = query("SELECT COUNT(*) FROM words WHERE category = ? AND word = ? COLLATE NOCASE",
				category, word);
		c.moveToFirst();
		boolean found = c.getInt(0) > 0;
		c.close();
		return found;
	}
}
