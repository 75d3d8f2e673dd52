package com.torralia.puzzle.wordup;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
