/*
 * Stand-in for the Google Play Games player: the local player that GamesClient signs in.
 */
package com.google.android.gms.games;

/**
 * A class here; in Play Games, Player is an interface.
 */
public class Player {
	private String displayName;

	Player(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
