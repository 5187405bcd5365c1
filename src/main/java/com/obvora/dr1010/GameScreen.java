package com.obvora.dr1010;

import android.util.Pair;
import android.view.View;

import com.obvora.dr1010.tool.LeaderboardScroll;
import com.obvora.dr1010.tool.NotationScroll;
import com.obvora.dr1010.tool.RankChangeAnim;
import com.obvora.dr1010.tool.ScalePopup;
import com.obvora.dr1010.tool.ScreenPad;
import com.obvora.dr1010.tool.ScreenPadManager;
import com.obvora.dr1010.tool.MoveQueue;
import com.obvora.dr1010.tool.MoveEntry;
import com.obvora.dr1010.tool.PingPongValue;
import com.obvora.dr1010.tool.ValueCounter;
import com.obvora.framework.Game;
import com.obvora.framework.impl.GLScreen;

import gl.BitmapFont;
import gl.BitmapFontWhite;
import gl.BitmapFontYellow;
import gl.Camera2D;
import gl.GLText;
import gl.SpriteBatcher;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen implements View.OnTouchListener {
	public static final int GAMEMODE_LOADING = 0;
	public static final int GAMEMODE_OFFLINE = 1;
	public static final int GAMEMODE_ONLINE = 2;
	public static final int GAMEMODE_ENDING = 3;
	public static final int GAMEMODE_MULTIENDING = 4;
	public static final int GAMEMODE_TAB_PROFILE = 5;
	public static final int GAMEMODE_TAB_LEADERBOARD = 6;
	public static final int GAMEMODE_TAB_NOTATION = 7;
	public static final int GAMEMODE_TAB_OPTIONS = 8;
	public static final int GAMEMODE_EXIT = 9;
	
	int g_iGameMode;
	int g_iLastGameMode;
	int g_iLoadingState;
	
	GameActivity activity;
	public ScreenPadManager g_pad;
	float g_fModeTime; // for animation
	boolean g_bFlipping = false;
	int g_iFrameCount = 0;
	float g_fAIwaittime = 0;
	float g_fAIattacktime = 0;
	int g_iAIcombo = 0;
	
	int gameState;
	int iGameSeed;
	
	RankChangeAnim toast = null;
	
	boolean g_bOnMenu;
	
	Camera2D guiCam;
	SpriteBatcher batcher;
	BitmapFont fontWhite;
	BitmapFont fontYellow;
	
	PingPongValue endingGPSize;
	PingPongValue endingVSFont;
	
	ScalePopup emoticonMe;
	ScalePopup emoticonOpp;
	ScalePopup endingLevelUp;
	
	float g_fAppTime;
	
	float g_fSW;
	float g_fSH;
	float g_fCW;
	float g_fCH;
	
	GameBoard board;
	
	final MoveQueue queue;
	float g_fBoardRatio;
	float g_fDT;
	
	//=== For Multi Game =======================================================
	int g_iInfoToSend;
	int g_iInfoToSend2;
	int g_iInfoToGameOver;
	int g_iStartOnlineSignal;
	float g_fLastEmoticonTime;
	float g_fMenuToggleTime;
	
	boolean g_bAIOnlineMode;
	boolean g_bSendGameOver;
	boolean g_bSendMyInfo;
	boolean g_bGoToRate;
	int g_iGameOverReason;
	
	int g_iEarlyGiveUp;
	
	byte g_iEmoticonToSend;
	
	int g_iEmoticonCount;
	int g_iEmoticonDepth;
	String g_strEmoticon[];
	
	int g_iShowingInfo;
	float g_fExitShift[];
	float g_fEndingPopupShift;
	
	String g_strCurApps;
	int g_iCurApps;
	ArrayList<Pair<Integer, String> > sudAppList;
	
	boolean g_bPlayedOnce;
	boolean g_bShowAchievements;
	boolean g_bUnlockAchievement;
	
	boolean g_bAutoMatching;
	boolean g_bCancelAutomatch;
	
	boolean g_bStartOnlineMatch;
	boolean g_bWantToChannel;
	boolean g_bWantToSignIn;
	boolean g_bWantToSignOut;
	boolean g_bWantToExit;
	boolean g_bWantToFinish;
	boolean g_bWantToReset;
	boolean g_bWantToRematch;
	boolean g_bWantToRefreshHighScore;
	boolean g_bLoadMoreLeaderboard;
	float g_fSandWatchTime;
	
	boolean g_bNeedBackUp;
	boolean g_bNeedBackUpNow;
	boolean g_bWantToRate;
	float g_fRatingShift;
	boolean g_bShownRateIcon;
	boolean g_bNeedToSignInAfterInitApp;
	boolean g_bShowMoreApps;
	
	ValueCounter nv;
	LeaderboardScroll tabinfoLeaderboard;
	NotationScroll tabinfoNotation;
	
	float g_fBoardCenterY;
	float g_fBlockCenterY;
	float g_fBlockRatio;
	float g_fWidthRatio;
	
	String g_strRating[];
	boolean g_bLeftToRight;
	
	int g_spFullScreenIdx;
	
	int g_spToggleMenuTopIdx;
	
	int g_spTopLeftIdx;
	
	int g_spBottomLeftIdx;
	
	int g_spMyInfoOnlineIdx;
	
	int g_spOppInfoIdx;
	
	int g_spExitIdx;
	
	int g_spExitYesIdx;
	
	int g_spExitNoIdx;
	
	int g_spProfileTabIdx;
	
	int g_spLeaderboardTabIdx;
	
	int g_spNotationTabIdx;
	
	int g_spOptionsTabIdx;
	
	int g_spChannelIdx;
	
	int g_spCancelSearchIdx;
	
	int g_spCloseInfoIdx;
	
	int g_spScrollIdx;
	
	int g_spBottomRightIdx;
		
	int g_spOfflineIdx;
	int g_spOnlineIdx;
	
	int g_spSoundIdx;
	int g_spMusicIdx;
	int g_spTopRightIdx;
	
	int g_spEmoticon1Idx;
	int g_spEmoticon2Idx;
	int g_spEmoticon3Idx;
	
	int g_spRateIdx;
	int g_spbThemeMoonIdx;
	
	int g_spRematchIdx;
	
	int g_spAchievementIdx;
	
	int g_spResetIdx;
	int g_spButtonLeftIdx;
	int g_spButtonRightIdx;
	
	int g_spAppListIdx;
	
	int g_spMoreGameScrollIdx;
	
	int g_spNotationViewIdx;
	int g_spNotationAskIdx;
	
	public float fR, fG, fB;
	long g_lSubmitHighScore;
	String g_strSubmitHighScore;
	String g_strCountry;
	String g_strCountryName[];
	
	String g_strW;
	String g_strD;
	String g_strL;
	String g_strG;
	
	String strAlphabet[];
	String strNumber[];
	String strTime[];
	StringBuffer strBuffer;
	
	GLText glText;
	GLText glTextThin;
	
	public static final int GAMEOVER_NOMORECANDI = 1;
	public static final int GAMEOVER_TIMEOVER_ME = 2;
	public static final int GAMEOVER_TIMEOVER_OPP = 3;
	public static final int GAMEOVER_GIVEUP_ME = 4;
	public static final int GAMEOVER_GIVEUP_OPP = 5;
	public static final int GAMEOVER_DRAW = 6;
	public static final int GAMEOVER_CHECKMATE = 7;
	
	public static final int kGameStateNone = 0;
	public static final int kGameStateWaitingForMatch = 1;
	public static final int kGameStateWaitingForRandomNumber = 2;
	public static final int kGameStateWaitingForProfile = 3;
	public static final int kGameStateWaitingForRoundInfo = 4;
	public static final int kGameStateActive = 5;
	public static final int kGameStateRoundEnded = 6;
	public static final int kGameStateRequestingForRematch = 7;
	public static final int kGameStateRematchOffered = 8;
	public static final int kGameStateDisconnected = 9;
	
	public GameScreen(Game game) {
		super(game);
		
		activity = (GameActivity)game;
		g_pad = new ScreenPadManager();
		
		guiCam = new Camera2D(glGraphics);
		guiCam.setViewportAndMatrices();
		batcher = new SpriteBatcher(glGraphics, 150);
		fontWhite = new BitmapFontWhite(batcher);
		fontYellow = new BitmapFontYellow(batcher);
		endingGPSize = new PingPongValue();
		endingVSFont = new PingPongValue();
		
		g_fAppTime = 0;
		
		GL10 gl = glGraphics.getGL();
		
		// The virtual screen is always 800 units tall and the width follows the aspect ratio; a
		// 1080x1920 portrait display gives g_fSW = 1080*800/1920 = 450 and g_fCW = 225.
		g_fSW = glGraphics.getWidth() * 800.0f/glGraphics.getHeight();
		g_fSH = 800.0f;
		g_fCW = g_fSW/2.0f;
		g_fCH = 400.0f;
		
		queue = new MoveQueue();
		
		g_fBoardRatio = g_fSW/640.0f;
		// The board is drawn 640 units wide times this ratio, capped at 550 units: with g_fSW =
		// 450 the ratio is about 0.70, while any g_fSW above 550 is held at 550/640, about 0.86.
		if (550.0f < g_fBoardRatio * 640.0f) g_fBoardRatio = 550.0f/640.0f;
		
		float fRatio = 800.0f/glGraphics.getHeight();
		glText = new GLText(glGame, batcher, fRatio);
		glTextThin = new GLText(glGame, batcher, fRatio, true);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Source colour is added unscaled and the destination keeps (1 - source alpha), the blend
		// setup meant for premultiplied-alpha textures.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Runs last so the first mode change sees the camera, batcher, fonts and GL state already
		// set up.
		changeGameMode(GAMEMODE_LOADING);
	}
	
	private void BeginFontColor(){
		GL10 gl = glGraphics.getGL();
		// Tints everything drawn afterwards; EndFontColor must follow to bring back plain white.
		gl.glColor4f(0.38f, 0.56f, 0.47f, 1);
	}
	
	private void EndFontColor(){
		GL10 gl = glGraphics.getGL();
		gl.glColor4f(1, 1, 1, 1);
	}
	
	private void processExit(){
		if (g_pad.GetClicked(g_spExitYesIdx)) {
			g_bWantToFinish = true;
		} else if (g_pad.GetClicked(g_spExitNoIdx)) {
			changeGameMode(g_iLastGameMode);
			g_fModeTime = 1.0f;
		} else if (g_pad.GetClicked(g_spAppListIdx)){
			g_bShowMoreApps = true;
		}
	}
	
	private void processOffline(){
		gameFrameMove();
		
		if (g_pad.GetClicked(g_spTopLeftIdx)) {
			initGame();
			toggleMenu();
		} else if (g_pad.GetClicked(g_spTopRightIdx)) {
			g_bWantToExit = true;
			// Leaving a game at or above the best score stores that best in the save data and asks
			// for an immediate backup.
			if (board.MyStoneScore >= board.MaxMyStoneScore) {
				board.MyStoneScore = board.MaxMyStoneScore;
				GameActivity.mSaveGame.iOfflineMaxScore = board.MaxMyStoneScore;
				g_bNeedBackUpNow = true;
			}
		} else if (g_pad.GetClicked(g_spToggleMenuTopIdx)) {
			toggleMenu();
		}
	}
	
	private void processOnline() {
		// Opponent moves are taken only while no flip is animating, and at most one per frame, so
		// a move never lands on a board still flipping.
		if (!g_bFlipping) {
			// The queue is locked because it is shared with whatever thread fills it.
			synchronized(queue){
				MoveEntry moveEntry = queue.getMove();
				if (moveEntry != null) onOpponentPutStone(moveEntry.moveCode);
			}
		}
		
		gameFrameMove();
		processEmoticon();
		board.me.update(g_fDT);
		
		if (g_bAIOnlineMode) processAI();
		
		// you lost by timeover
		if (board.me.fTimeLeft < 0) {
			g_iGameOverReason = GAMEOVER_NOMORECANDI;
			g_bSendGameOver = true;
			onMultiFinished(GAMEOVER_NOMORECANDI);
		}
		
		if (g_pad.GetClicked(g_spMyInfoOnlineIdx)) {
			// 0 shows no panel, 1 my info and 2 the opponent's; tapping the panel already shown
			// closes it.
			if (g_iShowingInfo == 1) g_iShowingInfo = 0;
			else g_iShowingInfo = 1;
		}
		
		if (g_pad.GetClicked(g_spOppInfoIdx)) {
			if (g_iShowingInfo == 2) g_iShowingInfo = 0;
			else g_iShowingInfo = 2;
		}
		
		if (g_pad.GetClicked(g_spTopLeftIdx)) {
			g_iGameOverReason = GAMEOVER_GIVEUP_OPP;
			g_bSendGameOver = true;
			onMultiFinished(GAMEMODE_MULTIENDING);
		} else if (g_pad.GetClicked(g_spToggleMenuTopIdx)) {
			toggleMenu();
		}
	}
	
	private void renderExit(){
		// render last screen
		switch (g_iLastGameMode) {
		case GAMEMODE_TAB_LEADERBOARD:
			renderLeaderboard(); break;
		case GAMEMODE_TAB_NOTATION:
			renderTabNotation(); break;
		case GAMEMODE_TAB_OPTIONS:
			renderOptions(); break;
		default:
			renderTabProfile(); break;			
		}
		
		// render background
		GL10 gl = glGraphics.getGL();
		// The dim layer fades in during the first second of this mode and holds at 80% opacity.
		float fAlpha = g_fModeTime - 1.0f;
		gl.glColor4f(1, 1, 1, fAlpha > 0.8f ? 0.8f : fAlpha);
		batcher.beginBatch(Assets.texUI);
		batcher.drawSprite(0, 0, g_fCW+1, g_fCH+1, Assets.sprBlack);
		batcher.endBatch();
		
		// render yes/no button
		gl.glColor4f(1, 1, 1, 1);
		// The Yes/No buttons appear only once g_fModeTime passes 2, after the dim layer is nearly
		// full.
		if (fAlpha > 1.0f){
			float fOnOff1 = 0;
			float fOnOff2 = 0;
			ScreenPad pad = g_pad.m_ScreenPad[g_spExitYesIdx];
			// A pressed button is drawn 3 units right and down so it looks pushed in.
			if (pad.isOn) fOnOff1 = 3;
			batcher.drawSprite(pad.x+fOnOff1, pad.y+fOnOff1, Assets.sprUI[58]);
			
			pad = g_pad.m_ScreenPad[g_spExitNoIdx];
			if (pad.isOn) fOnOff2 = 3;
			batcher.drawSprite(pad.x+fOnOff2, pad.y+fOnOff2, Assets.sprUI[58]);
		}
		batcher.endBatch();
		
		// render more apps
		g_fExitShift[0] -= (-600.0f+g_fExitShift[0])*g_fDT*8.0f+0.01f;
		if (g_fExitShift[0] > 600.0f) g_fExitShift[0] = 600.0f;
		// The next row starts only after the row above has passed 500, so the rows arrive one
		// after another.
		if (g_fExitShift[0] > 500.0f) {
			g_fExitShift[1] -= (-600.0f+g_fExitShift[1])*g_fDT*8.0f+0.01f;
			if (g_fExitShift[1] > 600.0f) g_fExitShift[1] = 600.0f;
		}
		if (g_fExitShift[1] > 500.0f) {
			g_fExitShift[2] -= (-600.0f+g_fExitShift[2])*g_fDT*8.0f+0.01f;
			if (g_fExitShift[2] > 600.0f) g_fExitShift[2] = 600.0f;
		}
		
		// index of the app icon under the finger in the 3x3 grid
		int iTouched = -1;
		ScreenPad ppad = g_pad.m_ScreenPad[g_spAppListIdx];
		if (ppad.isOn) {
			float fX = ppad.cx;
			float fY = ppad.cy;
			// Cells are 150 units wide from -225, so a touch at cx = 0 gives (0+225)/150 = 1.5,
			// column 1.
			int ix = (int)(((float)fX+225.0f)/150.0f);
			int iy = (int)(((float)fY+225.0f)/150.0f);
			if (ix < 0) ix = 0;
			if (ix > 3) ix = 3;
			if (iy < 0) iy = 0;
			if (iy > 3) iy = 3;
			iTouched = iy * 3 + ix;
		}
		
		// Columns sit at -gap, 0 and +gap, spaced g_fCW-50 on narrow screens and 140 at most.
		float gap = g_fCW-50;
		if (gap > 140.0f) gap = 140.0f;
		batcher.beginBatch(Assets.texLogo);
		float fOnOff = 0;
		for (int i = 0; i < 3; i++){
			fOnOff = 0;
			if (iTouched == i) fOnOff = 3;
			// sudAppList needs at least 9 entries, three per row.
			int appKey = sudAppList.get(i).first;
			// The key is clamped to 1..length-1 so it always indexes sprAppIcons and slot 0 is
			// never drawn.
			if (appKey < 1) appKey = 1;
			if (appKey >= Assets.sprAppIcons.length) appKey = Assets.sprAppIcons.length-1;
			batcher.drawSprite(-gap+i*gap+fOnOff, 400-g_fExitShift[0]+fOnOff, Assets.sprAppIcons[appKey]);
			
			fOnOff = 0;
			if (iTouched == i+3) fOnOff = 3;
			appKey = sudAppList.get(i+3).first;
			if (appKey < 1) appKey = 1;
			if (appKey >= Assets.sprAppIcons.length) appKey = Assets.sprAppIcons.length-1;
			batcher.drawSprite(-gap+i*gap+fOnOff, 550-g_fExitShift[1]+fOnOff, Assets.sprAppIcons[appKey]);
			
			fOnOff = 0;
			if (iTouched == i+6) fOnOff = 3;
			appKey = sudAppList.get(i+6).first;
			if (appKey < 1) appKey = 1;
			if (appKey >= Assets.sprAppIcons.length) appKey = Assets.sprAppIcons.length-1;
			batcher.drawSprite(-gap+i*gap+fOnOff, 700-g_fExitShift[2]+fOnOff, Assets.sprAppIcons[appKey]);
		}
		batcher.endBatch();
		
		for (int i = 0; i < 3; i++){
			fOnOff = 0;
			if (iTouched == i) fOnOff = 3;
			String strName = sudAppList.get(i).second;
			// Each name is drawn 50 units below its icon and follows that row's shift.
			glText.drawText(-gap+i*gap+fOnOff, 400-g_fExitShift[0]+50+fOnOff, strName, 0, 18);
			
			fOnOff = 0;
			if (iTouched == i+3) fOnOff = 3;
			strName = sudAppList.get(i+3).second;
			glText.drawText(-gap+i*gap+fOnOff, 550-g_fExitShift[1]+50+fOnOff, strName, 0, 18);
			
			fOnOff = 0;
			if (iTouched == i+6) fOnOff = 3;
			strName = sudAppList.get(i+6).second;
			glText.drawText(-gap+i*gap+fOnOff, 700-g_fExitShift[2]+50+fOnOff, strName, 0, 18);
		}
		
		glText.drawText(0, 312-g_fExitShift[0], "More Apps");
		
		if (fAlpha > 1.0f) {
			// render confirmation
			glText.drawWrappedText(0, 215, glGame.getString(R.string.AreYouSureToExit), 0, 24, g_fCW);

			// The Yes/No labels use this off-white, and the colour goes back to white afterwards
			// so later sprites are not tinted.
			gl.glColor4f(0.96862745f, 0.95686275f, 0.93333334f, 1);
			
			fOnOff = 0;
			ScreenPad pad = g_pad.m_ScreenPad[g_spExitYesIdx];
			if (pad.isOn) fOnOff = 3;
			glText.drawText(pad.x+fOnOff, pad.y+fOnOff, "Yes");
			
			fOnOff = 0;
			pad = g_pad.m_ScreenPad[g_spExitNoIdx];
			if (pad.isOn) fOnOff = 3;
			glText.drawText(pad.x+fOnOff, pad.y+fOnOff, "No");
			gl.glColor4f(1, 1, 1, 1);
		}
	}
	

}
