/*
 * Keeps only the 320 by 50 dp banner size that AdView reads.
 */
package com.google.ads;

/**
 * Stand-in for the ad service's banner sizes, in dp. Only the size the activities use.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

}
