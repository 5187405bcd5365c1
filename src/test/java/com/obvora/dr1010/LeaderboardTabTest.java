/*
 * Tests the leaderboard tab's list, pull-to-reload, fling and paging, and the notation tab's
 * ordering and row selection, through GLHost. Scores are submitted to a static map shared by every
 * LeaderboardsClient, which clearLeaderboard empties by reflection. drag moves a finger in four
 * steps with a frame after each, so the list sees a speed when it is released.
 */
package com.obvora.dr1010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.obvora.dr1010.tool.LeaderboardScroll;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The leaderboard and notation tabs, fed by GameActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTabTest {
	GLHost host;
	GameScreen s;

	/** Empties the leaderboard stand-in, which lives as long as the test process. */
	static void clearLeaderboard() {
		try {
			// The static boards field is read with get(null) and cleared; a reflection error fails
			// the test.
			Field boards = LeaderboardsClient.class.getDeclaredField("boards");
			boards.setAccessible(true);
			((Map<?, ?>) boards.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void start() {
		host = new GLHost();
		host.frames(3);
		s = host.screen();
	}

	/**
	 * DOWN, four MOVE steps of a quarter of the distance each, then UP, each followed by frames;
	 * the per-step timing sets the release speed.
	 */
	void drag(float fromY, float toY) {
		host.touch(MotionEvent.ACTION_DOWN, 0, fromY);
		host.frames(0.05f);
		for (int i = 1; i <= 4; i++) {
			host.touch(MotionEvent.ACTION_MOVE, 0, fromY + (toY - fromY) * i / 4);
			host.frames(1 / 60f);
		}
		host.touch(MotionEvent.ACTION_UP, 0, toY);
		host.frames(1 / 60f);
	}

	@Test
	public void listsTheScoresScrollsFlingsReloadsAndLoadsMore() {
		clearLeaderboard();
		// Thirty players score from 9000 down to 8710 in steps of 10, each with a four-part stat
		// string i-(i+1)-0-5.
		for (int i = 0; i < 30; i++)
			new LeaderboardsClient(new Player("p" + i, "Name" + i))
					.submitScore(GameActivity.LEADERBOARD_ID, 9000 - i * 10, i + "-" + (i + 1) + "-0-5");
		start();
		// the game submits my rating after a match; here it is in place before the start
		new LeaderboardsClient(new Player("local", GameActivity.myName)).submitScore(GameActivity.LEADERBOARD_ID, 8965, "1-0-0-2");
		// My 8965 lies between 8970 (p3) and 8960 (p4), so the rank that the next frames fetch is
		// 5.
		s.g_bWantToRefreshHighScore = true;
		host.frames(0.1f);
		assertEquals(5, Assets.gpMyRank.rank);

		host.tapPad(s.g_spLeaderboardTabIdx);
		LeaderboardScroll ts = s.tabinfoLeaderboard;
		// A page holds 25 rows; row 5 is p4, pushed down by me, whose stats 4-5-0-5 give 4 wins
		// and 5 losses.
		assertEquals(25, ts.maxindex);
		assertEquals("Name0", Assets.gpLeaderboards[0].name);
		assertEquals(1, Assets.gpLeaderboards[0].rank);
		assertEquals(GameActivity.myName, Assets.gpLeaderboards[4].name);
		assertEquals(4, Assets.gpLeaderboards[5].win);
		assertEquals(5, Assets.gpLeaderboards[5].lose);

		// pulling past the top reloads
		new LeaderboardsClient(new Player("new", "Newcomer")).submitScore(GameActivity.LEADERBOARD_ID, 99999, "0-0-0-1");
		assertEquals("Name0", Assets.gpLeaderboards[0].name);
		// Dragging down from -150 to 280 pulls past the top and reloads, bringing in the
		// newcomer's higher score.
		drag(-150, 280);
		assertEquals("Newcomer", Assets.gpLeaderboards[0].name);

		// Dragging up leaves the scroll above 150, and the fling keeps it rising after release.
		drag(200, 0);
		assertTrue(ts.scroll > 150);
		float released = ts.scroll;
		host.frames(0.2f);
		assertTrue(ts.scroll > released);

		// past the end loads 25 more
		for (int i = 0; i < 10 && ts.maxindex == 25; i++) drag(250, -100);
		assertEquals(32, ts.maxindex);
	}

	@Test
	public void notationTabListsMatchesNewestFirstAndATapSelectsOne() {
		SaveData saved = new SaveData("");
		// Each pushNotation puts the newest first, so Opp2 ends up at index 0.
		for (int i = 0; i < 3; i++) {
			Notation n = new Notation();
			n.oppName = "Opp" + i;
			n.oppRating = 8000 + i;
			saved.pushNotation(n);
		}
		GLHost.save(saved);
		start();
		host.tapPad(s.g_spNotationTabIdx);
		// Three stored matches give three rows, with the first one selected.
		assertEquals(3, s.tabinfoNotation.maxindex);
		assertEquals(0, s.tabinfoNotation.index);
		assertEquals("Opp2", GameActivity.mSaveGame.notations[0].oppName);
		// rows are 70 high from 220 above the list pad's centre
		host.tap(0, 70 + 35 - 220 + s.g_pad.m_ScreenPad[s.g_spScrollIdx].y);
		assertEquals(1, s.tabinfoNotation.index);
	}
}
