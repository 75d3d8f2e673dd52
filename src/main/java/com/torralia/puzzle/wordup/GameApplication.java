/*
 * Android creates the Application before any activity, so the database is ready before any screen
 * queries it.
 */
package com.torralia.puzzle.wordup;

import android.app.Application;

import com.db.DatabaseAccessor;

/**
 * The app's start: hands DatabaseAccessor the app's Context before any screen reads it.
 */
public class GameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		DatabaseAccessor.init(this);
	}
}
