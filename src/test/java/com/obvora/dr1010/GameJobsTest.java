/*
 * Runs GameActivity's main jobs end to end under GLHost: loading, a full offline game with
 * scoring, line bonus, combo, result and restart, the bottom tabs, the options, pause and resume,
 * and an ad activity's close button. Each test builds its own host; start runs three seconds of
 * frames and keeps the screen and the board. Tiles and tray pieces are written directly between
 * drops, so the outcomes do not depend on which pieces come at random. Music is checked by reading
 * the private player field of Assets.music through reflection.
 */
package com.obvora.dr1010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.widget.Button;

import com.inmobi.ads.rendering.InMobiAdActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs of the game, each through GameActivity as it starts the game, driven by frames and
 * touches.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	GLHost host;
	GameScreen s;
	GameBoard b;

	void start() {
		host = new GLHost();
		host.frames(3);
		s = host.screen();
		b = s.board;
	}

	void drop(int i, int h, int v) {
		host.drop(i, h, v);
	}

	@Test
	public void startLoadsTheAssetsThenShowsTheSavedProfile() {
		SaveData saved = new SaveData("");
		saved.iWin = 7;
		saved.iLose = 2;
		saved.iRating += 512;
		saved.pushLastResult(2);
		GLHost.save(saved);
		host = new GLHost();
		host.frames(0.5f);
		assertEquals(GameScreen.GAMEMODE_LOADING, host.screen().g_iGameMode);
		host.frames(2.5f);
		s = host.screen();
		assertEquals(GameScreen.GAMEMODE_TAB_PROFILE, s.g_iGameMode);
		assertNotNull(Assets.texUI);
		assertNotNull(Assets.music);
		assertEquals(GameActivity.myName, s.board.me.cName);
		assertEquals(8512, s.board.me.iRating);
		assertEquals(7, s.board.me.iWin);
		assertEquals(1, s.board.me.iLastWin);
	}

	@Test
	public void offlineGameFromFirstPieceToResultAndRestart() {
		start();
		host.tapPad(s.g_spOfflineIdx);
		assertEquals(GameScreen.GAMEMODE_OFFLINE, s.g_iGameMode);

		// Counts the filled cells of tray piece 0 among its nine slots, since each placed cell
		// scores 1.
		int cells = 0;
		for (int c = 0; c < 9; c++)
			if (b.block[0].blockcolor[c].color != -1) cells++;
		drop(0, 4, 4);
		assertEquals(cells, b.MyStoneScore);
		assertEquals(-1, b.block[0].BlockShape);

		// a full row, then at once a full column: the line bonus, then the combo
		b.vClearPrepareColor();
		// The board is emptied, row 9 is filled except cell 0, and pieces 1 and 2 become single
		// cells.
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++) b.tile[x][y].color = -1;
		for (int x = 1; x < 10; x++) b.tile[x][9].color = 3;
		GLHost.oneCell(b, 1);
		GLHost.oneCell(b, 2);
		int score = b.MyStoneScore;
		// Dropping at (0, 9) completes row 9: 1 for the cell plus 10 for the line.
		drop(1, 0, 9);
		assertEquals(score + 1 + 10, b.MyStoneScore);
		assertEquals(-1, b.tile[5][9].color);
		// Column 0 is filled from y 1 down, so the drop at (0, 0) completes it at combo 1, adding
		// 1 + 19, where 19 is (int)(10 * 1.4) + 5.
		for (int y = 1; y < 10; y++) b.tile[0][y].color = 3;
		drop(2, 0, 0);
		assertEquals(score + 1 + 10 + 1 + 19, b.MyStoneScore);
		// the three pieces are used: three new ones come
		for (int i = 0; i < 3; i++) assertTrue(b.block[i].BlockShape > -1);

		// no piece fits: the result screen, with the best score kept
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++) b.tile[x][y].color = (x + y) % 2 == 0 ? 3 : -1;
		// On a checkerboard, piece 0 goes to the free cell (1, 0); the two square pieces that are
		// left fit nowhere, so the game ends.
		GLHost.oneCell(b, 0);
		for (int i = 1; i < 3; i++) {
			b.block[i].BlockShape = ShapeConstants.square22;
			b.block[i].vSetShape(ShapeConstants.square22);
			for (int c = 0; c < 4; c++) b.block[i].blockcolor[c].color = 1;
		}
		drop(0, 1, 0);
		assertEquals(GameScreen.GAMEMODE_ENDING, s.g_iGameMode);
		// Ending the game writes the best score to the static save, and it is above the score from
		// before the clears.
		assertEquals(b.MaxMyStoneScore, GameActivity.mSaveGame.iOfflineMaxScore);
		assertTrue(GameActivity.mSaveGame.iOfflineMaxScore > score);

		host.frames(1);
		// Rematch restarts the offline game at a score of 0.
		host.tapPad(s.g_spRematchIdx);
		assertEquals(GameScreen.GAMEMODE_OFFLINE, s.g_iGameMode);
		assertEquals(0, b.MyStoneScore);

		// the in-game menu's New Game
		drop(0, 4, 4);
		assertTrue(b.MyStoneScore > 0);
		// TopLeft in the open menu starts a new game, closing the menu and resetting the score.
		host.tapPad(s.g_spToggleMenuTopIdx);
		assertTrue(s.g_bOnMenu);
		host.tapPad(s.g_spTopLeftIdx);
		assertFalse(s.g_bOnMenu);
		assertEquals(0, b.MyStoneScore);
	}

	@Test
	public void bottomTabsOpenEachTab() {
		start();
		host.tapPad(s.g_spLeaderboardTabIdx);
		assertEquals(GameScreen.GAMEMODE_TAB_LEADERBOARD, s.g_iGameMode);
		host.tapPad(s.g_spNotationTabIdx);
		assertEquals(GameScreen.GAMEMODE_TAB_NOTATION, s.g_iGameMode);
		host.tapPad(s.g_spOptionsTabIdx);
		assertEquals(GameScreen.GAMEMODE_TAB_OPTIONS, s.g_iGameMode);
		host.tapPad(s.g_spProfileTabIdx);
		assertEquals(GameScreen.GAMEMODE_TAB_PROFILE, s.g_iGameMode);
	}

	@Test
	public void optionsFlipMusicSoundAndTheme() {
		start();
		host.tapPad(s.g_spOptionsTabIdx);
		host.frames(1);
		assertTrue(musicPlaying());
		host.tapPad(s.g_spMusicIdx);
		assertTrue(GameActivity.mSaveGame.musicDisabled);
		assertFalse(musicPlaying());
		host.tapPad(s.g_spMusicIdx);
		assertFalse(GameActivity.mSaveGame.musicDisabled);
		assertTrue(musicPlaying());
		host.tapPad(s.g_spSoundIdx);
		assertTrue(GameActivity.mSaveGame.soundDisabled);
		host.tapPad(s.g_spbThemeMoonIdx);
		assertTrue(GameActivity.mSaveGame.bThemeMoon);
	}

	@Test
	public void pauseAndResumeReloadTheTexturesAndTheGameGoesOn() {
		start();
		host.tapPad(s.g_spOfflineIdx);
		drop(0, 4, 4);
		int score = b.MyStoneScore;
		// Pausing sets bPauseOrStop and stops the music.
		host.controller.pause();
		assertTrue(GameActivity.bPauseOrStop);
		assertFalse(musicPlaying());
		int[] name = new int[1];
		host.gl.glGenTextures(1, name, 0);
		int before = name[0];
		host.controller.resume();
		// The surface is created again after resume, as on a device.
		host.surface();
		assertFalse(GameActivity.bPauseOrStop);
		host.gl.glGenTextures(1, name, 0);
		// the four atlases and the cached text are uploaded again
		assertTrue(name[0] - before > 5);
		assertTrue(musicPlaying());
		host.frames(1);
		assertEquals(GameScreen.GAMEMODE_OFFLINE, s.g_iGameMode);
		assertEquals(score, b.MyStoneScore);
		// A one-cell piece at (0, 0) lies away from the stone dropped at (4, 4), so it scores,
		// which shows that play goes on.
		GLHost.oneCell(b, 1);
		drop(1, 0, 0);
		assertNotEquals(score, b.MyStoneScore);
	}

	@Test
	public void inMobiCloseButtonClosesTheAdAndLogsAFailedCloseRequest() {
		InMobiAdActivity ad = Robolectric.buildActivity(InMobiAdActivity.class).setup().get();
		Button close = ad.closeButton;
		ad.k = () -> {
			throw new IllegalStateException("no ad");
		};
		close.performClick();
		assertFalse(ad.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("InMobi").get(0).msg.contains("unexpected error"));
		ad.k = ad::finish;
		close.performClick();
		assertTrue(ad.isFinishing());
	}

	/** Whether the game's music plays, read from its media player. */
	static boolean musicPlaying() {
		try {
			Field player = Assets.music.getClass().getDeclaredField("player");
			player.setAccessible(true);
			return ((MediaPlayer) player.get(Assets.music)).isPlaying();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
