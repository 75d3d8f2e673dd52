/*
 * A plain record for one listed app entry, filled in only through its nested Builder because the
 * constructor is private.
 */
package com.torralia.puzzle.wordup;

import java.util.Random;

public class More {
	
public static int NO_SOUND = -1;
	public int mBgColor;
	public String mName;
	public String mDis;
	public String mUri;

	public int mImgResId;
	public int mIconResId;

	private Random mRand = new Random();


	private More() {

	}
	/**
	 * Each Builder owns one instance made with it; create returns that same object, so setters
	 * called after create still change it.
	 */
	public static class Builder {
		More mMore = new More();

		public More create() {
			return mMore;
		}

		public Builder setName(String name) {
			mMore.mName = name;
			return this;
		}
		
		public Builder setUri(String uri) {
			mMore.mUri = uri;
			return this;
		}
		

		public Builder setDis(String dis) {
			mMore.mDis = dis;
			return this;
		}

		public Builder setImgRes(int imgResId) {
			mMore.mImgResId = imgResId;
			return this;
		}

		public Builder setIconResId(int resId) {
			mMore.mIconResId = resId;
			return this;
		}

		public Builder setBackgroundColor(int color) {
			mMore.mBgColor = color;
			return this;
		}

	}

}
