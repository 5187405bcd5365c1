package com.obvora.dr1010;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.obvora.framework.impl.GLGame;
import com.obvora.framework.impl.Screen;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The program's start: loads the saved profile, starts GameScreen on the GL view and hands the
 * activity's life on to it.
 */
public class GameActivity extends GLGame {
	public static SaveData mSaveGame;
	public static final Random rand = new Random();
	// The in-memory rating carries this offset, fixed for the run; SaveData adds and removes it.
	public static final int rs = rand.nextInt(10000);
	public static String myName = "Player";
	public static boolean bPauseOrStop;
	public static boolean mAlreadyLoadedState;
	public static boolean bSignedIn;
	public static boolean bConnecting;

	static final String SAVE_NAME = "savegame";

	SharedPreferences prefs;
	GameScreen gameScreen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences(SAVE_NAME, MODE_PRIVATE);
		mSaveGame = new SaveData(prefs, SAVE_NAME);
		Assets.init();
	}

	@Override
	public Screen getStartScreen() {
		Assets.preload(this);
		gameScreen = new GameScreen(this);
		gameScreen.SetTouchListener(glView);
		return gameScreen;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A surface that comes back after a pause has lost its textures.
		boolean bBack = getCurrentScreen() != null;
		super.onSurfaceCreated(gl, config);
		if (bBack) Assets.reload();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		gameScreen.onSurfaceChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		bPauseOrStop = false;
	}

	@Override
	public void onPause() {
		bPauseOrStop = true;
		if (Assets.music != null) Assets.music.pause();
		super.onPause();
	}

	public void onLeaderboardLoaded() {
		gameScreen.tabinfoLeaderboard.refreshMaxIndex();
	}
}
