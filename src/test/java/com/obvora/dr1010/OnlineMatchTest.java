/*
 * Plays online matches against the AI opponent through GLHost, checking ratings, streaks, the
 * stored leave penalty, notations, rematch rules, the clock, emoticons and the info panels. Before
 * each test the shared leaderboard and the cached rank are cleared, and GameActivity.rand is
 * seeded with 7 so its random draws repeat from run to run. matchAI taps Online and runs 3.5 s of
 * frames until the match reaches online mode. readyALine lets one drop at (0, 9) clear a row,
 * which is how the tests damage the opponent.
 */
package com.obvora.dr1010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.obvora.framework.EloRating;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An online match against the game's AI opponent, through GameActivity, frames and touches.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
	GLHost host;
	GameScreen s;
	GameBoard b;

	@Before
	public void start() {
		LeaderboardTabTest.clearLeaderboard();
		Assets.gpMyRank = null;
		GameActivity.rand.setSeed(7);
		host = new GLHost();
		host.frames(3);
		s = host.screen();
		b = s.board;
	}

	void matchAI() {
		host.tapPad(s.g_spOnlineIdx);
		assertTrue(s.g_bAutoMatching);
		host.frames(3.5f);
		assertEquals(GameScreen.GAMEMODE_ONLINE, s.g_iGameMode);
	}

	/** Fills board row 9 but for cell 0, and makes tray piece 0 the cell that completes it. */
	void readyALine() {
		for (int x = 1; x < 10; x++) b.tile[x][9].color = 3;
		GLHost.oneCell(b, 0);
	}

	@Test
	public void aMatchAgainstTheAIEndsInALossOnResign() {
		// The opponent's rating is within 400 of mine, and its name and stats are filled in.
		int rating = GameActivity.mSaveGame.iGetRating();
		matchAI();
		assertTrue(s.g_bAIOnlineMode);
		assertEquals(GameScreen.kGameStateActive, s.gameState);
		assertTrue(b.opp.cName.length() > 0);
		assertEquals(GameActivity.myName, b.me.cName);
		assertTrue(Math.abs(b.opp.iRating - rating) <= 400);
		assertTrue(b.opp.strStatAll.length() > 0);
		// the penalty for leaving is kept before play starts
		assertTrue(host.activity.prefs.getString(GameActivity.SAVE_NAME, "").matches(".*\"iMinusRating\":[1-9].*"));

		host.frames(1);
		// A second of frames runs my clock below its maximum.
		assertTrue(b.me.fTimeLeft < GameBoard.DEF_MAX_TIME);
		readyALine();
		host.drop(0, 0, 9);
		// Clearing one row takes 10 lives from the opponent and sets a bomb.
		assertEquals(GameBoard.MAX_LIFE - 10, b.opp.iLife);
		assertTrue(b.bomb[0].bBomb);

		// Waits up to 3600 frames for the AI to hurt me, stopping as soon as my life drops.
		for (int i = 0; i < 60 * 60 && b.me.iLife == GameBoard.MAX_LIFE; i++) host.frames(1 / 60f);
		assertTrue(b.me.iLife < GameBoard.MAX_LIFE);

		// The AI may have ended the match already; only while it is still online does the test
		// resign and check the Elo loss, kFactor(rating) * expectedScore(opp, rating) cut to an
		// int.
		if (s.g_iGameMode == GameScreen.GAMEMODE_ONLINE) {
			int opp = b.opp.iRating;
			host.tapPad(s.g_spToggleMenuTopIdx);
			host.tapPad(s.g_spTopLeftIdx);
			int loss = (int) (EloRating.kFactor(rating) * EloRating.expectedScore(opp, rating));
			assertEquals(rating - loss, GameActivity.mSaveGame.iGetRating());
		}
		assertEquals(GameScreen.GAMEMODE_MULTIENDING, s.g_iGameMode);
		assertEquals(1, GameActivity.mSaveGame.iLose);
		assertEquals(-1, GameActivity.mSaveGame.iStreak);
		assertEquals(b.opp.cName, GameActivity.mSaveGame.notations[0].oppName);
		// A notation's iWin is 0 for a win, 1 for a loss and 2 for a draw, as the tests below
		// show.
		assertEquals(1, GameActivity.mSaveGame.notations[0].iWin);
		SaveData saved = new SaveData(host.activity.prefs, GameActivity.SAVE_NAME);
		assertEquals(1, saved.iLose);
		// Once the match is settled, the stored penalty returns to 0.
		assertEquals(0, saved.iMinusRating);
		// With the leaderboard cleared, my submitted rating is its only entry, so the rank is 1.
		assertEquals(1, Assets.gpMyRank.rank);
		assertEquals(GameActivity.mSaveGame.iGetRating(), Assets.gpMyRank.score);
		assertEquals(1, Assets.gpMyRank.lose);
		assertEquals(1, b.me.iRank);
		assertEquals(1, s.toast.iRankNew);
	}

	@Test
	public void eloGainAndLossAreAtLeastOneAndTheStreakChangesSign() {
		SaveData saved = new SaveData("");
		saved.iRating += 12000;
		saved.iStreak = -3;
		GLHost.save(saved);
		// The host from setUp is torn down, so the new one reads the saved profile.
		host.controller.pause().stop().destroy();
		start();
		matchAI();
		// At 10 lives the opponent loses all of them to one cleared row, which ends the match at
		// once.
		b.opp.iRating = 1000;
		b.opp.iLife = 10;
		readyALine();
		host.drop(0, 0, 9);
		assertEquals(20001, GameActivity.mSaveGame.iGetRating());
		assertEquals(1, GameActivity.mSaveGame.iStreak);

		host.frames(2.5f);
		host.tapPad(s.g_spRematchIdx);
		b.opp.iRating = 40000;
		host.tapPad(s.g_spToggleMenuTopIdx);
		host.tapPad(s.g_spTopLeftIdx);
		assertEquals(20000, GameActivity.mSaveGame.iGetRating());
		assertEquals(-1, GameActivity.mSaveGame.iStreak);
	}

	@Test
	public void aWonMatchRaisesTheRatingTimeOverLosesAndEqualLivesDraw() {
		int rating = GameActivity.mSaveGame.iGetRating();
		matchAI();
		b.opp.iLife = 10;
		readyALine();
		host.drop(0, 0, 9);
		assertEquals(GameScreen.GAMEMODE_MULTIENDING, s.g_iGameMode);
		assertEquals(1, GameActivity.mSaveGame.iWin);
		assertTrue(GameActivity.mSaveGame.iGetRating() > rating);
		assertEquals(1, GameActivity.mSaveGame.iStreak);
		assertEquals(0, GameActivity.mSaveGame.notations[0].iWin);

		host.frames(2.5f);
		host.tapPad(s.g_spRematchIdx);
		assertEquals(GameScreen.GAMEMODE_ONLINE, s.g_iGameMode);
		// the clock runs once per second, and warns from 7 s left
		float time = b.me.fTimeLeft;
		host.frames(1);
		assertEquals(time - 1, b.me.fTimeLeft, 0.1f);
		// With 7.05 s left, 0.1 s of frames passes the 7 s mark and starts the warning.
		b.me.fTimeLeft = 7.05f;
		host.frames(0.1f);
		assertTrue(b.alertbreathe.bTBreathe);
		// my clock running out loses, whatever the lives
		b.me.iLife = 100;
		b.opp.iLife = 50;
		b.me.fTimeLeft = 0.01f;
		host.frames(0.1f);
		assertEquals(GameScreen.GAMEMODE_MULTIENDING, s.g_iGameMode);
		assertEquals(GameScreen.GAMEOVER_TIMEOVER_ME, s.g_iGameOverReason);
		assertEquals(1, GameActivity.mSaveGame.iLose);
		assertEquals(1, GameActivity.mSaveGame.notations[0].iWin);

		// two short games in a row would stop the rematch
		s.g_iEarlyGiveUp = 0;
		host.frames(2.5f);
		host.tapPad(s.g_spRematchIdx);
		b.me.iLife = b.opp.iLife = 0;
		// With both lives at 0, calling onMultiFinished directly records a draw, stored as iWin 2.
		s.onMultiFinished(GameScreen.GAMEOVER_NOMORECANDI);
		assertEquals(1, GameActivity.mSaveGame.iDraw);
		assertEquals(2, GameActivity.mSaveGame.notations[0].iWin);
	}

	@Test
	public void cancellingBeforeTheAIJoinsStartsNoMatch() {
		host.tapPad(s.g_spOnlineIdx);
		host.frames(1);
		host.tapPad(s.g_spCancelSearchIdx);
		assertFalse(s.g_bAutoMatching);
		host.frames(5);
		assertEquals(GameScreen.GAMEMODE_TAB_PROFILE, s.g_iGameMode);
		assertEquals(GameScreen.kGameStateNone, s.gameState);
	}

	@Test
	public void rematchMeetsTheSameOpponentAndLeavingEndsTheMatch() {
		matchAI();
		String opp = b.opp.cName;
		host.tapPad(s.g_spToggleMenuTopIdx);
		host.tapPad(s.g_spTopLeftIdx);
		host.frames(2.5f);
		host.tapPad(s.g_spRematchIdx);
		assertEquals(GameScreen.GAMEMODE_ONLINE, s.g_iGameMode);
		assertEquals(opp, b.opp.cName);
		assertEquals(GameBoard.MAX_LIFE, b.opp.iLife);

		host.tapPad(s.g_spToggleMenuTopIdx);
		host.tapPad(s.g_spTopLeftIdx);
		host.frames(2.5f);
		host.tapPad(s.g_spExitIdx);
		assertEquals(GameScreen.GAMEMODE_TAB_PROFILE, s.g_iGameMode);
		assertEquals(GameScreen.kGameStateNone, s.gameState);
		assertFalse(s.g_bAIOnlineMode);
	}

	@Test
	public void twoEarlyGiveUpsStopRematches() {
		matchAI();
		for (int i = 0; i < 2; i++) {
			if (i > 0) host.tapPad(s.g_spRematchIdx);
			host.tapPad(s.g_spToggleMenuTopIdx);
			host.tapPad(s.g_spTopLeftIdx);
			host.frames(2.5f);
		}
		assertEquals(2, s.g_iEarlyGiveUp);
		host.tapPad(s.g_spRematchIdx);
		assertEquals(GameScreen.GAMEMODE_MULTIENDING, s.g_iGameMode);
	}

	@Test
	public void thePenaltyKeptAtMatchStartCountsWhenTheAppDiesMidMatch() {
		matchAI();
		int penalty = GameActivity.mSaveGame.iMinusRating;
		int rating = GameActivity.mSaveGame.iGetRating();
		host.controller.pause().stop().destroy();
		host = new GLHost();
		host.frames(3);
		assertEquals(1, GameActivity.mSaveGame.iLose);
		assertEquals(rating - penalty, GameActivity.mSaveGame.iGetRating());
	}

	@Test
	public void emoticonsAtMostThreeFiveSecondsApartAndInfoPanels() {
		matchAI();
		for (int sent = 1; sent <= 4; sent++) {
			host.tapPad(s.g_spToggleMenuTopIdx);
			host.tapPad(s.g_spEmoticon2Idx);
			host.tapPad(s.g_spEmoticon3Idx);
			assertFalse(s.g_bOnMenu);
			assertEquals(Math.min(sent, 3), s.g_iEmoticonCount);
			if (sent == 1) {
				assertTrue(s.emoticonMe.bVisible);
				assertEquals(5, s.emoticonMe.m_iValue);
				// a second one at once is refused
				host.tapPad(s.g_spToggleMenuTopIdx);
				host.tapPad(s.g_spEmoticon1Idx);
				host.tapPad(s.g_spEmoticon1Idx);
				assertEquals(1, s.g_iEmoticonCount);
			}
			host.frames(5.1f);
		}

		// My info pad shows panel 1 and the opponent's shows 2; tapping the opponent's again hides
		// it, and the match screen stays.
		host.tapPad(s.g_spMyInfoOnlineIdx);
		assertEquals(1, s.g_iShowingInfo);
		host.tapPad(s.g_spOppInfoIdx);
		assertEquals(2, s.g_iShowingInfo);
		host.tapPad(s.g_spOppInfoIdx);
		assertEquals(0, s.g_iShowingInfo);
		assertNotEquals(GameScreen.GAMEMODE_TAB_PROFILE, s.g_iGameMode);
	}
}
