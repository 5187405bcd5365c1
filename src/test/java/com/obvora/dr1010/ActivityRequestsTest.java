/*
 * Checks how GameActivity answers the game screen's requests, driven through GLHost's surface,
 * frames and pad taps. Each test builds a fresh host with start, which runs three seconds of
 * frames so the start-up reaches the profile tab, then keeps the GameScreen in s. A saved profile
 * is written to preferences with GLHost.save before start. A restart is modelled by pausing,
 * stopping and destroying the controller and then calling start again. Started intents are read
 * one at a time from the shadow activity.
 */
package com.obvora.dr1010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.PlayGames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What GameActivity does with the screen's requests: saves, reset, leaving a game, the exit
 * screen, the store pages and achievements.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRequestsTest {
	GLHost host;
	GameScreen s;

	/**
	 * Three seconds at 60 frames per second is 180 frames, enough for loading to finish; s is read
	 * only after that, so it is the screen the tests tap on.
	 */
	void start() {
		host = new GLHost();
		host.frames(3);
		s = host.screen();
	}

	/**
	 * Removes and returns the oldest intent the activity started, or null when none is left, so a
	 * null after a tap shows that no extra intent followed.
	 */
	Intent nextIntent() {
		return shadowOf(host.activity).getNextStartedActivity();
	}

	@Test
	public void settingsStatsAndBestScoreComeBackAfterARestart() {
		// The saved 4 wins and streak of 2 must come back after the restart, along with the
		// settings toggled and the best score made below.
		SaveData saved = new SaveData("");
		saved.iWin = 4;
		saved.iStreak = 2;
		GLHost.save(saved);
		start();
		// Options turns sound off and the moon theme on, then Profile is opened to start an
		// offline game.
		host.tapPad(s.g_spOptionsTabIdx);
		host.tapPad(s.g_spSoundIdx);
		host.tapPad(s.g_spbThemeMoonIdx);
		host.tapPad(s.g_spProfileTabIdx);
		host.tapPad(s.g_spOfflineIdx);
		// One drop gives a score, which becomes the best offline score when the game is left
		// through the in-game menu.
		host.drop(0, 4, 4);
		int best = s.board.MyStoneScore;
		host.tapPad(s.g_spToggleMenuTopIdx);
		host.tapPad(s.g_spTopRightIdx);
		// The activity is torn down before the new host starts, so the checks below see only what
		// was stored and read back into the static GameActivity.mSaveGame.
		host.controller.pause().stop().destroy();

		start();
		assertTrue(GameActivity.mSaveGame.soundDisabled);
		assertTrue(GameActivity.mSaveGame.bThemeMoon);
		assertEquals(best, GameActivity.mSaveGame.iOfflineMaxScore);
		assertEquals(best, s.board.MaxMyStoneScore);
		assertEquals(4, s.board.me.iWin);
		assertEquals(2, s.board.me.iStreak);
	}

	@Test
	public void aStoredRatingPenaltyCountsOnceAsALoss() {
		// A stored iMinusRating of 150 becomes, at start, one loss, a rating of 8000 - 150 = 7850
		// and a streak of -1 replacing the saved 3; the second start shows the penalty is not
		// applied twice.
		SaveData saved = new SaveData("");
		saved.iMinusRating = 150;
		saved.iStreak = 3;
		GLHost.save(saved);
		start();
		assertEquals(1, s.board.me.iLose);
		assertEquals(8000 - 150, s.board.me.iRating);
		assertEquals(-1, s.board.me.iStreak);
		host.controller.pause().stop().destroy();
		start();
		assertEquals(1, s.board.me.iLose);
		assertEquals(8000 - 150, s.board.me.iRating);
	}

	@Test
	public void resetClearsTheStatsKeepsTheRatingAndIsOfferedThreeTimes() {
		// The rating starts at 8000, so adding 300 gives 8300; reset zeroes wins, losses and the
		// best score but keeps that rating.
		SaveData saved = new SaveData("");
		saved.iWin = 5;
		saved.iLose = 3;
		saved.iRating += 300;
		saved.iOfflineMaxScore = 90;
		saved.pushLastResult(2);
		GLHost.save(saved);
		start();
		// Reset is offered only when signed in, so the test first checks that the start is signed
		// in.
		assertTrue(GameActivity.bSignedIn);
		// Each pass taps Reset from Options, lands on the profile tab, and the stored iReset
		// counts 1, 2, 3; after the third pass the Reset pad is inactive.
		for (int i = 1; i <= 3; i++) {
			host.tapPad(s.g_spOptionsTabIdx);
			assertTrue(s.g_pad.m_ScreenPad[s.g_spResetIdx].isActive);
			host.tapPad(s.g_spResetIdx);
			assertEquals(GameScreen.GAMEMODE_TAB_PROFILE, s.g_iGameMode);
			assertEquals(0, s.board.me.iWin);
			assertEquals(0, s.board.me.iLose);
			assertEquals(0, s.board.MaxMyStoneScore);
			assertEquals(8300, s.board.me.iRating);
			assertEquals(i, new SaveData(host.activity.prefs, GameActivity.SAVE_NAME).iReset);
		}
		host.tapPad(s.g_spOptionsTabIdx);
		assertFalse(s.g_pad.m_ScreenPad[s.g_spResetIdx].isActive);
	}

	@Test
	public void resetIsNotOfferedSignedOut() {
		start();
		// Sign-in is cleared on the static field after start, before Options is opened.
		GameActivity.bSignedIn = false;
		host.tapPad(s.g_spOptionsTabIdx);
		assertFalse(s.g_pad.m_ScreenPad[s.g_spResetIdx].isActive);
	}

	@Test
	public void leavingAGameReturnsToTheProfileAfterTheInterstitial() {
		start();
		// A one-element array lets the anonymous listener change the count.
		int[] shown = { 0 };
		host.activity.adListener = new AdStatusListener() {
			@Override
			public void onAdOpened() {
				shown[0]++;
			}
		};
		host.activity.interstitial.setAdListener(host.activity.adListener);
		// With no ad loaded, leaving the game through the menu goes straight to the profile and
		// opens no ad.
		host.tapPad(s.g_spOfflineIdx);
		host.tapPad(s.g_spToggleMenuTopIdx);
		host.tapPad(s.g_spTopRightIdx);
		assertEquals(GameScreen.GAMEMODE_TAB_PROFILE, s.g_iGameMode);
		assertEquals(0, shown[0]);

		host.activity.interstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
		host.tapPad(s.g_spOfflineIdx);
		// onOffFinished ends the offline game at once, reaching the ending mode without filling
		// the board.
		s.onOffFinished(0);
		assertEquals(GameScreen.GAMEMODE_ENDING, s.g_iGameMode);
		host.frames(1);
		host.tapPad(s.g_spExitIdx);
		assertEquals(GameScreen.GAMEMODE_TAB_PROFILE, s.g_iGameMode);
		assertEquals(1, shown[0]);
		// the next one is loaded
		assertTrue(host.activity.adListener.bHasAd);
	}

	@Test
	public void backOpensTheExitScreenWhereNoReturnsYesFinishesAndTheAppsOpenTheStore() {
		start();
		host.tapPad(s.g_spNotationTabIdx);
		host.pressBack();
		assertEquals(GameScreen.GAMEMODE_EXIT, s.g_iGameMode);
		host.frames(2);
		host.tapPad(s.g_spExitNoIdx);
		assertEquals(GameScreen.GAMEMODE_TAB_NOTATION, s.g_iGameMode);

		// The first back opens the exit screen and the second closes it again, so the tab is still
		// Notation.
		host.pressBack();
		host.pressBack();
		assertEquals(GameScreen.GAMEMODE_TAB_NOTATION, s.g_iGameMode);

		host.pressBack();
		host.frames(2);
		host.tapPad(s.g_spAppListIdx);
		Intent apps = nextIntent();
		assertEquals(Intent.ACTION_VIEW, apps.getAction());
		assertEquals("market://search?q=com.obvora", apps.getDataString());
		host.frames(1);
		// A frame later no second intent has started, so the app-list tap launches exactly one.
		assertNull(nextIntent());
		host.tapPad(s.g_spExitYesIdx);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void backInAGameTogglesTheMenu() {
		start();
		host.tapPad(s.g_spOfflineIdx);
		host.pressBack();
		assertTrue(s.g_bOnMenu);
		host.pressBack();
		assertFalse(s.g_bOnMenu);
	}

	@Test
	public void rateChannelAndAchievementsStartTheirIntents() {
		start();
		host.tapPad(s.g_spRateIdx);
		assertEquals("market://details?id=com.obvora.dr1010", nextIntent().getDataString());
		host.tapPad(s.g_spChannelIdx);
		assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
		host.tapPad(s.g_spAchievementIdx);
		assertEquals(PlayGames.AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, nextIntent().getAction());
		host.frames(1);
		assertNull(nextIntent());
	}
}
