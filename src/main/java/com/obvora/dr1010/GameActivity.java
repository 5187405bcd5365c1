package com.obvora.dr1010;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.obvora.dr1010.tool.LeaderboardEntry;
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
	static final String LEADERBOARD_ID = "rating";
	// No human is matched here: the game's AI opponent joins after this wait.
	static final long AI_JOIN_MILLIS = 3000;

	SharedPreferences prefs;
	GameScreen gameScreen;
	InterstitialAd interstitial;
	AdStatusListener adListener;
	LeaderboardLoadListener leaderboardListener;
	int leaderboardCount = 25;
	long matchStartMillis;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences(SAVE_NAME, MODE_PRIVATE);
		mSaveGame = new SaveData(prefs, SAVE_NAME);
		// A stored rating penalty was applied while loading: save at once so it counts only once.
		mSaveGame.save(prefs, SAVE_NAME);
		Assets.init();

		leaderboardListener = new LeaderboardLoadListener(this);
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
				loadLeaderboard(false);
				if (gameScreen != null) gameScreen.convertFromSaveGameToMe();
			});
		});
	}

	/**
	 * Loads the top leaderboardCount scores into Assets.gpLeaderboards and my own into
	 * Assets.gpMyRank, then shows my rank on the profile (and a change of it, if asked).
	 */
	void loadLeaderboard(boolean bShowRankChange) {
		LeaderboardsClient client = PlayGames.getLeaderboardsClient(this);
		leaderboardListener.bConnecting = true;
		client.loadTopScores(LEADERBOARD_ID, leaderboardCount).addOnSuccessListener(leaderboardListener);
		client.loadCurrentPlayerLeaderboardScore(LEADERBOARD_ID).addOnSuccessListener(data -> {
			if (data.get() == null) return;
			int oldRank = Assets.gpMyRank == null ? 0 : Assets.gpMyRank.rank;
			if (Assets.gpMyRank == null) Assets.gpMyRank = new LeaderboardEntry();
			Assets.gpMyRank.setData(data.get().getScoreHolderDisplayName(), data.get().getScoreTag(),
					data.get().getRawScore(), (int) data.get().getRank());
			if (gameScreen == null) return;
			gameScreen.convertFromSaveGameToMe();
			if (bShowRankChange && oldRank != Assets.gpMyRank.rank)
				gameScreen.toast.generate(oldRank, Assets.gpMyRank.rank);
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
		if (s.g_bStartOnlineMatch) {
			s.g_bStartOnlineMatch = false;
			s.g_bAutoMatching = true;
			s.gameState = GameScreen.kGameStateWaitingForMatch;
			matchStartMillis = SystemClock.uptimeMillis();
		}
		if (s.g_bCancelAutomatch) {
			s.g_bCancelAutomatch = false;
			s.g_bAutoMatching = false;
			s.gameState = GameScreen.kGameStateNone;
		}
		if (s.gameState == GameScreen.kGameStateWaitingForMatch
				&& SystemClock.uptimeMillis() - matchStartMillis >= AI_JOIN_MILLIS)
			joinAI(s);
		if (s.g_bWantToRematch) {
			s.g_bWantToRematch = false;
			if (s.gameState != GameScreen.kGameStateNone) s.startOnlineGame(rand.nextInt(100000));
		}
		if (s.g_bUnlockAchievement) {
			s.g_bUnlockAchievement = false;
			PlayGames.getLeaderboardsClient(this).submitScore(LEADERBOARD_ID, s.g_lSubmitHighScore, s.g_strSubmitHighScore);
			loadLeaderboard(true);
		}
		if (s.g_bWantToRefreshHighScore) {
			s.g_bWantToRefreshHighScore = false;
			loadLeaderboard(false);
		}
		if (s.g_bLoadMoreLeaderboard) {
			s.g_bLoadMoreLeaderboard = false;
			leaderboardCount = Math.min(leaderboardCount + 25, 100);
			loadLeaderboard(false);
		}
		if (s.g_bWantToExit) {
			s.g_bWantToExit = false;
			s.gameState = GameScreen.kGameStateNone;
			s.g_bAIOnlineMode = false;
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

	/**
	 * The game's AI opponent takes the empty seat: a name, a rating near mine, a country and
	 * stats, then the match starts on a random seed.
	 */
	void joinAI(GameScreen s) {
		PlayerStats opp = s.board.opp;
		opp.cName = "AI " + (100 + rand.nextInt(900));
		opp.iRating = Math.max(1000, mSaveGame.iGetRating() + rand.nextInt(801) - 400);
		opp.iCountry = 1 + rand.nextInt(236);
		opp.iWin = rand.nextInt(50);
		opp.iLose = rand.nextInt(50);
		opp.iDraw = rand.nextInt(5);
		opp.iStreak = rand.nextInt(7) - 3;
		opp.iLastWin = rand.nextInt(6);
		opp.iLastLose = rand.nextInt(10 - opp.iLastWin);
		opp.iLastDraw = 0;
		opp.setDisplayString(getResources());
		s.g_bAIOnlineMode = true;
		s.g_bAutoMatching = false;
		s.gameState = GameScreen.kGameStateActive;
		s.startOnlineGame(rand.nextInt(100000));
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
		// Before initApp there is no tab yet; it counts the entries when it opens.
		if (gameScreen != null && gameScreen.tabinfoLeaderboard != null)
			gameScreen.tabinfoLeaderboard.refreshMaxIndex();
	}
}
