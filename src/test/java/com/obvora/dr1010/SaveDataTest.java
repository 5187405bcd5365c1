/*
 * Checks SaveData's JSON form: toString output fed back to the constructor restores settings,
 * counts, rating and the notation list. Further cases cover a changed version string, a gap in the
 * notations, a pending penalty applied when loading, and reset.
 */
package com.obvora.dr1010;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {
	/**
	 * Fixes the opponent rating and country, so entries are told apart only by win flag and name.
	 */
	private static Notation note(int win, String name) {
		Notation n = new Notation();
		n.iWin = win;
		n.oppRating = 8100;
		n.oppCountry = 5;
		n.oppName = name;
		return n;
	}

	@Test
	public void jsonRoundTripKeepsSettingsStatsAndNotations() throws Exception {
		SaveData s = new SaveData("");
		s.soundDisabled = true;
		s.bThemeMoon = true;
		s.iStreak = -2;
		// iRating holds the rating plus GameActivity.rs, and iGetRating gives 9000 back, so the
		// offset comes off on reading.
		s.iRating = 9000 + GameActivity.rs;
		s.iWin = 4; s.iLose = 3; s.iDraw = 1; s.iReset = 2; s.iOfflineMaxScore = 77;
		s.myID = "id7";
		s.iLastStats[0] = 1; s.iLastStats[1] = 3; s.iLastStats[2] = 6; s.iLastStats[9] = 2;
		// Each push puts the newest entry first: after these two, "new" is at index 0 and "old" at
		// 1.
		s.pushNotation(note(1, "old"));
		s.pushNotation(note(0, "new"));
		String json = s.toString();
		// 2 bits per entry, entry i at bits 2i; 6 keeps its low bits, 2
		assertEquals(1 + (3 << 2) + (2 << 4) + (2 << 18), new JSONObject(json).getInt("iLastStats"));

		SaveData t = new SaveData(json);
		assertFalse(t.musicDisabled);
		assertTrue(t.soundDisabled);
		assertTrue(t.bThemeMoon);
		assertEquals(-2, t.iStreak);
		assertEquals(9000, t.iGetRating());
		// The game count is 4 + 3 + 1 = 8 from wins, losses and draws; the two resets are not
		// counted.
		assertEquals(8, t.getGameCount());
		assertEquals(2, t.iReset);
		assertEquals(77, t.iOfflineMaxScore);
		assertEquals("id7", t.myID);
		assertArrayEquals(new int[] {1, 3, 2, 0, 0, 0, 0, 0, 0, 2}, t.iLastStats);
		assertEquals("new", t.notations[0].oppName);
		assertEquals("old", t.notations[1].oppName);
		assertEquals(8100, t.notations[1].oppRating);
		assertNull(t.notations[2]);
	}

	@Test
	public void notationsStopAtTheFirstMissingOne() throws Exception {
		SaveData s = new SaveData("");
		for (int i = 0; i < 3; i++) s.pushNotation(note(1, "n" + i));
		JSONObject o = new JSONObject(s.toString());
		// With notation1 gone, loading stops at the gap: notation0, the newest entry "n2", is kept
		// and notation2 is never read.
		o.remove("notation1");
		SaveData t = new SaveData(o.toString());
		assertEquals("n2", t.notations[0].oppName);
		assertNull(t.notations[1]);
		assertNull(t.notations[2]);
	}

	@Test
	public void versionMismatchKeepsDefaults() throws Exception {
		SaveData s = new SaveData("");
		s.soundDisabled = true;
		s.iWin = 5;
		s.iRating = 9500 + GameActivity.rs;
		JSONObject o = new JSONObject(s.toString());
		// A changed version string discards the whole save, so settings, counts and rating fall
		// back to false, 0 and 8000.
		o.put("version", "0.9");
		SaveData t = new SaveData(o.toString());
		assertFalse(t.soundDisabled);
		assertEquals(0, t.iWin);
		assertEquals(8000, t.iGetRating());
	}

	@Test
	public void pendingPenaltyIsAppliedOnceAsALoss() {
		SaveData s = new SaveData("");
		s.iStreak = 3;
		s.iLose = 1;
		s.iLastStats[9] = 1;
		// A pending penalty is counted as a lost game at load: losses go from 1 to 2, the rating
		// from 8000 to 7950, a win streak of 3 becomes -1, and the last-game list shifts down one
		// slot with the loss entry 3 in slot 9.
		s.iMinusRating = 50;
		SaveData t = new SaveData(s.toString());
		assertEquals(2, t.iLose);
		assertEquals(7950, t.iGetRating());
		assertEquals(1, t.iLastStats[8]);
		assertEquals(3, t.iLastStats[9]);
		assertEquals(-1, t.iStreak);
		assertEquals(0, t.iMinusRating);

		// The penalty is cleared once applied, so a second load leaves 2 losses and 7950.
		SaveData u = new SaveData(t.toString());
		assertEquals(2, u.iLose);
		assertEquals(7950, u.iGetRating());
		assertEquals(-1, u.iStreak);

		s.iStreak = -2; // a losing streak grows
		assertEquals(-3, new SaveData(s.toString()).iStreak);
	}

	@Test
	public void resetKeepsRatingAndSettingsAndCountsResets() {
		SaveData s = new SaveData("");
		s.iRating = 9100 + GameActivity.rs;
		s.soundDisabled = true;
		s.myID = "me";
		s.iWin = 3; s.iLose = 2; s.iReset = 1;
		s.iLastStats[9] = 1;
		s.pushNotation(note(1, "x"));
		// reset clears games, last-game entries and notations, keeps rating, settings and myID,
		// and raises iReset from 1 to 2.
		s.reset();
		assertEquals(9100, s.iGetRating());
		assertTrue(s.soundDisabled);
		assertEquals("me", s.myID);
		assertEquals(2, s.iReset);
		assertEquals(0, s.getGameCount());
		assertEquals(0, s.iLastStats[9]);
		assertNull(s.notations[0]);
	}
}
