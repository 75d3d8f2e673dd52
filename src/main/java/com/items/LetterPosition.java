/*
 * An immutable value that Game makes for each letter of the path. row and col index its grid from
 * 0, and the list order is the letter order.
 */
package com.items;

/**
 * A letter of the word and the grid cell it is placed on.
 */
public class LetterPosition {
	private int row, col;
	private char letter;

	public LetterPosition(int row, int col, char letter) {
		this.row = row;
		this.col = col;
		this.letter = letter;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	public char getLetter() {
		return letter;
	}
}
