/*
 * An immutable row from DatabaseAccessor.getWordList. id is the table key that updateFoundById
 * takes, and getWordLength must fit the category's grid of dimension x dimension cells.
 */
package com.items;

/**
 * One word of a category, with its quote and author in "Word in quotes" (empty elsewhere).
 */
public class Word {
	private int id;
	private String word, quote, author;

	public Word(int id, String word, String quote, String author) {
		this.id = id;
		this.word = word;
		this.quote = quote;
		this.author = author;
	}

	public int getId() {
		return id;
	}

	public String getWord() {
		return word;
	}

	public int getWordLength() {
		return word.length();
	}

	public String getQuote() {
		return quote;
	}

	public String getAuthor() {
		return author;
	}
}
