/*
 * Plain JUnit checks of MoveQueue, a first-in first-out queue holding at most ten move codes, and
 * of how LeaderboardEntry reads a score caption of dash-separated win, lose, draw and country
 * numbers.
 */
package com.obvora.dr1010.tool;

import static org.junit.Assert.*;

import org.junit.Test;

public class ToolRulesTest {
	@Test
	public void queueIsFifoAndDropsTheEleventhMove() {
		MoveQueue q = new MoveQueue();
		assertNull(q.getMove());
		// The queue holds ten codes: the eleventh put is dropped, and the oldest is kept.
		for (short c = 1; c <= 11; c++) q.putMove(c);
		for (short c = 1; c <= 10; c++) assertEquals(c, q.getMove().moveCode);
		assertNull(q.getMove());
	}

	@Test
	public void queueKeepsOrderWhenSlotsAreReused() {
		MoveQueue q = new MoveQueue();
		q.putMove((short) 1);
		q.putMove((short) 2);
		assertEquals(1, q.getMove().moveCode);
		// Code 3 goes into a slot freed by the get, yet it still comes out after 2.
		q.putMove((short) 3);
		assertEquals(2, q.getMove().moveCode);
		assertEquals(3, q.getMove().moveCode);
		assertNull(q.getMove());
	}

	@Test
	public void clearEmptiesTheQueue() {
		MoveQueue q = new MoveQueue();
		q.putMove((short) 1);
		q.putMove((short) 2);
		q.clear();
		assertNull(q.getMove());
		q.putMove((short) 7);
		assertEquals(7, q.getMove().moveCode);
	}

	private static void assertRecord(LeaderboardEntry e, int win, int lose, int draw, int country) {
		assertArrayEquals(new int[] {win, lose, draw, country}, new int[] {e.win, e.lose, e.draw, e.country});
	}

	@Test
	public void captionIsReadAsWinLoseDrawCountry() {
		LeaderboardEntry e = new LeaderboardEntry();
		e.setData("a", "12-3-1-5", 4321L, 7);
		assertRecord(e, 12, 3, 1, 5);
		assertEquals(4321, e.score);
		assertEquals(7, e.rank);
	}

	@Test
	public void shortBadOrMissingCaptionLeavesLaterFieldsZero() {
		LeaderboardEntry e = new LeaderboardEntry();
		e.setData("a", "12-3-1-5", 1, 1);
		e.setData("b", "7-2", 1, 1);
		assertRecord(e, 7, 2, 0, 0);
		// Parsing stops at the first bad field, so "x" leaves lose and every later field at 0, and
		// a null caption zeroes all four; values from an earlier call never carry over.
		e.setData("c", "7-x-1-5", 1, 1);
		assertRecord(e, 7, 0, 0, 0);
		e.setData("d", null, 1, 1);
		assertRecord(e, 0, 0, 0, 0);
	}
}
