/*
 * startGame clears the used grid and tries start cells in shuffled order. It hands each one to
 * place, which grows the path one letter at a time and undoes its cell when no neighbour leads on.
 * The used array and the path list are shared by every recursion level and must change in step, so
 * place removes exactly what it added before returning false. shuffledCells numbers a cell row *
 * dimension + col, and callers turn the number back with / and %. One Random serves every shuffle,
 * so repeated calls give different layouts.
 */
package com.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Lays a word on a dimension x dimension grid: from a random cell, each next letter goes on a
 * random free cell that touches the previous one (side or corner), so a drag spells the word.
 */
public class Game {
	private int dimension;
	private boolean[][] used;
	private Random random = new Random();

	public Game(int dimension) {
		this.dimension = dimension;
	}

	/**
	 * Returns the letters' cells in word order. The word must have at most dimension x dimension
	 * letters.
	 */
	public List<LetterPosition> startGame(String word) {
		// A new array on every call, so cells used by the previous word do not block this one.
		used = new boolean[dimension][dimension];
		List<LetterPosition> path = new ArrayList<LetterPosition>();
		List<Integer> starts = shuffledCells(-1, -1);
		for (int i = 0; i < starts.size(); i++) {
			if (place(word, starts.get(i) / dimension, starts.get(i) % dimension, path))
				return path;
		}
		// Reached only when no start cell leads to a full path, for example a word longer than
		// dimension x dimension letters. The path is then empty, since each failed place call
		// removed what it added. An empty word throws at the first charAt.
		return path;
	}

	// Depth-first with backtracking, so a dead end tries another neighbour.
	private boolean place(String word, int row, int col, List<LetterPosition> path) {
		used[row][col] = true;
		// The path's current size is the index of the letter that this cell takes.
		path.add(new LetterPosition(row, col, word.charAt(path.size())));
		// On success, used and path are left as they are and returned up through every level
		// unchanged.
		if (path.size() == word.length())
			return true;
		List<Integer> next = shuffledCells(row, col);
		for (int i = 0; i < next.size(); i++) {
			int r = next.get(i) / dimension, c = next.get(i) % dimension;
			if (!used[r][c] && place(word, r, c, path))
				return true;
		}
		// Both must be undone so that another branch can use this cell for a different letter.
		used[row][col] = false;
		path.remove(path.size() - 1);
		return false;
	}

	// Every cell when row is -1, else the cells touching (row, col), in random order.
	private List<Integer> shuffledCells(int row, int col) {
		List<Integer> cells = new ArrayList<Integer>();
		for (int r = 0; r < dimension; r++) {
			for (int c = 0; c < dimension; c++) {
				// Within one row and one column, excluding the cell itself. A middle cell of a 3x3
				// grid has 8 such cells, and a corner cell has 3.
				boolean touching = Math.abs(r - row) <= 1 && Math.abs(c - col) <= 1
						&& (r != row || c != col);
				// The row < 0 test is needed for the start call. With row and col at -1, touching
				// alone would match only cell (0, 0), because |0 - (-1)| = 1.
				if (row < 0 || touching)
					cells.add(r * dimension + c);
			}
		}
		Collections.shuffle(cells, random);
		return cells;
	}
}
