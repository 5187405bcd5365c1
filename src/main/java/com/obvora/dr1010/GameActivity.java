package com.obvora.dr1010;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.PlayGames;
import com.obvora.framework.impl.GLGame;
import com.obvora.framework.impl.Screen;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The program's start: loads the saved profile, signs in, starts GameScreen on the GL view, hands
 * the activity's life on to it, and after each frame does what the screen asked for.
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
	static final int RC_ACHIEVEMENTS = 9003;

	SharedPreferences prefs;
	GameScreen gameScreen;
	InterstitialAd interstitial;
	AdStatusListener adListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences(SAVE_NAME, MODE_PRIVATE);
		mSaveGame = new SaveData(prefs, SAVE_NAME);
		// A stored rating penalty was applied while loading: save at once so it counts only once.
		mSaveGame.save(prefs, SAVE_NAME);
		Assets.init();

		adListener = new AdStatusListener();
		interstitial = new InterstitialAd(this);
		interstitial.setAdListener(adListener);
		interstitial.loadAd(new AdRequest.Builder().build());

		signIn();
	}

	void signIn() {
		bConnecting = true;
		PlayGames.getGamesSignInClient(this).signIn().addOnSuccessListener(signedIn -> {
			bConnecting = false;
			bSignedIn = signedIn;
			if (!signedIn) return;
			PlayGames.getPlayersClient(this).getCurrentPlayer().addOnSuccessListener(player -> {
				myName = player.getDisplayName();
				mAlreadyLoadedState = true;
				if (gameScreen != null) gameScreen.convertFromSaveGameToMe();
			});
		});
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
	public void onDrawFrame(GL10 gl) {
		super.onDrawFrame(gl);
		runOnUiThread(this::handleRequests);
	}

	/**
	 * Does, once each, what the last frame asked for through the screen's request fields.
	 */
	void handleRequests() {
		GameScreen s = gameScreen;
		if (s.g_bNeedBackUp || s.g_bNeedBackUpNow) {
			s.g_bNeedBackUp = s.g_bNeedBackUpNow = false;
			mSaveGame.save(prefs, SAVE_NAME);
		}
		if (s.g_bNeedToSignInAfterInitApp) {
			s.g_bNeedToSignInAfterInitApp = false;
			if (!bSignedIn) signIn();
		}
		if (s.g_bWantToReset) {
			s.g_bWantToReset = false;
			mSaveGame.reset();
			s.convertFromSaveGameToMe();
			s.changeGameMode(GameScreen.GAMEMODE_TAB_PROFILE);
			mSaveGame.save(prefs, SAVE_NAME);
		}
		if (s.g_bWantToExit) {
			s.g_bWantToExit = false;
			if (adListener.bHasAd) {
				adListener.bHasAd = false;
				interstitial.show();
				interstitial.loadAd(new AdRequest.Builder().build());
			}
			s.changeGameMode(GameScreen.GAMEMODE_TAB_PROFILE);
		}
		if (s.g_bWantToFinish) {
			s.g_bWantToFinish = false;
			finish();
		}
		if (s.g_bShowMoreApps) {
			s.g_bShowMoreApps = false;
			// the store's search for the maker's package prefix lists its apps
			view("market://search?q=" + getPackageName().substring(0, getPackageName().lastIndexOf('.')));
		}
		if (s.g_bWantToRate || s.g_bGoToRate) {
			s.g_bWantToRate = s.g_bGoToRate = false;
			view("market://details?id=" + getPackageName());
		}
		if (s.g_bWantToChannel) {
			s.g_bWantToChannel = false;
			view("https://www.youtube.com/results?search_query=" + getPackageName());
		}
		if (s.g_bShowAchievements) {
			s.g_bShowAchievements = false;
			PlayGames.getAchievementsClient(this).getAchievementsIntent()
					.addOnSuccessListener(intent -> startActivityForResult(intent, RC_ACHIEVEMENTS));
		}
	}

	void view(String uri) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	/**
	 * On the tabs back opens the exit screen, where it answers No; in a game or on the online
	 * result screen it toggles the menu.
	 */
	@Override
	public void onBackPressed() {
		GameScreen s = gameScreen;
		if (s == null) return;
		int mode = s.g_iGameMode;
		if (mode >= GameScreen.GAMEMODE_TAB_PROFILE && mode <= GameScreen.GAMEMODE_TAB_OPTIONS) {
			s.changeGameMode(GameScreen.GAMEMODE_EXIT);
		} else if (mode == GameScreen.GAMEMODE_EXIT) {
			s.changeGameMode(s.g_iLastGameMode);
			s.g_fModeTime = 1.0f;
		} else if (mode == GameScreen.GAMEMODE_OFFLINE || mode == GameScreen.GAMEMODE_ONLINE
				|| mode == GameScreen.GAMEMODE_MULTIENDING) {
			s.toggleMenu();
		}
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
