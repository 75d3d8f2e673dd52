package com.torralia.puzzle.wordup;

import java.util.Random;

/**
 * The constructor is private, so instances come only from Builder. Fields stay public and can be
 * changed later.
 */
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
	 * Each Builder wraps one instance, and create returns that same object. Setter calls made
	 * after create still change it.
	 */
	public static class Builder {
		More mWp = new More();

		public More create() {
			return mWp;
		}

		public Builder setWeaponName(String wName) {
			mWp.mName = wName;
			return this;
		}
		
		public Builder setUri(String wUri) {
			mWp.mUri = wUri;
			return this;
		}
		

		public Builder setDis(String wDis) {
			mWp.mDis = wDis;
			return this;
		}

		public Builder setImgRes(int imgResId) {
			mWp.mImgResId = imgResId;
			return this;
		}

		public Builder setIconResId(int resId) {
			mWp.mIconResId = resId;
			return this;
		}

		public Builder setBackgroundColor(int color) {
			mWp.mBgColor = color;
			return this;
		}

	}

}
