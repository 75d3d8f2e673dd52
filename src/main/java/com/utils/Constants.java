/*
 * Holds the upper-case letters A to Z as one shared array.
 */
package com.utils;

/**
 * The letters that fill the grid cells the word does not use.
 */
public class Constants {
	public static final char[] letter = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
