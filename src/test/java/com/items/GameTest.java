/*
 * Plain JUnit tests, without Robolectric, for Game and NoRepeatRandom. The first checks every word
 * length from 2 up to a full grid, on grids of size 2, 3 and 4. The path must have one entry per
 * letter in word order, with each cell inside the grid, none used twice, and each cell touching
 * the one before. The second draws the whole range 3 to 9 once.
 */
package com.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.utils.NoRepeatRandom;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameTest {

	@Test
	public void startGameLaysEveryLetterOnAFreeCellTouchingThePreviousOne() {
		String letters = "ABCDEFGHIJKLMNOP";
		for (int dimension = 2; dimension <= 4; dimension++) {
			// A length of dimension x dimension fills every cell, which is the hardest case for
			// the backtracking; for example, 16 letters on a 4x4 grid.
			for (int length = 2; length <= dimension * dimension; length++) {
				String word = letters.substring(0, length);
				List<LetterPosition> path = new Game(dimension).startGame(word);
				assertEquals(length, path.size());
				Set<Integer> cells = new HashSet<Integer>();
				for (int i = 0; i < length; i++) {
					LetterPosition at = path.get(i);
					assertEquals(word.charAt(i), at.getLetter());
					assertTrue(at.getRow() < dimension && at.getCol() < dimension);
					// Set.add returns false for a repeated cell, numbered row * dimension + col as
					// in Game.
					assertTrue("no cell twice", cells.add(at.getRow() * dimension + at.getCol()));
					if (i > 0) {
						LetterPosition before = path.get(i - 1);
						assertTrue(Math.abs(at.getRow() - before.getRow()) <= 1
								&& Math.abs(at.getCol() - before.getCol()) <= 1);
					}
				}
			}
		}
	}

	@Test
	public void noRepeatRandomDrawsEachNumberOnce() {
		NoRepeatRandom draws = new NoRepeatRandom(3, 9);
		Set<Integer> seen = new HashSet<Integer>();
		// The range 3 to 9 holds seven values, so seven draws must give each exactly once.
		for (int i = 0; i < 7; i++) {
			int n = draws.getRandom();
			assertTrue(n >= 3 && n <= 9 && seen.add(n));
		}
	}
}
