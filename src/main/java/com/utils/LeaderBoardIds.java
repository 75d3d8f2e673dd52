/*
 * Five string constants, each holding one leaderboard ID, that callers can pass to the Play Games
 * leaderboard calls.
 */
package com.utils;

public class LeaderBoardIds {
	public static final String THREE_LETTERS_BOARD = "YOUR_THREE_LETTERS_LEADERBOARD_ID";
	public static final String FOUR_LETTERS_BOARD = "YOUR_FOUR_LETTERS_LEADERBOARD_ID";
	public static final String FIVE_LETTERS_BOARD = "YOUR_FIVE_LETTERS_LEADERBOARD_ID";
	public static final String PICTURE_BOARD = "YOUR_PICTURE_LEADERBOARD_ID";
	public static final String QUOTES_BOARD = "YOUR_QUOTES_LEADERBOARD_ID";
}
