/*
 * An immutable pair built by DatabaseAccessor.getLevelInfo. Both counts are 0 for a category with
 * no words, which isAllWordFound treats as complete.
 */
package com.items;

/**
 * Found and total word counts of one category.
 */
public class LevelItem {
	private int wordsCompleted, wordsTotal;

	public LevelItem(int wordsCompleted, int wordsTotal) {
		this.wordsCompleted = wordsCompleted;
		this.wordsTotal = wordsTotal;
	}

	public int getWordsCompleted() {
		return wordsCompleted;
	}

	public int getWordsTotal() {
		return wordsTotal;
	}
}
