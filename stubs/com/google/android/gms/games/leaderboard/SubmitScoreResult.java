/*
 * Stand-in for the Google Play Games result of a submitted score; nothing reads it.
 */
package com.google.android.gms.games.leaderboard;

/**
 * Empty here; the real result carries the submitted score's details.
 */
public class SubmitScoreResult {
}
