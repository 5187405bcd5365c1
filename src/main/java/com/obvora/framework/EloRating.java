package com.obvora.framework;

/**
 * Elo rating in tenths (8000 shows as 800).
 */
public class EloRating {
	/**
	 * The chance of winning against oppRating: 1 / (1 + 10^((opp - me) / 4000)).
	 */
	public static float expectedScore(int oppRating, int myRating) {
		return (float)(1.0 / (1.0 + Math.pow(10.0, (oppRating - myRating) / 4000.0)));
	}

	/**
	 * K is 320 below 21000, 240 below 24000 and 160 from there.
	 */
	public static float kFactor(int rating) {
		if (rating < 21000) return 320;
		if (rating < 24000) return 240;
		return 160;
	}
}
