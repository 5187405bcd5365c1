/*
 * Checks under Robolectric, which supplies the string resources, how PlayerStats turns a streak,
 * last-game counts and all-time counts into display text, and how setRatingAcquired shows a rating
 * change.
 */
package com.obvora.dr1010;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerStatsTest {
	@Test
	public void displayStringsShowStreakAndRoundedWinShare() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		PlayerStats p = new PlayerStats();
		p.iStreak = -3;
		p.iLastWin = 2; p.iLastLose = 1; p.iLastDraw = 4;
		p.iWin = 1; p.iLose = 7;
		p.setDisplayString(res);
		assertEquals("3 losses in a row", p.strStatStreak);
		// The last games add up to 2 + 1 + 4 = 7, and the share 2 / (2 + 1) = 66.7% shows as 67%,
		// so draws are left out of it.
		assertEquals("7G 2W 1L 4D (67%)", p.strStatLast);
		assertEquals("8G 1W 7L 0D (13%)", p.strStatAll); // 12.5 rounds up

		p = new PlayerStats();
		p.iStreak = 2;
		p.iLastDraw = 2; // draws only: no decided game
		p.setDisplayString(res);
		assertEquals("2 wins in a row", p.strStatStreak);
		// With no win and no loss the share is 0% rather than a division by zero.
		assertEquals("2G 0W 0L 2D (0%)", p.strStatLast);
		assertEquals("0G 0W 0L 0D (0%)", p.strStatAll);
	}

	@Test
	public void ratingAcquiredIsShownInWholeOrTenthPoints() {
		PlayerStats p = new PlayerStats();
		int[] in = {-5, -10, -25, 0, 7, 10, 25};
		// Inputs are tenths of a point: -5 gives -0.5, whole values drop the decimal, -25 and 25
		// cut the half toward zero, and 0 gives an empty string.
		String[] out = {"Rating -0.5", "Rating -1", "Rating -2", "", "Rating +0.7", "Rating +1", "Rating +2"};
		for (int i = 0; i < in.length; i++) {
			p.setRatingAcquired(in[i]);
			assertEquals(out[i], p.strRatingAcquired);
		}
	}
}
