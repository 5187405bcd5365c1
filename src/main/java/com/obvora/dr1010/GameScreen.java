/*
 * Runs each mode of a 10x10 block-placing game: loading, four menu tabs, offline play, online
 * matches, their result screens and an exit dialog. Each frame present() clamps the delta time and
 * calls the current mode's process method, which polls and clears pad flags that onTouch feeds
 * into ScreenPadManager. It then calls the mode's render method, which draws through one
 * SpriteBatcher in a space 800 units high centred on the screen. changeGameMode alone assigns the
 * mode: it saves the old one, restarts g_fModeTime and activates only that mode's pads. Online
 * results and rating changes are written into GameActivity.mSaveGame.
 */
package com.obvora.dr1010;

import android.content.res.Resources;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.obvora.dr1010.tool.LeaderboardEntry;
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
import com.obvora.framework.EloRating;
import com.obvora.framework.Game;
import com.obvora.framework.impl.GLScreen;

import gl.BitmapFont;
import gl.BitmapFontWhite;
import gl.BitmapFontYellow;
import gl.Camera2D;
import gl.GLText;
import gl.SpriteBatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen implements View.OnTouchListener {
	/**
	 * Values of g_iGameMode. changeGameMode sets g_bLeftToRight when the new value is larger than
	 * the old one, so the numeric order of the four tab modes (5 to 8) decides which side their
	 * panels slide in from. For example, going from the profile tab (5) to options (8) makes the
	 * options panel start at x = +600 and slide left into place.
	 */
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
	
	/**
	 * The mode in force before the latest changeGameMode call; processExit returns to it, and
	 * renderExit draws that tab under its dim overlay.
	 */
	int g_iGameMode;
	int g_iLastGameMode;
	/**
	 * Set to 100 by processLoading right after initApp. onSurfaceChanged and the tab-pad handling
	 * in present check it, because the board and the pad indices exist only from that point on.
	 */
	int g_iLoadingState;
	
	GameActivity activity;
	public ScreenPadManager g_pad;
	/**
	 * Reset to 0 by changeGameMode (1 for the exit dialog) and advanced by the clamped delta each
	 * frame. Slide-ins, fades, popup delays and the AI's 10 s start delay are timed from it.
	 */
	float g_fModeTime; // for animation
	/**
	 * Result of board.bUpdate in gameFrameMove. While it is true, processOnline leaves the next
	 * opponent move in the queue, processAI does nothing, and renderBoard keeps drawing the placed
	 * tiles during a game-over fade.
	 */
	boolean g_bFlipping = false;
	int g_iFrameCount = 0;
	/**
	 * Timers for the simulated opponent in processAI: time since the last 0.5 s roll and time
	 * since the last attack. The next field counts attacks that followed each other within 4 s.
	 */
	float g_fAIwaittime = 0;
	float g_fAIattacktime = 0;
	int g_iAIcombo = 0;
	
	/**
	 * Compared against the kGameState values. In kGameStateNone or kGameStateDisconnected, the
	 * opponent's life bar, name, flag, info card and result badge are not drawn, and
	 * processMultiEnding disables the rematch and opponent-info pads.
	 */
	int gameState;
	int iGameSeed;
	
	/**
	 * Rank-change popup; present clears its visibility outside the online result mode and only
	 * updates and draws it once g_fModeTime passes 3.5 s.
	 */
	RankChangeAnim toast = null;
	
	/**
	 * True while the dashboard shows the menu (emoticons, resign or new game, exit) instead of the
	 * score or life bars. toggleMenu flips it, and changeGameMode clears it when entering offline
	 * play or a result screen.
	 */
	boolean g_bOnMenu;
	
	Camera2D guiCam;
	SpriteBatcher batcher;
	BitmapFont fontWhite;
	BitmapFont fontYellow;
	
	/**
	 * Pulsing scale factors for the result popup. processEndingMenuAnimation advances them, and
	 * renderEndingMenu holds both at 1 during the first 1.5 s of the result screen.
	 */
	PingPongValue endingGPSize;
	PingPongValue endingVSFont;
	
	/**
	 * Speech-bubble popups for the emoticon this player sent and the one received. Their m_iValue
	 * indexes both Assets.sprEmoticon and g_strEmoticon in renderEmoticon.
	 */
	ScalePopup emoticonMe;
	ScalePopup emoticonOpp;
	ScalePopup endingLevelUp;
	
	/**
	 * Seconds since the screen was created, accumulated from the clamped delta; processEmoticon
	 * compares it with g_fLastEmoticonTime to enforce the gap between emoticons.
	 */
	float g_fAppTime;
	
	/**
	 * Virtual screen size: the height is always 800 units and the width follows the aspect ratio,
	 * with g_fCW and g_fCH as the halves. A 1080x1920 portrait view gives g_fSW = 1080*800/1920 =
	 * 450 and g_fCW = 225.
	 */
	float g_fSW;
	float g_fSH;
	float g_fCW;
	float g_fCH;
	
	GameBoard board;
	
	/**
	 * Final so that it can serve as the lock processOnline holds while taking a move. processAI
	 * adds simulated opponent moves to it, and PrepareOnlineGame and the online result mode clear
	 * it so stale moves are not applied to a new board.
	 */
	final MoveQueue queue;
	/**
	 * Scale applied to the 640-unit board sprite: g_fSW/640, capped at 550/640 so the board is at
	 * most 550 units wide. With g_fSW = 450 it is about 0.703; any virtual width above 550 gives
	 * 0.859375.
	 */
	float g_fBoardRatio;
	/**
	 * Frame time in seconds, capped at 0.1 by present, so a long stall moves clocks and animations
	 * forward by at most 0.1 s.
	 */
	float g_fDT;
	
	//=== For Multi Game =======================================================
	int g_iInfoToSend;
	/**
	 * Score to push to the opponent, with g_iInfoToSend set to 1 to announce it. iPutStone fills
	 * both after a scoring placement in an online game.
	 */
	int g_iInfoToSend2;
	int g_iInfoToGameOver;
	/**
	 * Seed of a pending online game plus one, so 0 means nothing is pending. startOnlineGame sets
	 * it, and present consumes it at the end of the frame.
	 */
	int g_iStartOnlineSignal;
	/**
	 * Value of g_fAppTime when the last emoticon was sent, used for the 5 s gap outside the result
	 * screen.
	 */
	float g_fLastEmoticonTime;
	/**
	 * Seconds since toggleMenu last ran. renderDashBoards uses the first 0.22 s of it to slide the
	 * dashboard and the menu past each other; gameFrameMove advances it.
	 */
	float g_fMenuToggleTime;
	
	/**
	 * When true, processOnline runs processAI to feed simulated opponent moves, and
	 * processMultiEnding drops gameState to kGameStateNone 5 s into the result screen, which hides
	 * the opponent and the rematch pad.
	 */
	boolean g_bAIOnlineMode;
	boolean g_bSendGameOver;
	boolean g_bSendMyInfo;
	boolean g_bGoToRate;
	/**
	 * Reason code stored for the finished online game. It can differ from the signal passed to
	 * onMultiFinished: resigning stores GAMEOVER_GIVEUP_OPP but finishes locally with
	 * GAMEOVER_GIVEUP_ME.
	 */
	int g_iGameOverReason;
	
	/**
	 * Ranked online games that ended before the sixth stone. Once it reaches 2, processMultiEnding
	 * ignores rematch taps.
	 */
	int g_iEarlyGiveUp;
	
	/**
	 * Emoticon value from 1 to 9 picked by processEmoticon.
	 */
	byte g_iEmoticonToSend;
	
	/**
	 * Emoticons sent in the current game, reset by PrepareOnlineGame and limited to three outside
	 * the result screen. The next field is the emoticon page (1 to 3) chosen by the first tap,
	 * with 0 meaning no page is chosen yet.
	 */
	int g_iEmoticonCount;
	int g_iEmoticonDepth;
	/**
	 * Emoticon captions, filled in initApp and indexed by a popup's m_iValue when renderEmoticon
	 * draws the bubble text.
	 */
	String g_strEmoticon[];
	
	/**
	 * Which stats card renderInfo shows: 0 none, 1 this player, 2 the opponent.
	 */
	int g_iShowingInfo;
	/**
	 * Vertical offsets of the three icon rows on the exit screen. Each offset rises toward 600,
	 * and a row starts moving only once the row above has passed 500, so the rows arrive one after
	 * another.
	 */
	float g_fExitShift[];
	/**
	 * Slide of the result popup, where 1 is fully off screen and 0 is in place;
	 * processEndingMenuAnimation eases it down to 0.
	 */
	float g_fEndingPopupShift;
	
	/**
	 * Random app shown on the loading screen: g_iCurApps selects the name in changeGameMode, and
	 * g_iCurApps + 1 selects the icon in renderLoading.
	 */
	String g_strCurApps;
	int g_iCurApps;
	/**
	 * Apps offered on the exit screen as (icon index, name) pairs. The list is shuffled each time
	 * the exit dialog opens, and renderExit draws the first nine.
	 */
	ArrayList<Pair<Integer, String> > sudAppList;
	
	boolean g_bPlayedOnce;
	boolean g_bShowAchievements;
	boolean g_bUnlockAchievement;
	
	/**
	 * While true, present draws the hourglass. The cancel-search pad clears it and sets
	 * g_bCancelAutomatch, and entering online play clears it as well.
	 */
	boolean g_bAutoMatching;
	boolean g_bCancelAutomatch;
	
	/**
	 * Request flags raised by input handling; no method in this class reads or clears any of them.
	 */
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
	/**
	 * Seconds the hourglass has been shown. It advances only after loading has finished and drives
	 * every phase of renderSandWatch.
	 */
	float g_fSandWatchTime;
	
	/**
	 * g_bNeedBackUp is raised by settings changes; g_bNeedBackUpNow is raised after results, new
	 * best scores and the up-front rating deduction. This class only sets them.
	 */
	boolean g_bNeedBackUp;
	boolean g_bNeedBackUpNow;
	boolean g_bWantToRate;
	/**
	 * Vertical position of the floating rating change in the online result popup. It starts at 1
	 * and drifts up to -80 after a win or down to +80 otherwise.
	 */
	float g_fRatingShift;
	boolean g_bShownRateIcon;
	boolean g_bNeedToSignInAfterInitApp;
	boolean g_bShowMoreApps;
	
	ValueCounter nv;
	/**
	 * Scroll state of the leaderboard and notation lists; changeGameMode calls init on each when
	 * its tab opens.
	 */
	LeaderboardScroll tabinfoLeaderboard;
	NotationScroll tabinfoNotation;
	
	/**
	 * Centre y of the board and centre y of the block tray. Both are derived from g_fBoardRatio in
	 * initApp and onSurfaceChanged and copied into the board.
	 */
	float g_fBoardCenterY;
	float g_fBlockCenterY;
	/**
	 * Scale of tray blocks: 0.6, or 0.5 when the board ratio is held at its 550/640 cap.
	 */
	float g_fBlockRatio;
	float g_fWidthRatio;
	
	/**
	 * Class labels indexed by iGetLabel, from index 0 for ratings under 2000 to index 12 for 24000
	 * and above.
	 */
	String g_strRating[];
	/**
	 * Set by changeGameMode when the new mode number is larger than the old one; the tab renderers
	 * use it to pick the slide direction.
	 */
	boolean g_bLeftToRight;
	
	/**
	 * Indices of the screen pads, assigned by g_pad.AddPad in initApp and positioned by setPads.
	 * They stay 0 until initApp runs.
	 */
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
	
	/**
	 * Current background colour on a 0 to 255 scale, eased toward the theme colour by
	 * renderBackground and vBottomCover. The fields start at 0, so the first frames fade up from
	 * black.
	 */
	public float fR, fG, fB;
	/**
	 * Rating and "wins-losses-draws-country" string that onMultiFinished prepares for score
	 * submission.
	 */
	long g_lSubmitHighScore;
	String g_strSubmitHighScore;
	/**
	 * Country code of the device locale, set in setCountryName and turned into a country index in
	 * initApp. The next field maps that index to a localized country name.
	 */
	String g_strCountry;
	String g_strCountryName[];
	
	/**
	 * Short suffixes appended after the win and loss counts in leaderboard rows.
	 */
	String g_strW;
	String g_strD;
	String g_strL;
	String g_strG;
	
	/**
	 * Resource strings loaded in initApp; the alphabet and number tables are filled there.
	 */
	String strAlphabet[];
	String strNumber[];
	/**
	 * Two-digit strings "00" to "59", built once in LoadPreCache and indexed by the clamped
	 * minutes and seconds of the online timer.
	 */
	String strTime[];
	/**
	 * Reused for each number or row string drawn per frame, cleared with setLength(0) before each
	 * use.
	 */
	StringBuffer strBuffer;
	
	GLText glText;
	/**
	 * Thin variant of the text renderer, used for the "latest" and "overall" stats headings on the
	 * profile tab.
	 */
	GLText glTextThin;
	
	/**
	 * Reasons passed to onMultiFinished and onOffFinished; the ME/OPP suffix says whose timeout or
	 * resignation it was. onMultiFinished has no case for TIMEOVER_ME or GIVEUP_ME, so both fall
	 * through to a loss.
	 */
	public static final int GAMEOVER_NOMORECANDI = 1;
	public static final int GAMEOVER_TIMEOVER_ME = 2;
	public static final int GAMEOVER_TIMEOVER_OPP = 3;
	public static final int GAMEOVER_GIVEUP_ME = 4;
	public static final int GAMEOVER_GIVEUP_OPP = 5;
	public static final int GAMEOVER_DRAW = 6;
	public static final int GAMEOVER_CHECKMATE = 7;
	
	/**
	 * Connection states compared against gameState; the renderers test for None and Disconnected,
	 * and the result screen also tests the two rematch states.
	 */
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
		
		// The Game passed in must be the GameActivity; the cast throws a ClassCastException
		// otherwise.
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
		
		// Width in virtual units for an 800-unit-high view, so wider screens get more horizontal
		// room rather than larger sprites.
		g_fSW = glGraphics.getWidth() * 800.0f/glGraphics.getHeight();
		g_fSH = 800.0f;
		g_fCW = g_fSW/2.0f;
		g_fCH = 400.0f;
		
		queue = new MoveQueue();
		
		g_fBoardRatio = g_fSW/640.0f;
		// Caps the board at 550 units: on a 1000-unit-wide screen the ratio would be 1.5625, and
		// it is cut to 0.859375.
		if (550.0f < g_fBoardRatio * 640.0f) g_fBoardRatio = 550.0f/640.0f;
		
		// Both text renderers get the virtual units per pixel (800 / height), the same factor
		// onTouch applies to touch positions.
		float fRatio = 800.0f/glGraphics.getHeight();
		glText = new GLText(glGame, batcher, fRatio);
		glTextThin = new GLText(glGame, batcher, fRatio, true);
		
		// Blending with GL_ONE for the source treats colours as premultiplied by alpha. That is
		// why fades elsewhere set all four glColor4f channels to the same value.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Starts in loading mode, which also picks the random app for the loading screen;
		// g_iGameMode is still 0 here, so the recorded previous mode is loading too.
		changeGameMode(GAMEMODE_LOADING);
	}
	
	/**
	 * Tints glText output to the green-grey used for body text. Callers finish with EndFontColor,
	 * because the GL colour stays in effect for everything drawn afterwards.
	 */
	private void BeginFontColor(){
		GL10 gl = glGraphics.getGL();
		gl.glColor4f(0.38f, 0.56f, 0.47f, 1);
	}
	
	private void EndFontColor(){
		GL10 gl = glGraphics.getGL();
		gl.glColor4f(1, 1, 1, 1);
	}
	
	/**
	 * Exit-dialog input: Yes raises the finish request, No returns to the mode saved before the
	 * dialog, and a tap on the icon grid requests the more-apps view.
	 */
	private void processExit(){
		if (g_pad.GetClicked(g_spExitYesIdx)) {
			g_bWantToFinish = true;
		} else if (g_pad.GetClicked(g_spExitNoIdx)) {
			changeGameMode(g_iLastGameMode);
			// Overrides the 0 set by changeGameMode, so the tab slide-ins, which run while
			// g_fModeTime < 0.2, are skipped and the tab reappears in place.
			g_fModeTime = 1.0f;
		} else if (g_pad.GetClicked(g_spAppListIdx)){
			g_bShowMoreApps = true;
		}
	}
	
	/**
	 * Offline frame: board input and animation come first, then the menu buttons, which respond
	 * only while toggleMenu has them active.
	 */
	private void processOffline(){
		gameFrameMove();
		
		if (g_pad.GetClicked(g_spTopLeftIdx)) {
			// New game from the menu: builds a fresh board, then closes the menu so full-screen
			// board input is active again.
			initGame();
			toggleMenu();
		} else if (g_pad.GetClicked(g_spTopRightIdx)) {
			g_bWantToExit = true;
			// On leaving, when the current score has reached the stored best, the best is written
			// into the save data and an immediate backup is requested.
			if (board.MyStoneScore >= board.MaxMyStoneScore) {
				board.MyStoneScore = board.MaxMyStoneScore;
				GameActivity.mSaveGame.iOfflineMaxScore = board.MaxMyStoneScore;
				g_bNeedBackUpNow = true;
			}
		} else if (g_pad.GetClicked(g_spToggleMenuTopIdx)) {
			toggleMenu();
		}
	}
	
	/**
	 * Online frame: applies an opponent move, runs board input and emoticons, optionally the
	 * simulated opponent, then checks the clock and the info, resign and menu pads.
	 */
	private void processOnline() {
		// At most one opponent move per frame, and none while a flip animation runs, so the effect
		// of each move plays before the next is applied.
		if (!g_bFlipping) {
			synchronized(queue){
				MoveEntry moveEntry = queue.getMove();
				if (moveEntry != null) onOpponentPutStone(moveEntry.moveCode);
			}
		}
		
		gameFrameMove();
		processEmoticon();
		
		if (g_bAIOnlineMode) processAI();
		
		// you lost by timeover
		if (board.me.fTimeLeft < 0) {
			g_iGameOverReason = GAMEOVER_TIMEOVER_ME;
			g_bSendGameOver = true;
			onMultiFinished(GAMEOVER_TIMEOVER_ME);
		}
		
		// Tapping the same info pad again hides the card; tapping the other pad switches to the
		// other card.
		if (g_pad.GetClicked(g_spMyInfoOnlineIdx)) {
			if (g_iShowingInfo == 1) g_iShowingInfo = 0;
			else g_iShowingInfo = 1;
		}
		
		if (g_pad.GetClicked(g_spOppInfoIdx)) {
			if (g_iShowingInfo == 2) g_iShowingInfo = 0;
			else g_iShowingInfo = 2;
		}
		
		// Resigning sends GAMEOVER_GIVEUP_OPP but finishes locally with GAMEOVER_GIVEUP_ME, which
		// onMultiFinished treats as a loss.
		if (g_pad.GetClicked(g_spTopLeftIdx)) {
			g_iGameOverReason = GAMEOVER_GIVEUP_OPP;
			g_bSendGameOver = true;
			onMultiFinished(GAMEOVER_GIVEUP_ME);
		} else if (g_pad.GetClicked(g_spToggleMenuTopIdx)) {
			toggleMenu();
		}
	}
	
	/**
	 * Draws the tab that was open before the dialog, dims it, then slides three rows of app icons
	 * up from below with their names, and finally shows the confirmation text and Yes/No buttons.
	 */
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
		// g_fModeTime starts at 1 in this mode, so fAlpha counts seconds since the dialog opened.
		// The overlay reaches its 0.8 cap after 0.8 s, and the buttons and question appear once
		// fAlpha exceeds 1.
		float fAlpha = g_fModeTime - 1.0f;
		gl.glColor4f(1, 1, 1, fAlpha > 0.8f ? 0.8f : fAlpha);
		batcher.beginBatch(Assets.texUI);
		// sprBlack scaled by half the screen size plus one covers the whole view, darkening it by
		// the current alpha under premultiplied blending.
		batcher.drawSpriteScaled(0, 0, g_fCW+1, g_fCH+1, Assets.sprBlack);
		batcher.endBatch();
		
		// render yes/no button
		gl.glColor4f(1, 1, 1, 1);
		batcher.beginBatch(Assets.texUI);
		// Pressed buttons are drawn 3 units down and to the right; the same offset marks touch
		// feedback throughout this screen.
		if (fAlpha > 1.0f){
			float fOnOff1 = 0;
			float fOnOff2 = 0;
			ScreenPad pad = g_pad.m_ScreenPad[g_spExitYesIdx];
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
			// Columns and rows are 150 units wide, starting at -225; cx = 10 gives (10 + 225) /
			// 150 = 1, the middle column.
			int ix = (int)((fX+225.0f)/150.0f);
			int iy = (int)((fY+225.0f)/150.0f);
			if (ix < 0) ix = 0;
			if (ix > 2) ix = 2;
			if (iy < 0) iy = 0;
			if (iy > 3) iy = 3;
			iTouched = iy * 3 + ix;
		}
		
		// Horizontal spacing of the icon columns: g_fCW - 50 on narrow screens, at most 140.
		float gap = g_fCW-50;
		if (gap > 140.0f) gap = 140.0f;
		batcher.beginBatch(Assets.texLogo);
		float fOnOff = 0;
		for (int i = 0; i < 3; i++){
			fOnOff = 0;
			if (iTouched == i) fOnOff = 3;
			// The stored icon index is clamped into the sprAppIcons bounds, starting at 1, before
			// drawing.
			int appKey = sudAppList.get(i).first;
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
		
		// Names are drawn 50 units below their icons and move with the same row offsets and press
		// shift.
		for (int i = 0; i < 3; i++){
			fOnOff = 0;
			if (iTouched == i) fOnOff = 3;
			String strName = sudAppList.get(i).second;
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
		
		// The heading moves with the first row, so it rises along with it.
		glText.drawText(0, 312-g_fExitShift[0], "More Apps");
		
		if (fAlpha > 1.0f) {
			// render confirmation
			glText.drawWrappedText(0, 215, glGame.getString(R.string.AreYouSureToExit), 0, 24, g_fCW);

			// Near-white colour for the Yes and No labels, reset to white right after them.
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
	
    /**
     * Places every pad in the centred virtual space, using the current g_fSW and g_fCW so layouts
     * adapt to the aspect ratio. initApp calls it after adding the pads, and onSurfaceChanged
     * calls it after a resize; it returns early when g_pad is null.
     */
    private void setPads()
    {
        if(g_pad == null) return;
        final float fPlayerInfoPadW=190.0f,fPlayerInfoPadH=180.0f,fPlayerInfoShift=180.0f;
        // Tab spacing is one eighth of the width, clamped to 40..60. With g_fSW = 450 it is 56.25,
        // putting the four tabs at -168.75, -56.25, 56.25 and 168.75.
        float fSpace = g_fSW * 0.125f;
        if(fSpace < 40.0f){
            fSpace = 40.0f;
        }
        if(fSpace > 60.0f){
            fSpace = 60.0f;
        }
        g_pad.set(g_spFullScreenIdx, 0, 0, 320, 500);
        g_pad.set(g_spToggleMenuTopIdx,0, -340, 54, 60);
        //my/opp info
        g_pad.set(g_spMyInfoOnlineIdx,-fPlayerInfoShift, -340, 54, 60);
        // The two info pads sit 180 units either side of the menu toggle in the top strip; the
        // close pad covers the centre of the screen where the card is drawn.
        g_pad.set(g_spOppInfoIdx,fPlayerInfoShift, -340, 54, 60);
        g_pad.set(g_spCloseInfoIdx,0,-60, fPlayerInfoPadW, fPlayerInfoPadH);

        g_pad.set(g_spRematchIdx, -100, 208, 70, 70);
        g_pad.set(g_spExitIdx, 100, 208, 70, 70);
        //menu tab
        final float tabpadw=42,tabpadh=48,tabtop=352;

        // Four tabs along the bottom at odd multiples of fSpace, symmetric around the centre.
        g_pad.set(g_spProfileTabIdx,-fSpace*3, tabtop, tabpadw, tabpadh);
        g_pad.set(g_spLeaderboardTabIdx,-fSpace, tabtop, tabpadw, tabpadh);
        g_pad.set(g_spNotationTabIdx,fSpace, tabtop, tabpadw, tabpadh);
        g_pad.set(g_spOptionsTabIdx,fSpace*3, tabtop, tabpadw, tabpadh);

        // Horizontal position of the offline and online buttons, kept at -79 or to its right:
        // g_fCW = 225 gives -95, which becomes -79, while g_fCW = 180 gives -50.
        float fShift=-g_fCW+130;
        if(fShift < -79)fShift = -79;

        g_pad.set(g_spOfflineIdx,fShift, -122-122, 160, 56);
        g_pad.set(g_spOnlineIdx, fShift, -122,160, 58);


        // Right-hand buttons sit 32 units inside the right edge but no further right than 164.
        fShift=g_fCW-32;
        if(fShift > 164)fShift = 164;

        g_pad.set(g_spAchievementIdx, fShift, 147, 50, 50);
        g_pad.set(g_spRateIdx, fShift, 239, 50, 50);

        g_pad.set(g_spScrollIdx, 0, 56, 230, 230);
        g_pad.set(g_spNotationViewIdx, 182, -240, 40,50);
        fShift=g_fCW-40;
        if(fShift > 164)fShift = 164;
        g_pad.set(g_spChannelIdx, fShift, 20, 40,50);

        g_pad.set(g_spNotationAskIdx, 96, -240,40,50);

        g_pad.set(g_spMoreGameScrollIdx,0, 155,211,38);

        g_pad.set(g_spButtonLeftIdx, -108, -350,70,46);
        g_pad.set(g_spButtonRightIdx, 108, -350,70,46);

        // Menu buttons are placed relative to the top edge, 45 units below it, so they follow the
        // screen height through g_fCH.
        g_pad.set(g_spTopLeftIdx,-125, -g_fCH + 45, 80, 48);
        g_pad.set(g_spTopRightIdx,125, -g_fCH + 45, 80, 48);
        g_pad.set(g_spBottomLeftIdx,-116, 350, 70, 46);
        g_pad.set(g_spBottomRightIdx,84, 350, 70, 46);

        final float yEmoti =347;
        final float ficon = 56, ybox =54;
        // Emoticon buttons sit 45 units inside each edge, no further out than 160, with the middle
        // one centred.
        fShift=g_fCW-45;
        if(fShift > 160)fShift = 160;
        g_pad.set(g_spEmoticon1Idx,-fShift, yEmoti, ficon,ybox);
        g_pad.set(g_spEmoticon2Idx,0, yEmoti, ficon,ybox);
        g_pad.set(g_spEmoticon3Idx,fShift, yEmoti, ficon,ybox);

        fShift=g_fCW-45;
        if(fShift > 132)fShift = 132;
        g_pad.set(g_spMusicIdx,-fShift, -210, 50, 50);
        g_pad.set(g_spSoundIdx, 0, -210, 50, 50);
        g_pad.set(g_spbThemeMoonIdx,fShift, -210, 50, 50);
        g_pad.set(g_spResetIdx,0,0,130,30);

        g_pad.set(g_spCancelSearchIdx,g_fCW-20, -264, 20, 20);

        // Yes and No sit between 80 and 100 units either side of centre, depending on the
        // half-width.
        float fShiftX=g_fCW - 80;
        if(fShiftX > 100)fShiftX = 100;
        if(fShiftX < 80)fShiftX = 80;

        g_pad.set(g_spExitYesIdx, -fShiftX, 300, 70, 46);
        g_pad.set(g_spExitNoIdx, fShiftX, 300, 70, 46);
        g_pad.set(g_spAppListIdx,0,-50,225,225);
    }

    /**
     * Handles the end of a game after a failed placement or a full tray. Online, it finishes by
     * comparing lives if either player's life is used up; otherwise this player could not move and
     * loses by checkmate. Offline, it requests a backup and shows the offline result.
     */
    public void GamoverBehavior()
    {
        if(board.bOnlineMode)
        {
            if(board.me.iLife <= 0 || board.opp.iLife <= 0)
            {
                onMultiFinished(GAMEOVER_NOMORECANDI);
            }
            else
            {
                // Marks this side as the loser before finishing, so onMultiFinished's checkmate
                // case does not count a win and the result popup draws the marker on this player's
                // side.
                board.blose = true;
                g_bSendGameOver = true;
                g_iGameOverReason = GAMEOVER_CHECKMATE;
                onMultiFinished(GAMEOVER_CHECKMATE);
            }

        }
        else if(g_iGameMode == GAMEMODE_OFFLINE)
        {
            // onOffFinished treats GAMEOVER_CHECKMATE as a finished game that shows the score and
            // checks the best score.
            g_bNeedBackUpNow = true;
            onOffFinished(GAMEOVER_CHECKMATE);
        }
    }


    /**
     * Requires glText; the 60 two-digit strings are built only on the first call, and each later
     * call draws them again off screen.
     */
    void LoadPreCache()
    {
        if(glText==null )
            return;
        if(strTime==null)
        {
            strTime = new String[60];
            for(int i=0;i<60;i++)
                if(i<10)
                    strTime[i] = "0" + i;
                else
                    strTime[i] = Integer.toString(i);
        }

        // draw off screen so the glyphs get cached
        for(int i=0;i<60;i++)
            glText.drawText(0, -500, strTime[i], 0, 20);
    }

    /**
     * Ignored while already in online mode. Otherwise it pre-draws both names off screen, resets
     * per-game counters and AI timers, seeds the online board, and enters online mode.
     */
    void PrepareOnlineGame(int seed)
    {
        if(g_iGameMode==GAMEMODE_ONLINE)
        {
            return;
        }

        glText.drawText(0, -500, board.me.cName, 0, 27);
        glText.drawText(0, -500, board.opp.cName, 0, 27);

        g_iShowingInfo=0;
        g_iEmoticonCount = 0;
        g_fAIwaittime = 0;
        g_fAIattacktime = 0;
        g_iAIcombo = 0;
        g_iGameOverReason = 0;

        // Both sides seed their boards with the same value passed through startOnlineGame; the
        // true argument puts the board in online mode.
        board.init(true,seed);

        g_bOnMenu=false;
        g_bPlayedOnce=true;

        LoadPreCache();
        // Drops any moves left over from a previous game before the first frame of this one.
        queue.clear();

        changeGameMode(GAMEMODE_ONLINE);
    }

    public void SetTouchListener(View v)
    {
        v.setOnTouchListener(this);
    }

    /**
     * Copies this player's name, rating, streak, totals and best offline score from the save data
     * into board.me, then rebuilds the display strings. It does nothing if the board, the player
     * or the save data is missing.
     */
    public void convertFromSaveGameToMe()
    {
        if(board==null || board.me==null || GameActivity.mSaveGame == null)
        {
            return;
        }

        board.me.cName = GameActivity.myName;
        board.me.iRating = GameActivity.mSaveGame.iGetRating();

        board.me.iStreak = GameActivity.mSaveGame.iStreak;

        board.me.iWin = GameActivity.mSaveGame.iWin;
        board.me.iLose = GameActivity.mSaveGame.iLose;
        board.me.iDraw = GameActivity.mSaveGame.iDraw;
        board.MaxMyStoneScore = GameActivity.mSaveGame.iOfflineMaxScore;

        // The last ten results are stored as codes 1 = draw, 2 = win, 3 = loss, the same codes
        // onMultiFinished pushes; other values are not counted. For example [2, 2, 3, 0, ...]
        // gives 2 wins and 1 loss.
        int win=0,lose=0,draw=0;
        for(int i= 0;i< 10;i++)
        {
            switch(GameActivity.mSaveGame.iLastStats[i])
            {
                case 1: draw++;break;
                case 2: win++;break;
                case 3: lose++;break;
            }
        }

        board.me.iLastDraw = draw;
        board.me.iLastWin = win;
        board.me.iLastLose = lose;
        // Rebuilds the stat strings that the profile tab and info card draw, so it must follow the
        // counter updates above.
        board.me.setDisplayString(glGame.getResources());

        // The leaderboard rank is used only when one has been loaded and is positive; otherwise
        // iRank keeps its previous value.
        if(Assets.gpMyRank != null && Assets.gpMyRank.rank > 0)
        {
            board.me.iRank = Assets.gpMyRank.rank;
        }
    }

    /**
     * Records the old mode, sets the slide direction and restarts the mode timer, then does the
     * per-mode setup. Every case except loading first clears all pads and then activates only
     * those the new mode reads.
     */
    public void changeGameMode(final int iMode)
    {
        g_iLastGameMode = g_iGameMode;
        g_iGameMode = iMode;
        g_bLeftToRight = iMode > g_iLastGameMode;
        g_fModeTime=0;
        switch(iMode)
        {
            case GAMEMODE_LOADING:
                // Picks 0..23. The switch below maps 1..23 to app names, and 0 falls to the
                // default entry; renderLoading draws icon g_iCurApps + 1.
                g_iCurApps = GameActivity.rand.nextInt(24);
                if(g_iCurApps == 14) g_iCurApps = 23; //dr1010 --> Dr Driving 2
                switch(g_iCurApps)
                {
                    case 1: g_strCurApps = glGame.getResources().getString( R.string.DrDriving); break;
                    case 2: g_strCurApps = glGame.getResources().getString( R.string.DrJanggi); break;
                    case 3: g_strCurApps = glGame.getResources().getString( R.string.DrReversi); break;
                    case 4: g_strCurApps = glGame.getResources().getString( R.string.DrGomoku); break;
                    case 5: g_strCurApps = glGame.getResources().getString( R.string.DrChess); break;
                    case 6: g_strCurApps = glGame.getResources().getString( R.string.DrComputer); break;
                    case 7: g_strCurApps = glGame.getResources().getString( R.string.DrCheckers); break;
                    case 8: g_strCurApps = glGame.getResources().getString( R.string.DrShogi); break;
                    case 9: g_strCurApps = glGame.getResources().getString( R.string.DrRocket); break;
                    case 10: g_strCurApps = glGame.getResources().getString( R.string.DrPair); break;
                    case 11: g_strCurApps = glGame.getResources().getString( R.string.DrXiangqi); break;
                    case 12: g_strCurApps = glGame.getResources().getString( R.string.DrParking4); break;
                    case 13: g_strCurApps = glGame.getResources().getString( R.string.DrSudoku); break;
                    case 14: g_strCurApps = glGame.getResources().getString( R.string.Dr1010); break;
                    case 15: g_strCurApps = glGame.getResources().getString( R.string.DrUnblock); break;
                    case 16: g_strCurApps = glGame.getResources().getString( R.string.DrLink); break;
                    case 17: g_strCurApps = glGame.getResources().getString( R.string.DrBlock); break;
                    case 18: g_strCurApps = glGame.getResources().getString( R.string.DrSolitaire); break;
                    case 19: g_strCurApps = glGame.getResources().getString( R.string.DrFreeCell); break;
                    case 20: g_strCurApps = glGame.getResources().getString( R.string.DrSpider); break;
                    case 21: g_strCurApps = glGame.getResources().getString( R.string.Dr2048); break;
                    case 22: g_strCurApps = glGame.getResources().getString( R.string.DrDominoes); break;
                    case 23: g_strCurApps = glGame.getResources().getString( R.string.DrDriving2); break;
                    default: g_strCurApps = glGame.getResources().getString( R.string.DrPipe2); break;
                }
                break;
            case GAMEMODE_OFFLINE:
                g_pad.ClearPad();
                emoticonMe.bVisible = false;
                emoticonOpp.bVisible = false;
                g_bOnMenu = false;
                g_pad.ActivatePad(g_spFullScreenIdx);
                g_pad.ActivatePad(g_spToggleMenuTopIdx);
                break;
            case GAMEMODE_ONLINE:
                g_pad.ClearPad();
                // The alarm plays on entry unless the previous mode was the online result screen,
                // as after a rematch.
                if(g_iLastGameMode != GAMEMODE_MULTIENDING && GameActivity.mSaveGame.soundDisabled == false) Assets.soundAlarm.play(0.6f);

                // For ranked matches, the loss this game would cost, expectedScore * K (at least
                // 1), is stored up front with an immediate backup. onMultiFinished sets it back to
                // 0 once the result is applied. Example: an expected score of 0.5 with K = 32
                // stores 16.
                if(!board.bFriendlyMatch && board.bOnlineMode)
                {
                    int rating = GameActivity.mSaveGame.iGetRating();
                    float fRateRatio = EloRating.expectedScore(board.opp.iRating,rating);
                    int iMinusRating = (int)(fRateRatio*EloRating.kFactor(rating));
                    if(iMinusRating<1) iMinusRating = 1;
                    GameActivity.mSaveGame.iMinusRating = iMinusRating;
                    g_bNeedBackUpNow = true;
                }

                g_bAutoMatching=false;
                emoticonMe.bVisible = false;
                emoticonOpp.bVisible = false;
                g_pad.ActivatePad(g_spFullScreenIdx);
                g_pad.ActivatePad(g_spMyInfoOnlineIdx);
                g_pad.ActivatePad(g_spOppInfoIdx);
                g_pad.ActivatePad(g_spToggleMenuTopIdx);
                break;
            case GAMEMODE_ENDING:
                g_pad.ClearPad();
                g_iShowingInfo=0;
                g_bOnMenu=false;
                emoticonMe.bVisible = false;
                emoticonOpp.bVisible = false;
                g_pad.ActivatePad(g_spRematchIdx);
                g_pad.ActivatePad(g_spExitIdx);
                g_pad.ActivatePad(g_spToggleMenuTopIdx);
                break;
            case GAMEMODE_MULTIENDING:
                g_pad.ClearPad();
                queue.clear();
                g_iShowingInfo=0;
                g_bOnMenu=false;
                g_pad.ActivatePad(g_spMyInfoOnlineIdx);
                g_pad.ActivatePad(g_spOppInfoIdx);
                g_pad.ActivatePad(g_spCloseInfoIdx);
                g_pad.ActivatePad(g_spToggleMenuTopIdx);
                break;
            case GAMEMODE_TAB_PROFILE:
                g_pad.ClearPad();
                g_pad.ActivatePad(g_spLeaderboardTabIdx);
                g_pad.ActivatePad(g_spNotationTabIdx);
                g_pad.ActivatePad(g_spOptionsTabIdx);
                g_pad.ActivatePad(g_spOfflineIdx);
                g_pad.ActivatePad(g_spOnlineIdx);
                g_pad.ActivatePad(g_spAchievementIdx);
                g_pad.ActivatePad(g_spRateIdx);
                g_pad.ActivatePad(g_spCancelSearchIdx);
                g_pad.ActivatePad(g_spChannelIdx);
                break;
            case GAMEMODE_TAB_LEADERBOARD:
                g_pad.ClearPad();
                tabinfoLeaderboard.init();
                g_pad.ActivatePad(g_spScrollIdx);
                g_pad.ActivatePad(g_spProfileTabIdx);
                g_pad.ActivatePad(g_spNotationTabIdx);
                g_pad.ActivatePad(g_spOptionsTabIdx);
                g_pad.ActivatePad(g_spCancelSearchIdx);
                break;
            case GAMEMODE_TAB_NOTATION:
                g_pad.ClearPad();
                tabinfoNotation.init();
                g_pad.ActivatePad(g_spScrollIdx);
                g_pad.ActivatePad(g_spNotationViewIdx);
                g_pad.ActivatePad(g_spProfileTabIdx);
                g_pad.ActivatePad(g_spLeaderboardTabIdx);
                g_pad.ActivatePad(g_spOptionsTabIdx);
                g_pad.ActivatePad(g_spCancelSearchIdx);
                break;
            case GAMEMODE_TAB_OPTIONS:
                g_pad.ClearPad();
                g_pad.ActivatePad(g_spProfileTabIdx);
                g_pad.ActivatePad(g_spLeaderboardTabIdx);
                g_pad.ActivatePad(g_spNotationTabIdx);
                g_pad.ActivatePad(g_spMusicIdx);
                g_pad.ActivatePad(g_spSoundIdx);
                g_pad.ActivatePad(g_spbThemeMoonIdx);
                g_pad.ActivatePad(g_spCancelSearchIdx);
                break;
            case GAMEMODE_EXIT:
                // Reorders the app list so the exit screen shows a different nine each time;
                // renderExit starts the rows from offset 0.
                Collections.shuffle(sudAppList);
                g_fExitShift[0] = g_fExitShift[1] = g_fExitShift[2] = 0;
                // Overrides the 0 set above; renderExit measures its fade from this 1.
                g_fModeTime=1;
                g_pad.ClearPad();
                g_pad.ActivatePad(g_spExitYesIdx);
                g_pad.ActivatePad(g_spExitNoIdx);
                g_pad.ActivatePad(g_spAppListIdx);
                break;
        }
    }

    @Override
    public void dispose() {

    }

// Game screen: input handling, board updates and app initialization

    void gameFrameMove()
	{
    		// board placing(cancel)
	        if( g_pad.m_ScreenPad[g_spFullScreenIdx].isClick )                       // input (click)
	        {
	        	// Handles the full-screen pad's three touch phases in order: press picks a tray
	        	// block, drag previews it on the board, release places it. It then advances the
	        	// board's clock and animations. Each flag is cleared when handled so it acts only
	        	// once.
	        	g_pad.m_ScreenPad[g_spFullScreenIdx].isClick = false ;
	        	
	        	float fx = g_pad.m_ScreenPad[g_spFullScreenIdx].cx;
	        	float fy = g_pad.m_ScreenPad[g_spFullScreenIdx].cy;
	        	// Touches in the top strip (y below -300) leave the info card open; any other
	        	// touch closes it.
	        	if( fy>=-300 ) g_iShowingInfo = 0;

	        	if(board.BlockIdx == -1)     //  if none of the blocks has been chosen (no block is on the screen)
	        	{
	        		//select a block
	                 
		            if( fx <= 320*g_fBoardRatio && fx >= -320*g_fBoardRatio
		            	&& fy < 400 && fy > 320*g_fBoardRatio+g_fBoardCenterY+30 )
		            {
		            	// The tray is split into three slots 213.4 units apart at the board's
		            	// scale. At ratio 0.703, fx = -150 gives -1.0 + 1.5 = 0.5, which truncates
		            	// to slot 0; the clamp keeps the slot within 0..2.
		            	int n = (int)(fx/213.4f/g_fBoardRatio+1.5f);
		            	if(n < 0) n = 0;
		            	else if(n > 2) n = 2;            		
		            	board.BlockIdx = n;
		            	// Takes the vertical drag offset from the board; the drag and release
		            	// tests below shift the board area by it.
		            	board.fGapY = board.rfGapY();
		            	board.iTouchBoard(fx,fy,GameBoard.TTYPE_BLOCKCLICK);
		            }
	        	}
	        }
	        
	        
	        if( g_pad.m_ScreenPad[g_spFullScreenIdx].isDrag )
	        {
	        	// A drag also clears the press flag, so the same touch is not handled as a new
	        	// press.
	        	g_pad.m_ScreenPad[g_spFullScreenIdx].isDrag = false ;
	        	g_pad.m_ScreenPad[g_spFullScreenIdx].isClick = false ;
	        	
	        	if(board.BlockIdx != -1) //a block is selected
	        	{
		        	float fx = g_pad.m_ScreenPad[g_spFullScreenIdx].cx;
		        	float fy = g_pad.m_ScreenPad[g_spFullScreenIdx].cy;
		        	// Outside the board area, shifted by fGapY, the placement preview is removed.
		        	if( fx < -320*g_fBoardRatio || fx > 320*g_fBoardRatio || fy > g_fBoardCenterY+320*g_fBoardRatio+board.fGapY || fy < g_fBoardCenterY-320*g_fBoardRatio+board.fGapY )
		        	{//the block is out of board
		        		board.vClearPrepareColor();
		        	}
		        	else{//the block is in the board
			        	// HL and VL are 1 when the block's width or height is even. An even block
			        	// snaps to cell edges instead of centres, so its grid position is shifted
			        	// by half a cell.
			        	int HL = (board.block[board.BlockIdx].iHorizontalLength & 1) == 0 ? 1:0;
			        	int VL = (board.block[board.BlockIdx].iVerticalLength & 1) == 0 ? 1:0;
		            	// For even-sized blocks the accepted area shrinks by 32 units on each
		            	// side, half a cell, so the snapped block stays on the board.
		            	if(fx <= ((320-(HL*32)))*g_fBoardRatio && fx >= ((-320+(HL*32)))*g_fBoardRatio
		            			&& fy <= ((320-(VL*32)))*g_fBoardRatio+g_fBoardCenterY+board.fGapY && fy >= ((-320+(VL*32)))*g_fBoardRatio+g_fBoardCenterY+board.fGapY)
		            	{	            		
			        	
		            		// Converts to grid cells of 64 units. At ratio 1, fx = 10 gives column
		            		// 5 for an odd-width block and 4.5 + 0.16 = 4.66, truncated to 4, for
		            		// an even-width one; the clamp keeps the block inside 0..9-HL.
		            		int h = (int)(fx/64/g_fBoardRatio+(5.0f-HL*0.5f));
		            		int v = (int)((fy-g_fBoardCenterY-board.fGapY)/64/g_fBoardRatio+(5.0f-VL*0.5f));
		            		if(h < 0) h = 0;
		            		else if(h > 9-HL) h = 9-HL;
		            		if(v < 0) v = 0;
		                	else if(v > 9-VL) v = 9-VL;     		
		                	
		                	board.iTouchBoard(h,v,GameBoard.TTYPE_BLOCKTOUCHPADDRAG);
				                	
		            	}
		        	}
	
	        	// The block's drag position is updated on every drag frame while a block is held,
	        	// including drags outside the board.
	        	board.iTouchBoard(fx,fy,GameBoard.TTYPE_BLOCKDRAG);
	        	}
	        }
	   

	        if( g_pad.m_ScreenPad[g_spFullScreenIdx].isClicked )
	        {
	        	g_pad.m_ScreenPad[g_spFullScreenIdx].isDrag = false ;
	        	g_pad.m_ScreenPad[g_spFullScreenIdx].isClicked = false ;
	    		        	
	        	if(board.BlockIdx != -1) //a block is selected
	        	{
		        	float fx = g_pad.m_ScreenPad[g_spFullScreenIdx].cx;
		        	float fy = g_pad.m_ScreenPad[g_spFullScreenIdx].cy;
		        	// The release test uses <= and >= on the sides, so a release exactly on the
		        	// left or right edge counts as outside.
		        	if( fx <= -320*g_fBoardRatio || fx >= 320*g_fBoardRatio || fy > g_fBoardCenterY+320*g_fBoardRatio+board.fGapY || fy < g_fBoardCenterY-320*g_fBoardRatio+board.fGapY )
		        	{//the block is out of board
		        		board.fGapY = 0;
		        		if(!GameActivity.mSaveGame.soundDisabled) Assets.blockdropfail.play(1);
		        	}
		        	else
		        	{//put the stone
		        		// remove the block and put it on the board
		        		int n = board.iTouchBoard(fx,fy,GameBoard.TTYPE_BLOCKCLIKED);
		        		// Starts as game over, so a release the board rejects skips the tray
		        		// refresh below.
		        		int index = GameBoard.RET_GAMEOVER;
		        		if(n==GameBoard.RET_OK) 
		        		{
		        			// iPutStone already runs GamoverBehavior when placing ends the game,
		        			// which is why the refresh below is skipped in that case.
		        			index = iPutStone(true);
		        		}
		        		
		        		if(index!=GameBoard.RET_GAMEOVER)
		        		{
		        			// A false result from the tray refresh ends the game through the same
		        			// game-over path.
		        			if (!board.bRefreshblock())
		        				GamoverBehavior();
		        		}
		        	}
	        	// Returns the held block to the tray whether or not it was placed.
	        	board.vRestoreblock();
	        	}
	        }


				
			// The clock runs only during play; result screens also call this method but do not
			// consume time.
			if(this.g_iGameMode == GAMEMODE_ONLINE || this.g_iGameMode == GAMEMODE_OFFLINE)
				board.consumeTime(g_fDT);
			
			g_bFlipping = board.bUpdate(g_fDT);
			
			board.vAnimate(g_fDT);
			
			g_fMenuToggleTime += g_fDT;

			

	}
	
    /**
     * Maps a rating to a class index: below 2000 gives 0, and otherwise the rating is capped at
     * 24000 and divided by 2000. A rating of 13500 gives 6; anything from 24000 up gives 12, the
     * last entry of g_strRating.
     */
    int iGetLabel(int frank)
    {
    	int rank = 0;
    	if(frank < 2000) return rank;
    	else if(frank > 24000) frank = 24000;
    	
    	rank = frank/2000;
    	
    	return rank;
    }
	/**
	 * Places the held block on the board and returns the board's result code. The push argument
	 * controls whether the score is announced to the opponent.
	 */
	public int iPutStone(boolean push)
    {
    	int index = board.iPutStone();
    	
		// Only a placement the board accepted that scored something is announced, and only in
		// online mode.
		if(index != GameBoard.RET_NOTAVAILABLE && board.bOnlineMode && push && board.pushScore > 0)
		{
    		g_iInfoToSend2 = board.pushScore;
            g_iInfoToSend = 1;
		}
    	
    	if(index == GameBoard.RET_GAMEOVER){
    		GamoverBehavior();
    	}
    	else if(index == GameBoard.RET_OK && ((board.me.iLife <= 0) || (board.opp.iLife <= 0)) && board.bOnlineMode){
    		onMultiFinished(GAMEOVER_NOMORECANDI);
    		
    	}
    	

    	return index;
    }
	
	/**
	 * One-time setup after assets load: computes the layout, builds the board and helper objects,
	 * fills the string tables, copies the saved profile, and creates and positions every pad.
	 * processLoading runs it once, before switching to the profile tab.
	 */
	void initApp()
	{
		// processLoading sets this back to true immediately after this method returns.
		g_bNeedToSignInAfterInitApp = false;
		
		g_fModeTime = 0;
		g_fLastEmoticonTime = 0;
		g_iStartOnlineSignal = 0;
		
		g_fSW = glGraphics.getWidth() * 800.f / glGraphics.getHeight();
		g_fSH = 800.f;
	    g_fCW = g_fSW/2.f;
	    g_fCH = g_fSH/2.f;

	    // Tray blocks use scale 0.6 unless the board hits its size cap, in which case they use
	    // 0.5.
	    g_fBlockRatio = 0.6f;

	    g_fBoardRatio = g_fSW/640.f;
	    g_fWidthRatio = g_fSW/640.f;

		if(550 < 640*g_fBoardRatio)
		{
			g_fBoardRatio = 550/640.f;
			g_fBlockRatio = 0.5f;
		}
		
		// Puts the board's top edge 32*ratio units below y = -300, just under the top strip. At
		// ratio 0.703 the centre is -300 + 352*0.703 = about -52.5.
		g_fBoardCenterY = -(300-32*g_fBoardRatio-320*g_fBoardRatio);
		// Centres the tray between the board's bottom edge and the screen bottom. At ratio 0.703
		// this is 400 - (800 - 572.4) / 2 = about 286.2, midway between 172.5 and 400.
		g_fBlockCenterY = 400-(800-(32*g_fBoardRatio+100+640*g_fBoardRatio))/2;
		
		
		
	    // The board reads the four layout values below, and each block gets them through
	    // vSetRatio; onSurfaceChanged repeats the same steps.
	    board = new GameBoard();
	    board.g_fBoardRatio = g_fBoardRatio;
	    board.g_fBlockCenterY = g_fBlockCenterY;
	    board.g_fBlockRatio = g_fBlockRatio;
	    board.g_fBoardCenterY = g_fBoardCenterY;
	    g_iInfoToGameOver = 0;
	    
	    for(int i=0;i<3;i++)
	    	board.block[i].vSetRatio(g_fBlockRatio,g_fBlockCenterY,g_fBoardRatio);	        		
	    
	    toast = new RankChangeAnim();
	    nv = new ValueCounter();
	    tabinfoNotation = new NotationScroll();
	    tabinfoLeaderboard = new LeaderboardScroll();
	    emoticonMe = new ScalePopup();
	    emoticonOpp = new ScalePopup();
	    endingLevelUp = new ScalePopup();
	    strBuffer = new StringBuffer();

	    // Fills the country names and reads the locale country, which the country-index lookup
	    // below needs.
	    setCountryName();
	    
	    Resources res = glGame.getResources();
	    
	    g_fExitShift = new float[3];

	    // Each integer is the sprAppIcons index renderExit draws, and there is no entry with index
	    // 15.
	    sudAppList = new ArrayList<>();
	    sudAppList.add(new Pair<Integer, String>(1, res.getString(R.string.DrPipe2)));
	    sudAppList.add(new Pair<Integer, String>(2, res.getString(R.string.DrDriving)));
	    sudAppList.add(new Pair<Integer, String>(3, res.getString(R.string.DrJanggi)));
	    sudAppList.add(new Pair<Integer, String>(4, res.getString(R.string.DrReversi)));
	    sudAppList.add(new Pair<Integer, String>(5, res.getString(R.string.DrGomoku)));
	    sudAppList.add(new Pair<Integer, String>(6, res.getString(R.string.DrChess)));
	    sudAppList.add(new Pair<Integer, String>(7, res.getString(R.string.DrComputer)));
	    sudAppList.add(new Pair<Integer, String>(8, res.getString(R.string.DrCheckers)));
	    sudAppList.add(new Pair<Integer, String>(9, res.getString(R.string.DrShogi)));
	    sudAppList.add(new Pair<Integer, String>(10, res.getString(R.string.DrRocket)));
	    sudAppList.add(new Pair<Integer, String>(11, res.getString(R.string.DrPair)));
	    sudAppList.add(new Pair<Integer, String>(12, res.getString(R.string.DrXiangqi)));
	    sudAppList.add(new Pair<Integer, String>(13, res.getString(R.string.DrParking4)));
	    sudAppList.add(new Pair<Integer, String>(14, res.getString(R.string.DrSudoku)));
	    sudAppList.add(new Pair<Integer, String>(16, res.getString(R.string.DrUnblock)));
	    sudAppList.add(new Pair<Integer, String>(17, res.getString(R.string.DrLink)));
	    sudAppList.add(new Pair<Integer, String>(18, res.getString(R.string.DrBlock)));
	    sudAppList.add(new Pair<Integer, String>(19, res.getString(R.string.DrSolitaire)));
	    sudAppList.add(new Pair<Integer, String>(20, res.getString(R.string.DrFreeCell)));
	    sudAppList.add(new Pair<Integer, String>(21, res.getString(R.string.DrSpider)));
	    sudAppList.add(new Pair<Integer, String>(22, res.getString(R.string.Dr2048)));
	    sudAppList.add(new Pair<Integer, String>(23, res.getString(R.string.DrDominoes)));
	    sudAppList.add(new Pair<Integer, String>(24, res.getString(R.string.DrDriving2)));
	    



	    
	    // Looks up this player's country index from the locale code; that index selects flags in
	    // Assets.g_sprWorld and names in g_strCountryName.
	    board.me.iCountry = com.obvora.framework.CountryCodes.getIndex(g_strCountry);
	    
	    strAlphabet = new String[9];
	    strAlphabet[0] = res.getString(R.string.alphabet1);
	    strAlphabet[1] = res.getString(R.string.alphabet2);
	    strAlphabet[2] = res.getString(R.string.alphabet3);
	    strAlphabet[3] = res.getString(R.string.alphabet4);
	    strAlphabet[4] = res.getString(R.string.alphabet5);
	    strAlphabet[5] = res.getString(R.string.alphabet6);
	    strAlphabet[6] = res.getString(R.string.alphabet7);
	    strAlphabet[7] = res.getString(R.string.alphabet8);
	    strAlphabet[8] = res.getString(R.string.alphabet9);

	    
	    strNumber = new String[10];
	    strNumber[0] = "1";
	    strNumber[1] = "2";
	    strNumber[2] = "3";
	    strNumber[3] = "4";
	    strNumber[4] = "5";
	    strNumber[5] = "6";
	    strNumber[6] = "7";
	    strNumber[7] = "8";
	    strNumber[8] = "9";
	    strNumber[9] = "10";

	    g_strG = res.getString(R.string.G);
	    g_strW = res.getString(R.string.W);
	    g_strL = res.getString(R.string.L);
	    g_strD = res.getString(R.string.D);

	    // Thirteen labels, one for each class index iGetLabel can return.
	    g_strRating = new String[13];
	    g_strRating[0] = "Class J";
	    g_strRating[1] = "Class I";
	    g_strRating[2] = "Class H";
	    g_strRating[3] = "Class G";
	    g_strRating[4] = "Class F";
	    g_strRating[5] = "Class E";
	    g_strRating[6] = "Class D";
	    g_strRating[7] = "Class C";
	    g_strRating[8] = "Class B";
	    g_strRating[9] = "Class A";
	    g_strRating[10] = "Expert";
	    g_strRating[11] = "National Master";
	    g_strRating[12] = "Senior Master";
	    
	    g_strEmoticon = new String[9];
	    g_strEmoticon[0] = res.getString(R.string.Hello);
	    g_strEmoticon[1] = res.getString(R.string.NiceToMeetYou);
	    g_strEmoticon[2] = res.getString(R.string.GoodBye);
	    g_strEmoticon[3] = res.getString(R.string.GoodMove);
	    g_strEmoticon[4] = res.getString(R.string.OhMyGod);
	    g_strEmoticon[5] = res.getString(R.string.OneMoreGame);
	    g_strEmoticon[6] = res.getString(R.string.Congratulations);
	    g_strEmoticon[7] = res.getString(R.string.ThankYou);
	    g_strEmoticon[8] = res.getString(R.string.ILoveYou);



		// Needs the board and its player object, so it must come after the board is built.
		convertFromSaveGameToMe();
		
        // Screen Pad set
	    {
	   	 	// The order of these calls fixes each pad's index; setPads afterwards gives the pads
	   	 	// their positions.
	   	 	g_spFullScreenIdx = g_pad.AddPad(1);
		    g_spToggleMenuTopIdx  = g_pad.AddPad(1);

		    g_spMyInfoOnlineIdx = g_pad.AddPad(1);
		    g_spOppInfoIdx = g_pad.AddPad(1);
		    g_spCloseInfoIdx = g_pad.AddPad(1);
		    g_spRematchIdx = g_pad.AddPad(1);
		    g_spExitIdx = g_pad.AddPad(1);
	        g_spProfileTabIdx = g_pad.AddPad(1);
	        g_spLeaderboardTabIdx = g_pad.AddPad(1);
	        g_spNotationTabIdx = g_pad.AddPad(1);
	        g_spOptionsTabIdx = g_pad.AddPad(1);
	        g_spOfflineIdx = g_pad.AddPad(1);
	        g_spOnlineIdx = g_pad.AddPad(1);
			g_spAchievementIdx = g_pad.AddPad(1);
			g_spRateIdx = g_pad.AddPad(1);
	        g_spScrollIdx = g_pad.AddPad(1);
	        g_spNotationViewIdx = g_pad.AddPad(1);
	        g_spChannelIdx = g_pad.AddPad(1);
	        g_spNotationAskIdx = g_pad.AddPad(1);
	        g_spMoreGameScrollIdx = g_pad.AddPad(1);
	        g_spButtonLeftIdx = g_pad.AddPad(1);
	        g_spButtonRightIdx = g_pad.AddPad(1);
	        g_spTopLeftIdx = g_pad.AddPad(1);
	        g_spTopRightIdx = g_pad.AddPad(1);
	        g_spBottomLeftIdx = g_pad.AddPad(1);
	        g_spBottomRightIdx = g_pad.AddPad(1);
	        g_spEmoticon1Idx = g_pad.AddPad(1);
	        g_spEmoticon2Idx = g_pad.AddPad(1);
	        g_spEmoticon3Idx = g_pad.AddPad(1);
	        g_spMusicIdx = g_pad.AddPad(1);
	        g_spSoundIdx = g_pad.AddPad(1);
	        g_spbThemeMoonIdx = g_pad.AddPad(1);
	        g_spResetIdx = g_pad.AddPad(1);
	        g_spCancelSearchIdx = g_pad.AddPad(1);
	        g_spExitYesIdx = g_pad.AddPad(1);
	        g_spExitNoIdx = g_pad.AddPad(1);
	        g_spAppListIdx = g_pad.AddPad(1);


            setPads();
	    }
        
        // GLtext
        glText.cacheText(0.0f, -500.0f, res.getString(R.string.WaitingForPlayer), 0, 30);
        
        // Caches the timer digits once text rendering is ready.
        LoadPreCache();
	}
	
	/**
	 * Starts an offline game on a fresh board seeded with a random value below 10,000,000.
	 */
	void initGame()
	{

		
		g_bFlipping = false;
		g_iShowingInfo = 0;
		g_iGameOverReason = 0;
		
		board.init(false, GameActivity.rand.nextInt(10000000));
		
	}

	///////////////////////////////////////////////////////////////////////////////

	void onOffFinished(int result)
	{
		// The CHECKMATE, TIMEOVER_ME and GIVEUP_ME results clear the stage and show the score;
		// GIVEUP_OPP and TIMEOVER_OPP clear it without the score; anything else counts as a loss.
		boolean bTempShowScore = false;
		boolean bClear = false;
		if ((result == GAMEOVER_TIMEOVER_ME) || (result == GAMEOVER_GIVEUP_ME) || (result == GAMEOVER_CHECKMATE)) // clear
		{
			bTempShowScore = true;
			bClear = true;
		} else if ((result == GAMEOVER_GIVEUP_OPP) || (result == GAMEOVER_TIMEOVER_OPP))
		{
			bClear = true;
		}

		//-------------------------------------------
		// 맥스 스코어 업데이트
		//-------------------------------------------
		if (bTempShowScore) {
			// When the current score has reached the stored best, the best is written to the save
			// data with an immediate backup.
			if (board.MyStoneScore >= board.MaxMyStoneScore) {
				board.MyStoneScore = board.MaxMyStoneScore;
				GameActivity.mSaveGame.iOfflineMaxScore = board.MaxMyStoneScore;
				g_bNeedBackUpNow = true;
			}
		}
		//-------------------------------------------

		board.alertbreathe.vStopBreathe();

		// iResult을 리절트 팝업을 위하여 스테이지를 일찍 끝낸 것 처리
		if (board.iCurStone < 1) {
			// Result codes are 0 win, 1 loss, 2 draw and 3 no result; the result popup and
			// notation list draw sprite 77 plus this code.
			board.me.iResult = 3;
			board.opp.iResult = 3;
		} else if (bClear) {
			// Starts the level-up popup that renderEndingMenuOffline shows when the board reports
			// a score over the best.
			endingLevelUp.generate(1);
			if (GameActivity.mSaveGame.soundDisabled == false)
				Assets.offlineclear.play(0.7f);

			board.me.iResult = 0;
			board.opp.iResult = 1;
		} else {
			if (GameActivity.mSaveGame.soundDisabled == false)
				Assets.soundLose.play(1f);

			board.me.iResult = 1;
			board.opp.iResult = 0;
		}

		// Switching to the offline result screen activates the rematch, exit and menu pads.
		changeGameMode(GAMEMODE_ENDING); // 오프라인 결과 화면
	}

	////////////////////////////////////////////////////////////////////////////////////
	// 멀티플레이 게임 종료 처리
	////////////////////////////////////////////////////////////////////////////////////
	public void onMultiFinished(int signal) {


		// Acts only in online mode. Because the first call switches to the result screen, a second
		// finish signal in the same frame is ignored.
		if (g_iGameMode != GAMEMODE_ONLINE)
			return;


		boolean bWin = false;
		boolean bDraw = false;

		// 그 외의 신호는 패배로 처리
		switch (signal) {
			// GAMEOVER_GIVEUP_ME, GAMEOVER_TIMEOVER_ME and unknown signals match no case, leaving
			// both flags false, which counts as a loss.
			case GAMEOVER_DRAW:
				bDraw = true;
				break;
			// A checkmate is this player's win unless GamoverBehavior marked this side as the
			// loser.
			case GAMEOVER_CHECKMATE:
				g_iGameOverReason = GAMEOVER_CHECKMATE;

				if (board.blose)
					;
				else
					bWin = true;
				break;
			case GAMEOVER_TIMEOVER_OPP:
			case GAMEOVER_GIVEUP_OPP:
				bWin = true;
				break;
			// When lives run out, more life wins and equal life draws.
			case GAMEOVER_NOMORECANDI: {
				if (board.me.iLife == board.opp.iLife)
					bDraw = true;
				else if (board.me.iLife > board.opp.iLife)
					bWin = true;
			}
			break;
		}

		//--------------------
		board.alertbreathe.vStopBreathe();

		// Returns tray blocks to their positions, x = (i*213.3 - 213.3) * ratio, and clears the
		// placement preview.
		for (int i = 0; i < 2; i++) {
			board.block[i].vRestoreBlock((i * 213.3f - 213.3f) * g_fBoardRatio, g_fBlockCenterY);
			board.vClearPrepareColor();
		}
		//--------------------

		GameActivity.mSaveGame.iMinusRating = 0;

		// With iCurStone below 0 no result is recorded: no stats, rating, notation or submission
		// change.
		if (board.iCurStone < 0) {
			board.me.iResult = 3;
			board.opp.iResult = 3;
		} else {
			// 초반 포기 카운트 하기
			if (board.bFriendlyMatch == false && board.iCurStone < 6)
				g_iEarlyGiveUp++;

			//--------------------------------------------
			int iMyRating = GameActivity.mSaveGame.iGetRating();
			// Expected score of this player against the opponent, and the K factor for this
			// player's rating; a win adds K*(1-E) and a loss subtracts K*E.
			float fExpectedScoreMe = EloRating.expectedScore(board.opp.iRating,
					iMyRating);
			float fK = EloRating.kFactor(iMyRating);
			//--------------------------------------------
			if (bDraw) // draw
			{
				// Friendly matches still push to the recent results but do not change the totals
				// or the rating.
				if (board.bFriendlyMatch == false)
					GameActivity.mSaveGame.iDraw++;

				GameActivity.mSaveGame.pushLastResult(1);

				board.me.iResult = 2;
				board.opp.iResult = 2;

			} else if (bWin) {
				// plus rating
				if (board.bFriendlyMatch == false)
					GameActivity.mSaveGame.iWin++;

				GameActivity.mSaveGame.pushLastResult(2);

				board.me.iResult = 0;
				board.opp.iResult = 1;

				// Win example: K = 32 and E = 0.64 give 11.52, truncated to 11. The gain is kept
				// within 1..500 and is 0 in friendly matches.
				int iGetRatingMe = (int) (fK * (1 - fExpectedScoreMe));
				if (iGetRatingMe > 500)
					iGetRatingMe = 500;
				if (iGetRatingMe < 1)
					iGetRatingMe = 1;
				if (board.bFriendlyMatch)
					iGetRatingMe = 0;

				board.me.setRatingAcquired(iGetRatingMe);
				GameActivity.mSaveGame.iRating += iGetRatingMe;

				// A win after a losing streak restarts the streak at 1; otherwise the streak
				// grows.
				if (GameActivity.mSaveGame.iStreak < 0)
					GameActivity.mSaveGame.iStreak = 1;
				else
					GameActivity.mSaveGame.iStreak++;

				if (GameActivity.mSaveGame.soundDisabled == false)
					Assets.soundFanfare.play(0.7f);
			} else {
				// minus rating

				if (board.bFriendlyMatch == false)
					GameActivity.mSaveGame.iLose++;
				GameActivity.mSaveGame.pushLastResult(3);


				board.me.iResult = 1;
				board.opp.iResult = 0;

				// Loss example: K = 32 and E = 0.64 give 20.48, truncated to 20. The deduction is
				// at least 1, and 0 in friendly matches.
				int iGetRatingMe = (int) (fK * (fExpectedScoreMe));
				if (iGetRatingMe < 1)
					iGetRatingMe = 1;

				if (board.bFriendlyMatch)
					iGetRatingMe = 0;

				board.me.setRatingAcquired(-iGetRatingMe);
				GameActivity.mSaveGame.iRating -= iGetRatingMe;

				// A loss after a winning streak restarts the streak at -1; otherwise the negative
				// streak grows.
				if (GameActivity.mSaveGame.iStreak > 0)
					GameActivity.mSaveGame.iStreak = -1;
				else
					GameActivity.mSaveGame.iStreak--;

				if (GameActivity.mSaveGame.soundDisabled == false && GameActivity.bPauseOrStop == false)
					Assets.soundLose.play(1f);
			}


			// Completes the board's record of this game with the opponent's details and this
			// player's result code, then stores it for the notation tab.
			Notation n = board.notation;
			n.oppCountry = board.opp.iCountry;
			n.oppName = board.opp.cName;
			n.oppRating = board.opp.iRating;
			n.iWin = board.me.iResult;
			GameActivity.mSaveGame.pushNotation(n);


			//-------------------------------
			convertFromSaveGameToMe();
			//-------------------------------

			g_bUnlockAchievement = true;
			// Requests sent to other code: unlock achievements and send this player's updated
			// info.
			g_bSendMyInfo = true;

			long iMyHighScore = GameActivity.mSaveGame.iGetRating();
			// The submission string is "wins-losses-draws-country", for example "12-5-1-192",
			// alongside the rating as the score.
			g_strSubmitHighScore = GameActivity.mSaveGame.iWin + "-" + GameActivity.mSaveGame.iLose + "-"
					+ GameActivity.mSaveGame.iDraw + "-"
					+ board.me.iCountry;

			g_lSubmitHighScore = iMyHighScore;
		}

		g_bNeedBackUpNow = true; // 어쨌든 필요할 때 백업.

		// The online result screen clears the move queue and activates the info and menu pads;
		// rematch and exit appear there after 2 s.
		changeGameMode(GAMEMODE_MULTIENDING); // 온라인 결과 화면
	}

	////////////////////////////////////////////////////////////////////////////////////
	// 상대가 돌을 놓았을 때
	////////////////////////////////////////////////////////////////////////////////////
	public void onOpponentPutStone(short sScore) {

		// Applies one opponent move, but only during online play. The score goes to the board, and
		// the game ends when either life is used up.
		if (g_iGameMode != GAMEMODE_ONLINE)
			return;
		g_iShowingInfo = 0;
		// 상대 Info표시 해제

		board.me.strLife = String.valueOf(board.me.iLife); // 내 체력 표시 복귀


		// The board turns the opponent's score into its effect on this game.
		board.vPutOpponentScore(sScore);

		if (board.me.iLife <= 0 || board.opp.iLife <= 0)
			onMultiFinished(GAMEOVER_NOMORECANDI);
	}
	/////////////////////////////////////////////////////////////////////////////////


	void onSurfaceChanged() {
		// Recomputes the virtual size after a surface change. Once loading has finished, it also
		// redoes the board layout exactly as initApp does and repositions the pads.
		if (guiCam != null)
			guiCam.setViewportAndMatrices();

		g_fSW = glGraphics.getWidth() * 800.0f / glGraphics.getHeight();
		g_fSH = 800.0f;

		g_fCW = g_fSW / 2.0f;
		g_fCH = g_fSH / 2.0f;

		// Before loading finishes there is no board yet, so only the camera and virtual size are
		// updated.
		if (g_iLoadingState == 100) {
			//-----------------------
			// calculate center
			//-----------------------
			g_fBlockRatio = 0.6f;
			g_fBoardRatio = g_fSW / 640.0f;

			g_fWidthRatio = g_fBoardRatio;
			if (550.0f < g_fBoardRatio * 640) {
				// 0.859375 is 550/640, the same cap used in initApp.
				g_fBoardRatio = 0.859375f;
				g_fBlockRatio = 0.5f;
			}

			g_fBoardCenterY = -(300.0f - g_fBoardRatio * 32.0f - 320.0f * g_fBoardRatio);

			g_fBlockCenterY = 400
					- (g_fSH -
					(32.0f * g_fBoardRatio + 100.0f + 640.0f * g_fBoardRatio) )/2;

			//-----------------
			// 적용
			//-----------------
			board.g_fBoardRatio = g_fBoardRatio;
			board.g_fBlockCenterY = g_fBlockCenterY;
			board.g_fBlockRatio = g_fBlockRatio;
			board.g_fBoardCenterY = g_fBoardCenterY;

			for (int i = 0; i < 3; i++) {
				board.block[i].vSetRatio(board.g_fBlockRatio, board.g_fBlockCenterY, board.g_fBoardRatio);
			}

			// 한편 이 함수는 패드 정렬도 같이 해주어야 한다.
			setPads();
		}
	}

	////////////////////////////////////////////////////////////////////////////////////
	// 터치 입력 처리
	////////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Converts a touch into the centred virtual space and forwards it to the pad manager as
		// began, moved or ended. It always consumes the event except when there are no pads.
		int iWidth = glGraphics.getWidth();
		int iHeight = glGraphics.getHeight();
		int action = event.getAction();

		// While loading, any finger lift only requests the more-apps view; pads do not exist yet.
		if (g_iGameMode == GAMEMODE_LOADING) {
			if ((action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_POINTER_UP
					|| action == MotionEvent.ACTION_CANCEL
					|| action == MotionEvent.ACTION_OUTSIDE)) {
				g_bShowMoreApps = true;
			}
			return true;
		}

		if (g_pad == null)
			return false;

		boolean bEnded = false;
		boolean bBegan = false;
		boolean bMoved = false;
		// Cancel and outside events are treated like a lift, so a pad does not stay pressed when
		// the gesture is cut short.
		switch (action) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_OUTSIDE:
				bEnded = true;
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				bBegan = true;
				break;
			case MotionEvent.ACTION_MOVE:
				bMoved = true;
				break;
		}

		// 화면 높이 800 기준 좌표, 원점은 화면 중앙
		float fTx = event.getX() * 800.0f / iHeight;
		// On a 1080x1920 view, a touch at pixel (540, 960) becomes (0, 0), and the top-left corner
		// becomes (-225, -400).
		float fTy = event.getY() * 800.0f / iHeight - 400.0f;
		fTx -= iWidth * 400.0f / iHeight;

		if (bEnded) {
			// The pad manager turns these calls into the isOn, isClick, isDrag and isClicked flags
			// that the process methods poll.
			g_pad.OnEnded(fTx, fTy);
		} else if (bMoved) { // moved
			g_pad.OnMoved(fTx, fTy);
		} else if (bBegan) {
			g_pad.OnBegan(fTx, fTy);
		}

		return true;
	} // end ontouch

	@Override
	public void pause() {
		// Releases the text renderers' resources on pause; resume reloads them.
		if (glText != null)
			glText.release();
		if (glTextThin != null)
			glTextThin.release();
		// Clears the batcher's record of the bound texture, so it does not assume a texture from
		// before the pause is still bound.
		if (batcher != null)
			batcher.boundTexture = null;
	}

	/**
	 * Per-frame entry point: advances the clocks, runs the current mode's process and render pair,
	 * then draws the overlays (hourglass and rank popup), handles the tab pads, and starts a
	 * pending online game.
	 */
	@Override
	public void present(float deltaTime) {
		g_fDT = deltaTime;
		// Caps the step, so after a 0.5 s stall clocks and animations advance by only 0.1 s.
		if (g_fDT > 0.1f)
			g_fDT = 0.1f;
		g_fAppTime += g_fDT;
		g_fModeTime += g_fDT;

		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glClearColor(1, 1, 1, 1);

		// Each mode runs its process step before its render step, so input and state changes of
		// this frame are drawn in the same frame.
		switch (g_iGameMode) {
			case GAMEMODE_LOADING:
				processLoading();
				renderLoading();
				break;
			case GAMEMODE_OFFLINE:
				processOffline();
				renderOffline();
				break;
			case GAMEMODE_ONLINE:
				processOnline();
				renderOnline();
				break;
			case GAMEMODE_ENDING:
				processEndingMenu();
				renderEndingMenu();
				break;
			case GAMEMODE_MULTIENDING:
				processMultiEnding();
				renderMultiEnding();
				break;
			case GAMEMODE_TAB_PROFILE:
				processTabProfile();
				renderTabProfile();
				break;
			case GAMEMODE_TAB_LEADERBOARD:
				processLeaderboard();
				renderLeaderboard();
				break;
			case GAMEMODE_TAB_NOTATION:
				processTabNotation();
				renderTabNotation();
				break;
			case GAMEMODE_TAB_OPTIONS:
				processOptions();
				renderOptions();
				break;
			case GAMEMODE_EXIT:
				processExit();
				renderExit();
				break;
		}

		// The hourglass overlays whatever mode is active; its clock starts only after loading.
		if (g_bAutoMatching) {
			if (g_iLoadingState == 100)
				g_fSandWatchTime += g_fDT;
			renderSandWatch();
		}

		//--------------------------------------------
		if (toast != null) {
			// The rank popup is hidden outside the online result screen and only updated after 3.5
			// s in a mode.
			if (g_iGameMode != GAMEMODE_MULTIENDING)
				toast.bVisible = false;

			if (g_fModeTime > 3.5f) {
				toast.update(g_fDT);

				if (toast.bVisible) {
					batcher
							.beginBatch(Assets.texUI);
					gl.glColor4f(1, 1, 1, 0.6f);
					batcher.drawSpriteScaled(0, -10, 180, 110, Assets.sprBlack);
					batcher.endBatch();
					gl.glColor4f(1, 1, 1, 1f);

					batcher.drawSpriteScaled(0, -50, 1.2f, 1.2f, Assets.sprUI[55]);
					fontWhite.drawText(0, 10, Integer.toString(toast.iRankDisp), 0, 1);
					batcher.endBatch();
				}
			}
		}
		//--------------------------------------------

		// pad
		if (g_pad != null) {
			// Tab switching is handled here, after the mode's own processing; a tab responds only
			// if the current mode activated its pad.
			if (g_iLoadingState >= 100) {

				// Cancelling search stops matching locally and raises the cancel request; the
				// click is consumed even when no search is running.
				ScreenPad pad = g_pad.m_ScreenPad[g_spCancelSearchIdx];
				if (pad.isClicked == true) {
					pad.isClicked = false;
					if (g_bAutoMatching) {
						g_bAutoMatching = false;
						g_bCancelAutomatch = true;
					}
				}

				if (g_pad.GetClicked(g_spProfileTabIdx))
					changeGameMode(GAMEMODE_TAB_PROFILE);

				if (g_pad.GetClicked(g_spLeaderboardTabIdx))
					changeGameMode(GAMEMODE_TAB_LEADERBOARD);

				if (g_pad.GetClicked(g_spNotationTabIdx))
					changeGameMode(GAMEMODE_TAB_NOTATION);

				if (g_pad.GetClicked(g_spOptionsTabIdx))
					changeGameMode(GAMEMODE_TAB_OPTIONS);


			}
		}

		// Read and cleared before use, so PrepareOnlineGame runs once per signal, with the seed
		// restored by subtracting the one that startOnlineGame added.
		if (g_iStartOnlineSignal > 0) {
			int i = g_iStartOnlineSignal;
			g_iStartOnlineSignal = 0;

			PrepareOnlineGame(i - 1);
		}

	}

	/**
	 * Simulated opponent for online games: after a 10 s grace period it rolls every 0.5 s, and on
	 * a hit queues a score like a real opponent move, which processOnline applies on a later
	 * frame.
	 */
	void processAI() {

		if (g_bFlipping)
			return;

		// During the first 10 s only the attack clock runs, so the first attack can count toward a
		// combo.
		if (g_fModeTime < 10f) {
			g_fAIattacktime += g_fDT;
			return;
		}

		if (g_fAIwaittime < 0.5f) {
			g_fAIwaittime += g_fDT;
			g_fAIattacktime += g_fDT;

		} else {
			g_fAIwaittime = 0;

			// Higher opponent ratings make iRand smaller, so a hit (exactly one value out of
			// iRand) becomes more likely.
			int iRand = 200000 / board.opp.iRating; // 800 --> 250의 확률로 공격, 1400 --> 142의 확률로 공격
			Random rand = GameActivity.rand;
			if (rand.nextInt(iRand) == 1) {
				// An attack less than 4 s after the previous one raises the combo; a slower one
				// resets it to 0.
				if (g_fAIattacktime < 4f)
					g_iAIcombo++;
				else
					g_iAIcombo = 0;

				g_fAIattacktime = 0;

				// Base score comes from the board for 10 or 20, then grows with the combo. For
				// example, a base of 30 with combo 2 gives 30 * 1.8 + 10 = 64.
				float multi = board.iGetScore(rand.nextInt(2) * 10 + 10);

				int add = g_iAIcombo * 5;

				multi *= g_iAIcombo * 0.4f + 1.0f;

				queue.putMove((short) (multi + add));

			}
		}
	}

	/**
	 * Two-tap emoticon picker on the open menu: the first tap picks a page of three, the second
	 * picks one on that page and sends it, subject to rate limits. Every path after a pick closes
	 * the menu.
	 */
	void processEmoticon() {
		emoticonMe.update(g_fDT);
		emoticonOpp.update(g_fDT);

		// pad
		int emoticon = 0;
		// If several buttons report a click in one frame, the last checked one wins.
		if (g_pad.GetClicked(g_spEmoticon1Idx))
			emoticon = 1;
		if (g_pad.GetClicked(g_spEmoticon2Idx))
			emoticon = 2;
		if (g_pad.GetClicked(g_spEmoticon3Idx))
			emoticon = 3;

		if (emoticon < 1)
			return;
		if (emoticon > 3)
			return;

		////////////////////////////////////////////////////
		// 이모티콘 단계가 정해지지 않은 경우 먼저 단계를 정한다
		if (g_iEmoticonDepth < 1) {
			// Example: tapping the second button first selects page 2; the buttons then show that
			// page's three emoticons.
			g_iEmoticonDepth = emoticon;
			return;
		}

		/////////////////////////////////////////////////////
		// 온라인 결과 화면이 아니면 5초 간격, 최대 3개까지만 보낸다
		if (g_iGameMode != GAMEMODE_MULTIENDING &&
				(g_fAppTime <= g_fLastEmoticonTime + 5 || g_iEmoticonCount >= 3)) {
			// The count resets only when a new online game is prepared; the result screen has
			// neither limit.
			toggleMenu();
			return;
		}
		////////////////////////////////////////////////////////

		g_fLastEmoticonTime = g_fAppTime;

		// Page and button combine into a value from 1 to 9: page 2, button 3 gives 2*3 - 3 + 3 =
		// 6.
		byte iEmoticon = (byte) (g_iEmoticonDepth * 3 - 3 + emoticon);
		if (iEmoticon <= 0 || iEmoticon >= 10) {
			toggleMenu();
			return;
		}

		// Stored for sending and shown locally in this player's bubble.
		g_iEmoticonToSend = iEmoticon;
		emoticonMe.generate(iEmoticon);
		g_iEmoticonCount++;

		toggleMenu();
	}

	/**
	 * Offline result screen: the board keeps animating underneath, Rematch starts a new offline
	 * game and Exit raises the exit request.
	 */
	void processEndingMenu() {
		gameFrameMove();

		if (g_pad.GetClicked(g_spRematchIdx)) {
			initGame();
			changeGameMode(GAMEMODE_OFFLINE);
		}

		if (g_pad.GetClicked(g_spExitIdx))
			g_bWantToExit = true;
	}

	/**
	 * Advances the two pulse values and eases the popup in: each frame the shift drops by 6*dt of
	 * itself plus 0.001, stopping at 0.
	 */
	void processEndingMenuAnimation() {
		endingGPSize.update(g_fDT * 0.05f, 1.05f, 1.0f);
		endingVSFont.update(g_fDT * 0.05f, 1.0f, 0.95f);

		if (g_fEndingPopupShift > 0) {
			g_fEndingPopupShift -= g_fEndingPopupShift * g_fDT * 6.0f + 0.001f;
			if (g_fEndingPopupShift < 0)
				g_fEndingPopupShift = 0;
		}
	}

// From here: the handling of the leaderboard, notation and
// profile tabs, the options and multiplayer ending menus, the move queue, and the board drawing.

	void processLeaderboard(){
		// Scroll handling for the leaderboard list, whose rows are 70 units tall. The list scrolls
		// only when it holds more than 6 rows; the maximum scroll is maxindex*70 - 464.
		ScreenPad sPad = g_pad.m_ScreenPad[g_spScrollIdx];

		if (sPad.isClicked) {			
			LeaderboardScroll ts = tabinfoLeaderboard;

			if (ts.maxindex > 6) {
				// Scroll follows the finger from where the last gesture left it; sy - cy is the
				// distance from the start, so moving the finger up scrolls down the list.
				ts.scroll = ts.scrollLast + sPad.sy - sPad.cy;
				
				// Releasing more than 84 units past the end requests more entries while fewer than
				// 100 are loaded. With 20 rows the limit is 936, and a release beyond 1020
				// triggers it.
				if (ts.scroll > ts.maxindex * 70 - 464) {
					if (ts.scroll > ts.maxindex * 70 - 380){
						if (ts.maxindex < 100) g_bLoadMoreLeaderboard = true;
					}
					ts.scroll = ts.maxindex * 70 - 464;				
				}
				// Pulling more than 70 units above the top requests a refresh before the scroll is
				// clamped back to 0.
				if (ts.scroll < 0.f) {
					if (ts.scroll < -70.f) g_bWantToRefreshHighScore = true;
					ts.scroll = 0.f;
				}		
				ts.scrollLast = ts.scroll;

			}
			
			sPad.isClicked = false;
		}

		if (sPad.isOn) {
			LeaderboardScroll ts = tabinfoLeaderboard;
			if (ts.maxindex > 6) {
				// Velocity is the running average of the per-frame movement, used for the fling
				// after release; no clamp applies while the finger is down.
				ts.scrollV = (ts.scrollV + (ts.scrollLast + sPad.sy - sPad.cy - ts.scroll)) * 0.5f;
				ts.scroll = ts.scrollLast + sPad.sy - sPad.cy;
			}
		}

		else {
			LeaderboardScroll ts = tabinfoLeaderboard;

			ts.scroll += ts.scrollV;

			// After release the list coasts, losing 5% of its speed per frame and stopping once
			// the speed is within 1 unit.
			if (ts.scrollV > 1.f || ts.scrollV < -1.f)
				ts.scrollV *= 0.95f;
			else
				ts.scrollV = 0.f;
			if (ts.scroll > ts.maxindex * 70 - 464)
				ts.scroll = ts.maxindex * 70 - 464;
			if (ts.scroll < 0.f)
				ts.scroll = 0.f;
			ts.scrollLast = ts.scroll;
		}
	}


	/**
	 * Counts frames in loading mode. It runs Assets.load once, on the third frame, and from the
	 * fifth frame waits for the exit condition below before setup.
	 */
	void processLoading(){
		g_iFrameCount += 1;
		
		if (g_iFrameCount == 3) {
			Assets.load(glGame);
		}
		else if (g_iFrameCount > 4) {
			// Loading lasts at least 2.5 s. It ends as soon as the state is already loaded or
			// there is no sign-in in progress, and at 7 s in any case.
			if (g_fModeTime > 2.5f && (g_fModeTime > 7.f || GameActivity.mAlreadyLoadedState || (!GameActivity.bSignedIn && !GameActivity.bConnecting))) {
				initApp();
				changeGameMode(GAMEMODE_TAB_PROFILE);
				// From here on, present handles tab pads and onSurfaceChanged relayouts the board.
				g_iLoadingState = 100;
				g_bNeedToSignInAfterInitApp = true;
			}
		}
		
	}
	
	/**
	 * Online result screen: the board keeps animating and emoticons stay available; the rematch
	 * and exit pads turn on after 2 s. At most one button action is handled per frame.
	 */
	void processMultiEnding(){
		gameFrameMove();
		processEmoticon();
		
		if (g_fModeTime > 2.0f) {
			if (!g_pad.GetPadInfo(g_spRematchIdx).isActive) g_pad.ActivatePad(g_spRematchIdx);
			if (!g_pad.GetPadInfo(g_spExitIdx).isActive) g_pad.ActivatePad(g_spExitIdx);
			
		}
		
		// Runs after the 2 s activation, so a missing opponent keeps the rematch pad off even once
		// it would be shown.
		if ((gameState == kGameStateDisconnected) || (gameState == kGameStateNone)) {
			g_pad.DeActivatePad(g_spOppInfoIdx);
			g_pad.DeActivatePad(g_spRematchIdx);
		}
		
		if (g_pad.GetClicked(g_spRematchIdx)) {
			// A rematch is not requested again while one is pending, nor after two early give-ups;
			// the tap is consumed either way.
			if ((gameState != kGameStateRequestingForRematch) && (g_iEarlyGiveUp < 2)) g_bWantToRematch = true;
			return;
		}
		
		if (g_pad.GetClicked(g_spExitIdx)) {
				g_bWantToExit = true;
				return;
		}
		if (g_pad.GetClicked(g_spMyInfoOnlineIdx)) {
			if (g_iShowingInfo == 1) g_iShowingInfo = 0;
			else g_iShowingInfo = 1;
		}
		if (g_pad.GetClicked(g_spOppInfoIdx)) {
			if (g_iShowingInfo == 2) g_iShowingInfo = 0;
			else g_iShowingInfo = 2;
		}
		if (g_pad.GetClicked(g_spCloseInfoIdx)) {
			g_iShowingInfo  =0;
			return;
		}		
		if (g_pad.GetClicked(g_spToggleMenuTopIdx)) {
			toggleMenu();
			return;
		}
		
		// Against the simulated opponent, the state drops to kGameStateNone after 5 s, which hides
		// the opponent and disables rematch.
		if (g_bAIOnlineMode) {
			if (g_fModeTime > 5.f) {
				gameState = kGameStateNone;
			}
		}

	}
	
	/**
	 * Options input: the reset pad is offered only when signed in, with state loaded, a rating
	 * below 10000 and fewer than 3 resets. Only one toggle is applied per frame.
	 */
	void processOptions(){
		
		if (GameActivity.bSignedIn) {
			if ((GameActivity.mAlreadyLoadedState) && ((GameActivity.mSaveGame.iGetRating() < 10000) && (GameActivity.mSaveGame.iReset < 3))) {
				if (!g_pad.m_ScreenPad[g_spResetIdx].isActive) g_pad.ActivatePad(g_spResetIdx);
			}
			else {
				if (g_pad.m_ScreenPad[g_spResetIdx].isActive) g_pad.DeActivatePad(g_spResetIdx);
			}
		}
		else {
			if (g_pad.m_ScreenPad[g_spResetIdx].isActive) g_pad.DeActivatePad(g_spResetIdx);
		}
		
		
		// Music starts or pauses at once. The sound flag is instead checked by each later play
		// call.
		if (g_pad.GetClicked(g_spMusicIdx)) {
			GameActivity.mSaveGame.musicDisabled = !GameActivity.mSaveGame.musicDisabled;
			
			if (!GameActivity.mSaveGame.musicDisabled) Assets.music.play();
			else Assets.music.pause();
			
			g_bNeedBackUp = true;
		}
		else if (g_pad.GetClicked(g_spSoundIdx)) {
			GameActivity.mSaveGame.soundDisabled = !GameActivity.mSaveGame.soundDisabled;
			
			g_bNeedBackUp = true;
		}
		else if (g_pad.GetClicked(g_spbThemeMoonIdx)) {
			GameActivity.mSaveGame.bThemeMoon = !GameActivity.mSaveGame.bThemeMoon;
			
			g_bNeedBackUp = true;
		}
		
		else if (g_pad.m_ScreenPad[g_spResetIdx].isActive && g_pad.GetClicked(g_spResetIdx)){
			g_pad.DeActivatePad(g_spResetIdx);
			g_bWantToReset = true;			
		}
		
	}

	/**
	 * Applies up to ten queued opponent moves in one call.
	 */
	void processQueue(){
		if (queue == null) return;
		
		for (int t = 0; t < 10; t++) {
			MoveEntry e = queue.getMove();
			if (e != null) {
				onOpponentPutStone(e.moveCode);
			}
		}
	}	
	
	/**
	 * Notation list input: a tap with under 10 units of movement selects a row, a longer gesture
	 * scrolls, and released flings coast. This matches processLeaderboard, without the refresh and
	 * load-more requests.
	 */
	void processTabNotation(){
	    ScreenPad sPad=g_pad.m_ScreenPad[g_spScrollIdx];
	    
	    if (sPad.isClicked){
	    	if (sPad.sy - sPad.cy < 10 && sPad.cy - sPad.sy < 10){
	    		// straight click: consume it and select the touched item
	    		g_pad.GetClicked(g_spScrollIdx);
	    		// Row index from the tap: cy = -150 with scrollLast 0 gives (-150 + 220) / 70 = 1.
	    		// Indices outside the stored count are ignored.
	    		int currentIndex=(int)(sPad.cy+tabinfoNotation.scrollLast+220.f)/70;
	    		
	    		if (currentIndex>=0 && currentIndex<tabinfoNotation.maxindex){
	    			tabinfoNotation.index=currentIndex;
	    		}		
	    	}
	    	else {
	    		if (tabinfoNotation.maxindex>6){
		    		
		    		tabinfoNotation.scroll=tabinfoNotation.scrollLast+sPad.sy-sPad.cy;
		    		if (tabinfoNotation.scroll > tabinfoNotation.maxindex* 70 - 464 ) tabinfoNotation.scroll =  tabinfoNotation.maxindex * 70 - 464;
		    		if (tabinfoNotation.scroll <0.f) tabinfoNotation.scroll=0.f;
		    		tabinfoNotation.scrollLast=tabinfoNotation.scroll;		    		
	    		}
	    			
	    	}
	    	
	    	sPad.isClicked=false;
	    }
        	
	    if (sPad.isOn){
	    	if (tabinfoNotation.maxindex>6){
		    	tabinfoNotation.scrollV=(tabinfoNotation.scrollV+(tabinfoNotation.scrollLast+sPad.sy-sPad.cy-tabinfoNotation.scroll))*0.5f;
		    	tabinfoNotation.scroll=tabinfoNotation.scrollLast+sPad.sy-sPad.cy;
	    	}
	    } 
	    
	    else{
	    	tabinfoNotation.scroll+=tabinfoNotation.scrollV;
	    	
			
			if (tabinfoNotation.scrollV>1.f ||  tabinfoNotation.scrollV<-1.f) 
				tabinfoNotation.scrollV*=0.95f;
			else  tabinfoNotation.scrollV=0.f;
			
			if (tabinfoNotation.scroll > tabinfoNotation.maxindex * 70 - 464 ) tabinfoNotation.scroll =  tabinfoNotation.maxindex * 70 - 464;
			if (tabinfoNotation.scroll <0.f) tabinfoNotation.scroll=0.f;			
			tabinfoNotation.scrollLast=tabinfoNotation.scroll;
	    }
		
	}
	
	/**
	 * Profile tab input. The rate prompt is raised once per session, after this session has
	 * played, when exactly 5 games are recorded and the streak is positive.
	 */
	void processTabProfile(){
		if (g_fModeTime > 0.5f && g_bPlayedOnce && !g_bShownRateIcon && GameActivity.mSaveGame.getGameCount() == 5 && GameActivity.mSaveGame.iStreak > 0 ) {
			g_bShownRateIcon = true;
			
			g_bGoToRate = true;
		}
		
		if (g_pad.GetClicked(g_spChannelIdx)) {
			g_bWantToChannel = true;			
			return;
		}
		
		// Offline play cannot start while an online round is pending or active.
		if (g_pad.GetClicked(g_spOfflineIdx)) {
			if ((gameState == kGameStateWaitingForRoundInfo) || (gameState == kGameStateActive)){
				return;
			}
			initGame();
			changeGameMode(GAMEMODE_OFFLINE);
		}
		
		// An online search is requested only when none is already running.
		if (g_pad.GetClicked(g_spOnlineIdx)) {
			if (!g_bAutoMatching) {
				g_bStartOnlineMatch = true;
			}
		}
		
		if (g_pad.GetClicked(g_spAchievementIdx)) {
			g_bShowAchievements = true;			
		}
		
		if (g_pad.GetClicked(g_spRateIdx)) {
			g_bWantToRate = true;
		}
		
	}
	
	/**
	 * Fills the view with the theme colour, easing the shared fR, fG, fB each frame by 10*dt of
	 * the gap to the target. At 60 fps that is about 17% of the gap per frame.
	 */
	void renderBackground() {
		GL10 gl = glGraphics.getGL();

		// draw board
		// first layer
		batcher.beginBatch(Assets.texBoard);
		// The dark theme's target is 46 for each channel; the light theme's target is 255, 250,
		// 226.
		if (GameActivity.mSaveGame.bThemeMoon) {
			// shift colors
			fR += (46.f - fR) * g_fDT * 10.f;
			fG += (46.f - fG) * g_fDT * 10.f;
			fB += (46.f - fB) * g_fDT * 10.f;
		}
		else {
			// shift colors
			fR += (255.f - fR) * g_fDT * 10.f;
			fG += (250.f - fG) * g_fDT * 10.f;
			fB += (226.f - fB) * g_fDT * 10.f;			
		}
		gl.glColor4f(fR / 255.f, fG / 255.f, fB / 255.f, 1);
		// sprBoard[1] is scaled by a tenth of the width and by 80, which covers the view.
		batcher.drawSpriteScaled(0, 0, g_fSW * 0.1f, 80, Assets.sprBoard[1]);
		batcher.endBatch();

		gl.glColor4f(1, 1, 1, 1);
		
	}
	
	/**
	 * Draws the play area in layers: background, translucent board, preview tiles, placed tiles,
	 * tray blocks, game-over fade and the score popup. Later layers draw over earlier ones.
	 */
	void renderBoard() {
		GL10 gl = glGraphics.getGL();


		renderBackground();
		
		// draw board
		// second layer
		batcher.beginBatch(Assets.texBoard);
		// Equal values in all four channels act as a uniform fade under premultiplied blending:
		// 0.25 in the dark theme, 0.4 in the light one.
		if (GameActivity.mSaveGame.bThemeMoon) gl.glColor4f(0.25f, 0.25f, 0.25f, 0.25f);
		else gl.glColor4f(.4f, .4f, .4f, .4f);
		batcher.drawSpriteScaled(0, g_fBoardCenterY, g_fBoardRatio, g_fBoardRatio, Assets.sprBoard[0]);
		batcher.endBatch();

		gl.glColor4f(.6f, .6f, .6f, .6f);

		// draw previewing tiles
		for (int i = 0; i < 10; i++) {
			// Cells with a preview colour, set while dragging, are drawn with one grey sprite at
			// 0.6 alpha.
			for (int j = 0; j < 10; j++) {
				GameBlock aBlock = board.tile[i][j];

				int RTX = aBlock.x;
				int RTY = aBlock.y;

				if (aBlock.prepareColor > -1) {
					// A cell's centre is ((x - 5) * 64 + 32.5) * ratio. At ratio 1, column 0 is at
					// -287.5 and column 9 at 288.5; y is also offset by the board centre.
					batcher.drawSpriteScaled((RTX - 5) * 64 * g_fBoardRatio + 32.5f * g_fBoardRatio, (RTY - 5) * 64 * g_fBoardRatio + g_fBoardCenterY + 32.5f * g_fBoardRatio, g_fBoardRatio, g_fBoardRatio, Assets.sprBlock[7]);

				}
			}
		}

		batcher.endBatch();
		gl.glColor4f(1, 1, 1, 1);

		// actual board
		if (!board.bGameOveridenty||g_bFlipping) {
			// Placed tiles use their own scale, so pop animations show. During the game-over fade
			// they are hidden unless a flip is still running.
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					GameBlock aBlock = board.tile[i][j];

					int RTX = aBlock.x;
					int RTY = aBlock.y;
					float fScaleX = aBlock.sx;
					float fScaleY = aBlock.sy;		
					int	blockColor = aBlock.rcolor;

					if (blockColor > -1) {
						batcher.drawSpriteScaled((RTX - 5) * 64 * g_fBoardRatio + 32.5f * g_fBoardRatio, (RTY - 5) * 64 * g_fBoardRatio + g_fBoardCenterY + 32.5f * g_fBoardRatio, g_fBoardRatio * fScaleX, g_fBoardRatio * fScaleY, Assets.sprBlock[blockColor]);
					}
				}
			}			
		}

		// Each tray block holds a 3x3 pattern of cells, each with its own position, skipping cells
		// with colour -1.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 9; j++) {
				BlockPattern aBlock = board.block[i];
				int blockColor = aBlock.blockcolor[j].color;
				float fScale = aBlock.g_fBlockRatio;

				if (blockColor != -1) {
					batcher.drawSpriteScaled((aBlock.blockcolor[j].x), (aBlock.blockcolor[j].y), g_fBoardRatio * fScale, g_fBoardRatio * fScale,
							Assets.sprBlock[blockColor]);
				}
			}
		}

		batcher.endBatch();
		
		// During game over every filled cell is covered with a grey sprite at its own fade alpha.
		// Each cell's batch is flushed right after its colour is set, so cells do not share one
		// alpha.
		if (board.bGameOveridenty) {
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					GameBlock aBlock = board.tile[i][j];							
					
					if (aBlock.rcolor > -1){
						gl.glColor4f(aBlock.fGameOverAlpha, aBlock.fGameOverAlpha, aBlock.fGameOverAlpha, aBlock.fGameOverAlpha);
						batcher.drawSpriteScaled((i - 5) * 64 * g_fBoardRatio + 32.5f * g_fBoardRatio, (j - 5) * 64 * g_fBoardRatio + g_fBoardCenterY + 32.5f * g_fBoardRatio, g_fBoardRatio, g_fBoardRatio, Assets.sprBlock[7]);
						batcher.endBatch();
					}					
				}
			}				
			
			batcher.endBatch();
			gl.glColor4f(1, 1, 1, 1);		
		}		
		
		
		// score popup
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(board.fScoreAlpha, board.fScoreAlpha, board.fScoreAlpha, board.fScoreAlpha);
		
		// The last placement's score is drawn over the cell where it landed, raised by fShiftY and
		// faded by fScoreAlpha.
		if (board.bShowScore) {
			strBuffer.setLength(0);
			strBuffer.append(board.pushScore);
			fontWhite.drawText(((board.RPreX - 5) * 64) * g_fBoardRatio + 32.5f * g_fBoardRatio, (board.RPreY - 5) * 64 * g_fBoardRatio + g_fBoardCenterY + 32.5f * g_fBoardRatio - board.fShiftY,
					strBuffer.toString(), 0, 0.5f);			
		}
		
		batcher.endBatch();
		
		gl.glColor4f(1, 1, 1, 1);
		
	}

    /**
     * Draws the four tabs at their pads. The current mode's tab uses a different backdrop sprite,
     * every tab is drawn 3 units lower, and pressed tabs shift 3 more.
     */
    void renderBottomTab() {
        batcher.beginBatch(Assets.texUI);

        float offShift = 3.0f;
        float shift = 0.0f;

        ScreenPad pad = g_pad.m_ScreenPad[g_spProfileTabIdx];
        if (pad.isOn) {
            shift = offShift;
        } else {
            shift = 0.0f;
        }

        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[g_iGameMode == GAMEMODE_TAB_PROFILE ? 39 : 26]);
        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[21]);

        pad = g_pad.m_ScreenPad[g_spLeaderboardTabIdx];
        if (pad.isOn) {
            shift = offShift;
        } else {
            shift = 0.0f;
        }

        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[g_iGameMode == GAMEMODE_TAB_LEADERBOARD ? 39 : 26]);
        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[25]);

        pad = g_pad.m_ScreenPad[g_spNotationTabIdx];
        if (pad.isOn) {
            shift = offShift;
        } else {
            shift = 0.0f;
        }

        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[g_iGameMode == GAMEMODE_TAB_NOTATION ? 39 : 26]);
        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[20]);

        pad = g_pad.m_ScreenPad[g_spOptionsTabIdx];
        if (pad.isOn) {
            shift = offShift;
        } else {
            shift = 0.0f;
        }

        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[g_iGameMode == GAMEMODE_TAB_OPTIONS ? 39 : 26]);
        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[23]);

        batcher.endBatch();
    }

    /**
     * Draws the top strip, with height pushing it up off the screen for the toggle animation.
     * Online it shows lives, names, flags and the clock; offline it shows current and best scores.
     * Bomb and empty-life effects are drawn in both cases.
     */
    void renderDashBoard(float height) {
        // The online result screen always shows the strip in place.
        if (g_iGameMode == GAMEMODE_MULTIENDING) {
            height = 0;
        }

        boolean bOnline = board.bOnlineMode;

        batcher.beginBatch(Assets.texUI);

        float x, y;

        y = -340 - height;

        float rectHeight = 42;

        float yTop = y;
        y -= rectHeight;

        if (bOnline) {
            // Life bars are 70 units wide at full life and shrink in proportion, anchored at ±180.
            // The sprite switches while a life animation runs.
            x = 70.0f * board.me.iLife / GameBoard.MAX_LIFE;
            batcher.drawSpriteAnchored(-180, y + 72, x, 1.0f, 1, Assets.sprUI[(board.bomb[1].bLifeAnimate == false) ? 85 : 86]);
            x = 70.0f * board.opp.iLife / GameBoard.MAX_LIFE;
            // the opponent's side is not drawn in game states 0 and 9
            if (gameState != kGameStateNone && gameState != kGameStateDisconnected)
                batcher.drawSpriteAnchored(180, y + 72, x, 1.0f, 2, Assets.sprUI[(board.bomb[0].bLifeAnimate == false) ? 85 : 86]);

            fontYellow.drawText(-130, yTop, board.me.strLife, 1, 0.4f);
            if (gameState != kGameStateNone && gameState != kGameStateDisconnected)
                fontYellow.drawText(130, yTop, board.opp.strLife, 2, 0.4f);
        } else {
            // Offline, the current score and the best score are drawn at their own pulsing scales
            // from the board.
            strBuffer.setLength(0);
            strBuffer.append(board.MyStoneScore);
            fontYellow.drawText(-120, y + 45, strBuffer.toString(), 0, board.fMyScaleRatio);
            batcher.drawSpriteScaled(-120, y, 1.0f, 1.0f, Assets.sprUI[92]);

            strBuffer.setLength(0);
            strBuffer.append(board.MaxMyStoneScore);
            fontYellow.drawText(120, y + 45, strBuffer.toString(), 0, board.fMyMaxScaleRatio);
            batcher.drawSpriteAnchored(120, y, 1.0f, 1.0f, 0, Assets.sprUI[87]);

        }

        if (bOnline) {
            batcher.drawSprite(0, y - 1, Assets.sprUI[47]);

            batcher.drawSpriteScaled(-180, yTop, 0.83f, 0.83f, Assets.sprUI[10]);
            batcher.drawSpriteScaled(-180, yTop, 0.83f, 0.83f, Assets.sprUI[12]);

            if (gameState != kGameStateNone && gameState != kGameStateDisconnected)
                batcher.drawSpriteScaled(180, yTop, 0.83f, 0.83f, Assets.sprUI[11]);
        }

        float shift;
        ScreenPad pad = g_pad.m_ScreenPad[g_spToggleMenuTopIdx];
        if (pad.isOn) {
            shift = 3.0f;
        } else {
            shift = 0.0f;
        }

        // The toggle button is larger offline and lowered by 30 units there.
        float fSize = (bOnline == false) ? 1.2f : 0.9f;

        batcher.drawSpriteScaled(shift + 0.0f, shift + -318 - height - (bOnline == false ? 30 : 0), fSize, fSize, Assets.sprUI[93]);

        batcher.endBatch();

        if (bOnline) {
            batcher.beginBatch(Assets.texUI);

            if (gameState != kGameStateNone && gameState != kGameStateDisconnected)
                batcher.drawSpriteScaled(180, yTop, 0.83f, 0.83f, Assets.sprUI[12]);

            batcher.endBatch();
        }

        batcher.beginBatch(Assets.texBoard);

        float fSmallScoreRatio = 0.4f;
        for (int u = 0; u < 2; u++) {
            BombEffect bomb = board.bomb[u];

            if (bomb.bBomb != false) {
                batcher.drawSpriteScaled(bomb.x, bomb.y, fSmallScoreRatio, fSmallScoreRatio, Assets.sprBoard[bomb.BombIdx]);
            }
        }

        batcher.endBatch();

        // Empty-life flashes use premultiplied fading, with all four channels set to the effect's
        // alpha.
        for (int u = 0; u < 2; ++u) {
            if (board.bomb[u].bLife != false) {
                GL10 gl = glGraphics.getGL();
                gl.glColor4f(board.bomb[u].emptyAlpha, board.bomb[u].emptyAlpha, board.bomb[u].emptyAlpha,
                        board.bomb[u].emptyAlpha);
                batcher.beginBatch(Assets.texBoard);
                batcher.drawSpriteScaled(board.bomb[u].x, board.bomb[u].y, board.bomb[u].eScaleRatio, board.bomb[u].eScaleRatio,
                        Assets.sprBoard[15]);

                batcher.endBatch();
            }
        }

        glGraphics.getGL().glColor4f(1.0f, 1.0f, 1.0f, 1f);

        if (bOnline) {
            batcher.beginBatch(Assets.world);
            batcher.drawSpriteScaled(-46, y - 2, 0.75f, 0.75f, Assets.g_sprWorld[board.me.iCountry]);
            if (gameState != kGameStateNone && gameState != kGameStateDisconnected)
                batcher.drawSpriteScaled(46, y - 2, 0.75f, 0.75f, Assets.g_sprWorld[board.opp.iCountry]);

            batcher.endBatch();
        }

        BeginFontColor();

        if (bOnline) {
            glText.drawTextFit(-76.0f, y - 3, board.me.cName, 2, 20,
                    g_fCW * 0.5f - 38.0f);
            if (gameState != kGameStateNone && gameState != kGameStateDisconnected)
                glText.drawTextFit(76.0f, y - 3, board.opp.cName, 1, 20,
                        g_fCW * 0.5f - 38.0f);

            // The clock shows whole minutes and seconds clamped to 0..59 to stay inside strTime.
            // For example, 125.7 s shows 02:05, and a negative time left shows 00:00.
            int iMinute = (int) (board.me.fTimeLeft) / 60;
            int iSecond = (int) (board.me.fTimeLeft) % 60;

            if (iMinute < 0) {
                iMinute = 0;
            }

            if (iMinute > 59) {
                iMinute = 59;
            }

            if (iSecond < 0) {
                iSecond = 0;
            }

            if (iSecond > 59) {
                iSecond = 59;
            }

            y = yTop - 10;
            glText.drawText(-20, y, strTime[iMinute], 0, 20);
            glText.drawText(0, y, ":", 0, 20);
            glText.drawText(20, y, strTime[iSecond], 0, 20);

        }

        EndFontColor();
    }

    /**
     * Draws the open menu, with offset sliding it away for the toggle animation. Bottom and top
     * bars are stretched to the width, menu buttons are drawn only while their pads are active,
     * and the three emoticons come from the chosen page.
     */
    void renderDashBoardMenu(float offset) {
        batcher.beginBatch(Assets.texUI);

        // Bars are 466 units wide at scale 1, so g_fSW/466 stretches them to the screen width.
        if (board.bOnlineMode)
            batcher.drawSpriteScaled(0, 344f + offset, g_fSW / 466f, 1f, Assets.sprUI[9]);

        if (g_iGameMode != GAMEMODE_MULTIENDING) {
            // The top bar is the same sprite rotated 180 degrees, 34 units below the top edge.
            batcher.drawSpriteRotated(0, -g_fCH + 34f - offset, g_fSW / 466f, 1f, 180, Assets.sprUI[9]);
        }

        float shift = 0.0f;
        float shift2 = 3.0f;

        ScreenPad pad = g_pad.m_ScreenPad[g_spTopLeftIdx];
        if (pad.isActive) {
            if (pad.isOn) {
                shift = shift2;
            } else {
                shift = 0.0f;
            }

            batcher.drawSprite(pad.x + shift, pad.y + shift - offset, Assets.sprUI[58]);
        }

        pad = g_pad.m_ScreenPad[g_spTopRightIdx];
        if (pad.isActive) {
            if (pad.isOn) {
                shift = shift2;
            } else {
                shift = 0.0f;
            }

            batcher.drawSprite(pad.x + shift, pad.y + shift - offset, Assets.sprUI[58]);
        }

        if (g_iGameMode != GAMEMODE_MULTIENDING) {
            pad = g_pad.m_ScreenPad[g_spToggleMenuTopIdx];
            if (pad.isActive) {
                if (board.bOnlineMode == false) {
                    if (pad.isOn) {
                        shift = shift2;
                    } else {
                        shift = 0.0f;
                    }

                    batcher.drawSprite(0.0f + shift, -340 - offset - 20 + shift, Assets.sprUI[93]);
                } else {
                    if (pad.isOn) {
                        shift = shift2;
                    } else {
                        shift = 0.0f;
                    }

                    batcher.drawSprite(0.0f + shift, -340 - offset - 20 + shift, Assets.sprUI[93]);
                }
            }
        }

        batcher.endBatch();

        if (g_iGameMode == GAMEMODE_MULTIENDING) {
            renderDashBoard(0f);
        }

        batcher.beginBatch(Assets.world);

        pad = g_pad.m_ScreenPad[g_spEmoticon1Idx];
        if (pad.isActive) {
            if (pad.isOn) {
                shift = shift2;
            } else {
                shift = 0.0f;
            }

            // With no page chosen the buttons show page starts 0, 4 and 8. With page d they show
            // 3d-3, 3d-2 and 3d-1; for example page 2 shows 3, 4 and 5.
            int iIdx = (g_iEmoticonDepth < 1) ? 0 : 3 * g_iEmoticonDepth - 3;

            batcher.drawSprite(pad.x + shift, pad.y + offset + shift, Assets.sprEmoticon[(iIdx < 0) ? 0 : iIdx]);
        }

        pad = g_pad.m_ScreenPad[g_spEmoticon2Idx];
        if (pad.isActive) {
            if (pad.isOn) {
                shift = shift2;
            } else {
                shift = 0.0f;
            }

            int iIdx = (g_iEmoticonDepth < 1) ? 4 : 3 * g_iEmoticonDepth - 2;

            batcher.drawSprite(pad.x + shift, pad.y + offset + shift, Assets.sprEmoticon[(iIdx < 0) ? 4 : iIdx]);
        }

        pad = g_pad.m_ScreenPad[g_spEmoticon3Idx];
        if (pad.isActive) {
            if (pad.isOn) {
                shift = shift2;
            } else {
                shift = 0.0f;
            }

            int iIdx = (g_iEmoticonDepth < 1) ? 8 : 3 * g_iEmoticonDepth - 1;

            batcher.drawSprite(pad.x + shift, pad.y + offset + shift, Assets.sprEmoticon[(iIdx < 0) ? 8 : iIdx]);
        }

        batcher.endBatch();

        Resources resources = glGame.getResources();

        GL10 gl = glGraphics.getGL();
        gl.glColor4f(0.98f, 0.98f, 0.98f, 1f);

        pad = g_pad.m_ScreenPad[g_spTopLeftIdx];
        if (pad.isActive) {
            if (pad.isOn) {
                shift = shift2;
            } else {
                shift = 0.0f;
            }

            // The same button reads New Game offline and Resign online.
            glText.drawText(pad.x + shift, pad.y + shift - offset,
                    resources.getString((board.bOnlineMode == false) ? R.string.NewGame : R.string.Resign), 0, 24);
        }

        pad = g_pad.m_ScreenPad[g_spTopRightIdx];
        if (pad.isActive) {
            if (pad.isOn) {
                shift = shift2;
            } else {
                shift = 0.0f;
            }

            glText.drawText(pad.x + shift, pad.y + shift - offset, resources.getString(R.string.Exit), 0, 24);
        }

        gl.glColor4f(1f, 1f, 1f, 1f);
    }

    /**
     * Picks between the dashboard and the menu. For the first 0.5 s of a play mode the dashboard
     * slides down from 120 units up. After a toggle, the old view slides out over 0.1 s and the
     * new one slides in by 0.22 s.
     */
    void renderDashBoards() {
        if ((g_fModeTime < 0.5f)) {
            float fHandleMove = 0;

            // Result screens skip the entry slide; play modes go from 120 to 0 over the half
            // second.
            if (g_iGameMode != GAMEMODE_ENDING && g_iGameMode != GAMEMODE_MULTIENDING)
                fHandleMove = 120 - (g_fModeTime * 240.0f);

            renderDashBoard(fHandleMove);
            return;
        }

        // After toggling, the outgoing view moves by t*1200, reaching 120 at 0.1 s. The incoming
        // one moves by 220 - t*1000, so t = 0.16 gives 60 and t = 0.22 gives 0.
        if (g_bOnMenu) {
            if (g_fMenuToggleTime < 0.1f) {
                renderDashBoard(g_fMenuToggleTime * 1200f);
            } else if (g_fMenuToggleTime < 0.22f) {
                renderDashBoardMenu(220 - g_fMenuToggleTime * 1000f);
            } else {
                renderDashBoardMenu(0f);
            }
        } else {
            if (g_fMenuToggleTime < 0.1f) {
                renderDashBoardMenu(g_fMenuToggleTime * 1200f);
            } else if (g_fMenuToggleTime < 0.22f) {
                renderDashBoard(220 - g_fMenuToggleTime * 1000f);
            } else {
                renderDashBoard(0f);
            }
        }
    }

    /**
     * Draws up to two emoticon bubbles near the top: this player's on the left and the opponent's
     * mirrored on the right. The captions are in black.
     */
    void renderEmoticon() {
        if (emoticonMe.bVisible == true || emoticonOpp.bVisible == true) {
            batcher.beginBatch(Assets.world);
            if (emoticonMe.bVisible) {
                batcher.drawSpriteScaled(-180, -340, emoticonMe.fsize, emoticonMe.fsize, Assets.sprEmoticon[emoticonMe.m_iValue]);
                batcher.drawSpriteScaled(-10, -340 + 69, 1f, 1f, Assets.sprPopup);
            }

            if (emoticonOpp.bVisible) {
                batcher.drawSpriteScaled(180, -340, emoticonOpp.fsize, emoticonOpp.fsize, Assets.sprEmoticon[emoticonOpp.m_iValue]);
                // Negative scale flips the bubble sprite so it points from the right side.
                batcher.drawSpriteScaled(10, -340 - 39, -1f, -1f, Assets.sprPopup);
            }

            batcher.endBatch();

            glGraphics.getGL().glColor4f(0, 0, 0, 1);

            if (emoticonMe.bVisible)
                glText.drawText(-180 + 16, -340 + 69, g_strEmoticon[emoticonMe.m_iValue], 1, 20);

            if (emoticonOpp.bVisible)
                glText.drawText(180 - 16, -340 - 39, g_strEmoticon[emoticonOpp.m_iValue], 2, 20);

            glGraphics.getGL().glColor4f(1f, 1f, 1f, 1f);
        }
    }

    /**
     * Result screen shared by offline and online play. The first 1.5 s hold the popup off screen
     * at reset sizes; the popup then slides in, and the buttons and labels appear after 3.5 s.
     */
    void renderEndingMenu() {
        renderBoard();
        renderDashBoards();

        batcher.beginBatch(Assets.texUI);

        // Resetting here each frame makes the popup animation start fresh whenever the result
        // screen opens.
        if (g_fModeTime < 1.5f) {
            g_fRatingShift = 1;
            g_fEndingPopupShift = 1.0f;
            endingGPSize.init(1.0f);
            endingVSFont.init(1.0f);
        } else {
            processEndingMenuAnimation();
            renderEndingMenuOnline();
            renderEndingMenuOffline();
        }

        float offShift = 3.0f;
        float shift = 0.0f;
        if (g_fModeTime > 3.5f) {
            batcher.beginBatch(Assets.texUI);
            ScreenPad pad = g_pad.GetPadInfo(g_spRematchIdx);

            // Rematch is drawn only while active, since the online result screen can disable it.
            // Exit is drawn whenever the buttons are shown.
            if (pad.isActive) {
                if (pad.isOn) {
                    shift = offShift;
                } else {
                    shift = 0.0f;
                }

                batcher.drawSprite(pad.x + shift, pad.y + shift, Assets.sprUI[26]);
                batcher.drawSprite(pad.x + shift, pad.y + shift, Assets.sprUI[24]);
            }

            pad = g_pad.GetPadInfo(g_spExitIdx);
            if (pad.isOn) {
                shift = offShift;
            } else {
                shift = 0.0f;
            }

            batcher.drawSprite(pad.x + shift, pad.y + shift, Assets.sprUI[26]);
            batcher.drawSprite(pad.x + shift, pad.y + shift, Assets.sprUI[22]);

            batcher.endBatch();
        }

        BeginFontColor();

        // The first button reads Rematch online and New Game offline.
        if (g_fModeTime > 3.5f) {
            Resources resources = glGame.getResources();

            ScreenPad pad = g_pad.GetPadInfo(g_spRematchIdx);
            if (pad.isActive) {
                if (pad.isOn) {
                    shift = offShift;
                } else {
                    shift = 0.0f;
                }

                glText.drawText(pad.x + shift, pad.y + 50 + 6 + shift,
                        resources.getString(board.bOnlineMode ? R.string.Rematch : R.string.NewGame), 0,
                        24);
            }

            pad = g_pad.GetPadInfo(g_spExitIdx);
            if (pad.isOn) {
                shift = offShift;
            } else {
                shift = 0.0f;
            }

            glText.drawText(pad.x + shift, pad.y + 50 + 6 + shift, resources.getString(R.string.Exit), 0,
                    24);
        }

        EndFontColor();
    }

	/**
	 * Offline result popup, slid up from below by g_fEndingPopupShift * (g_fCH + 120); it returns
	 * at once in online mode.
	 */
	void renderEndingMenuOffline()
	{
		if (this.board.bOnlineMode)
			return;

		float size = this.endingGPSize.fResult;
		float endingMenuShift = this.g_fEndingPopupShift * (this.g_fCH + 120.0f);

		this.batcher.beginBatch(Assets.texUI);
		this.batcher.drawSprite(0, -40.0f + endingMenuShift, Assets.sprUI[3]);
		this.batcher.drawSprite(0, 81.0f + endingMenuShift, Assets.sprUI[1]);
		this.batcher.drawSpriteScaled(0, 20.0f + endingMenuShift, 1, 40, Assets.sprUI[2]);
		this.batcher.drawSpriteScaled(-140.0f, 30.0f + endingMenuShift, size, size, Assets.sprUI[11]);
		this.batcher.drawSpriteScaled(-140.0f, 30.0f + endingMenuShift, size, size, Assets.sprUI[12]);
		this.batcher.drawSpriteRotated(70.0f, 25.0f + endingMenuShift, this.endingVSFont.fResult, this.endingVSFont.fResult, -90.0f, Assets.sprGameOverText);

		// When the board reports a score over the best, a badge grows in through the level-up
		// popup after 1.2 s.
		if (this.board.boverscore && this.g_fModeTime > 1.2f)
		{
			this.endingLevelUp.update(this.g_fDT);
			size = this.endingGPSize.fResult * this.endingLevelUp.fsize;
			this.batcher.drawSpriteScaled(120.0f, -53.0f + endingMenuShift, size, size, Assets.sprUI[88]);
		}

		this.batcher.endBatch();
	}
	
	/**
	 * Online result popup: both players' icons, result badges, flags and names, the checkmate
	 * marker, and the floating rating change. Opponent parts are skipped when there is no
	 * connected opponent.
	 */
	void renderEndingMenuOnline()
	{
		if (!this.board.bOnlineMode)
			return;

		GL10 gl = glGraphics.getGL();

		float size = this.endingGPSize.fResult;
		float endingMenuShift = this.g_fEndingPopupShift * (this.g_fCH + 120.0f);

		this.batcher.beginBatch(Assets.texUI);
		this.batcher.drawSprite(0, -115.0f + endingMenuShift, Assets.sprUI[3]);
		this.batcher.drawSprite(0, 111.0f + endingMenuShift, Assets.sprUI[1]);
		this.batcher.drawSpriteScaled(0, -3.0f + endingMenuShift, 1, 102, Assets.sprUI[2]);
		if (this.gameState != kGameStateNone
				&& this.gameState != kGameStateDisconnected)
			this.batcher.drawSpriteScaled(120.0f, endingMenuShift, size, size, Assets.sprUI[11]);
		if (this.gameState != kGameStateNone
				&& this.gameState != kGameStateDisconnected)
			this.batcher.drawSpriteScaled(120.0f, endingMenuShift, size, size, Assets.sprUI[12]);
		this.batcher.drawSpriteScaled(-120.0f, endingMenuShift, size, size, Assets.sprUI[10]);
		this.batcher.drawSpriteScaled(-120.0f, endingMenuShift, size, size, Assets.sprUI[12]);
		this.batcher.drawSpriteScaled(0, endingMenuShift, this.endingVSFont.fResult, this.endingVSFont.fResult, Assets.sprUI[17]);

		// Result badges are sprite 77 plus the result code: 0 win, 1 loss, 2 draw, 3 none.
		this.batcher.drawSpriteScaled(-120.0f, 70.0f + endingMenuShift, .8f, .8f, Assets.sprUI[77 + this.board.me.iResult]);
		if (this.gameState != kGameStateNone
				&& this.gameState != kGameStateDisconnected)
			this.batcher.drawSpriteScaled(120.0f, 70.0f + endingMenuShift, .8f, .8f, Assets.sprUI[77 + this.board.opp.iResult]);

		this.batcher.endBatch();

		// The checkmate marker is drawn on the side that lost: this player's side when blose is
		// set, otherwise the opponent's.
		if ((this.gameState != kGameStateNone
				&& this.gameState != kGameStateDisconnected)
				|| this.board.blose)
			if (this.g_iGameOverReason == GAMEOVER_CHECKMATE)
			{
			this.batcher.endBatch();
			gl.glColor4f(0.8f, 0.8f, 0.8f, .8f);
			this.batcher.beginBatch(Assets.texUI);
			this.batcher.drawSpriteScaled(this.board.blose ? -120.0f : 120.0f,
					endingMenuShift, size, size, Assets.sprUI[91]);
			this.batcher.endBatch();
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}

		this.batcher.beginBatch(Assets.world);
		this.batcher.drawSpriteScaled(-55.0f, -70.0f + endingMenuShift, .65f, .65f, Assets.g_sprWorld[this.board.me.iCountry]);
		if (this.gameState != kGameStateNone
				&& this.gameState != kGameStateDisconnected)
			this.batcher.drawSpriteScaled(55.0f, -70.0f + endingMenuShift, .65f, .65f, Assets.g_sprWorld[this.board.opp.iCountry]);
		this.batcher.endBatch();

		this.glText.drawTextFit(-75.0f, -70.0f + endingMenuShift,
				this.board.me.cName, 2, 22, this.g_fCW * 0.5f - 40.0f);

		if (this.gameState != kGameStateNone
				&& this.gameState != kGameStateDisconnected)
			this.glText.drawTextFit(75.0f, -70.0f + endingMenuShift, this.board.opp.cName,
					1, 22, this.g_fCW * 0.5f - 40.0f);

		boolean bRenderRating = false;
		if (this.board.me.iResult == 0)
		{
			// After a win the text rises from 1 at 30 units per second toward -80, shrinking in
			// alpha. One second in it is at -29 with alpha (−29 + 80) / 80 = 0.64.
			this.g_fRatingShift = this.g_fRatingShift - 30.0f * this.g_fDT;

			if (this.g_fRatingShift > -80.0f)
				bRenderRating = true;
			if (this.g_fRatingShift < -80.0f)
				this.g_fRatingShift = -80.0f;

			size = (this.g_fRatingShift + 80.0f) / 80.0f;
		}
		else
		{
			// Otherwise it sinks toward +80 with the mirrored alpha (80 - shift) / 80.
			this.g_fRatingShift = this.g_fRatingShift + 30.0f * this.g_fDT;

			if (this.g_fRatingShift < 80.0f)
				bRenderRating = true;
			if (this.g_fRatingShift > 80.0f)
				this.g_fRatingShift = 80.0f;

			size = (80.0f - this.g_fRatingShift) / 80.0f;
		}
		if (bRenderRating)
			if (this.board.me.iRatingAcquired != 0)
			{
			// Switches to alpha-based blending so the gold text fades by its alpha, then restores
			// the premultiplied blend used everywhere else.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1.0f, 0.8f, 0.0f, size);
			this.glText.drawText(-120.0f, this.g_fRatingShift, this.board.me.strRatingAcquired, 0, 30);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}
	/**
	 * Draws the stats card for this player (1) or the opponent (2). The opponent card is skipped
	 * when no opponent is connected. The card's half-width is g_fCW capped at 176.
	 */
	void renderInfo()
	{
		if (this.g_iShowingInfo < 1
				|| this.g_iShowingInfo > 2)
			return;

		PlayerStats stats;
		if (this.g_iShowingInfo == 1)
			stats = this.board.me;
		else if (this.gameState == kGameStateDisconnected)
			return;
		else if (this.gameState == kGameStateNone)
			return;
		else stats = this.board.opp;

		float size = this.g_fCW > 176 ? 176 : g_fCW;

		this.batcher.beginBatch(Assets.texUI);
		GL10 gl = glGraphics.getGL();
		this.batcher.drawSpriteScaled(0, -156, .82f, .80f, Assets.sprUI[3]);
		this.batcher.drawSpriteScaled(0, 66, .82f, .80f, Assets.sprUI[1]);
		this.batcher.drawSpriteScaled(0, -43, .82f, 96, Assets.sprUI[2]);
		this.batcher.drawSprite(size - 16, -136, Assets.sprUI[63]);
		this.batcher.endBatch();

		this.batcher.beginBatch(Assets.world);
		this.batcher.drawSpriteScaled(-size + 16, -108, 0.625f, 0.625f, Assets.g_sprWorld[stats.iCountry]);
		this.batcher.endBatch();

		gl.glColor4f(0.38f, 0.56f, 0.47f, 1.0f);
		this.glText.drawTextFit(-size, -136, stats.cName, 1, 24, size - 16);
		this.glText.drawTextFit(-size + 42, -108, this.g_strCountryName[stats.iCountry],
				1, 21, size - 21);

		Resources rm = glGame.getResources();

		this.glText.drawText(-size, -81, stats.strStatStreak, 1, 21);

		this.strBuffer.setLength(0);
		// Class label followed by the rating shown divided by 10; for example 13500 shows as its
		// class label with (1350).
		this.strBuffer.append(this.g_strRating[iGetLabel(stats.iRating)]);
		this.strBuffer.append(" (").append(stats.iRating / 10).append(")");
		this.glText.drawText(-size, -54, this.strBuffer.toString(), 1, 21);

		this.glText.drawText(-size, -6, stats.strStatLast, 1, 21);

		this.glText.drawText(-size, 40, stats.strStatAll, 1, 21);

		gl.glColor4f(1.0f, 0.8f, 0.0f, 1.0f);

		this.glText.drawText(-size + 38.0f, -27.0f, rm.getString(R.string.LatestStats),
				1, 18);
		this.glText.drawText(-size + 38.0f, 19.0f, rm.getString(R.string.OverallStats),
				1, 18);

		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
	/**
	 * Leaderboard tab: background, sliding panel, visible rows with rank, flag, name, rating and
	 * record, then this player's own entry at the bottom and the tab bar.
	 */
	void renderLeaderboard()
	{
		float size = this.g_fCW > 190 ? 190 : g_fCW;

		this.renderBackground();
		this.batcher.beginBatch(Assets.texUI);

		float fShift = 0.0f;
		// The panel slides in over 0.2 s from +600 or -600, according to the direction of the last
		// mode change.
		if (this.g_fModeTime < 0.2f)
			if (this.g_bLeftToRight)
				fShift = 600.0f - this.g_fModeTime * 3000.0f;
			else
				fShift = this.g_fModeTime * 3000.0f - 600.0f;
		this.batcher.drawSprite(fShift, 291.0f, Assets.sprUI[1]);
		this.batcher.drawSpriteScaled(fShift, 47.0f, 1.0f, 223.0f, Assets.sprUI[2]);
		this.batcher.endBatch();

		// At most 100 rows are drawn, and entries that are not loaded are skipped.
		for (int i = 0; i < this.tabinfoLeaderboard.maxindex && i <= 99; i++)
		{
			LeaderboardEntry entry = Assets.gpLeaderboards[i];
			if (entry == null)
				continue;
			// Rows are 70 units apart from y = -140. Rows above -210 are skipped, and drawing
			// stops past 330, the visible window.
			float ypos = i * 70 - 140;
			ypos -= this.tabinfoLeaderboard.scroll;
			if (ypos < -210)
				continue;
			else if (ypos > 330)
				break;

			this.batcher.beginBatch(Assets.texUI);
			this.batcher.drawSprite(fShift, ypos, Assets.sprUI[30]);
			this.fontWhite.drawText(size + fShift, ypos,
					Integer.toString(entry.rank), 2, .8f);
			this.batcher.endBatch();

			this.batcher.beginBatch(Assets.world);
			this.batcher.drawSpriteScaled(-size + 18 + fShift, ypos + 14, 0.75f, 0.75f,
					Assets.g_sprWorld[entry.country]);
			this.batcher.endBatch();

			this.BeginFontColor();

			this.glText.drawTextFit(-size + fShift, ypos - 14, entry.getname(),
						1, 24, size - 40);

			this.strBuffer.setLength(0);
			this.strBuffer.append(entry.score / 10).append(" (").append(entry.win).append(this.g_strW).append(" ")
					.append(entry.lose).append(this.g_strL).append(")");
			this.glText.drawTextFit(-size + 40 + fShift, ypos + 14, this.strBuffer.toString(),
					1, 24, size - 60);

			this.EndFontColor();
		}

		this.batcher.beginBatch(Assets.texBoard);
		this.batcher.drawSprite(160.0f, 354.0f, Assets.sprBoard[2]);
		this.batcher.drawSpriteScaled(-160.0f, 354.0f, -1.0f, 1.0f,
				Assets.sprBoard[2]);

		this.batcher.endBatch();

		this.batcher.beginBatch(Assets.texUI);

		this.batcher.drawSprite(fShift, 305.0f, Assets.sprCoverShadow);
		this.batcher.drawSprite(fShift, 298.0f, Assets.sprCoverUI);

		this.batcher.drawSprite(fShift, -287.0f, Assets.sprUI[3]);
		this.batcher.drawSpriteScaled(fShift, -221.0f, 1.0f, 45.0f, Assets.sprUI[2]);
		this.batcher.drawSprite(fShift, -178.0f, Assets.sprUI[53]);
		this.batcher.endBatch();

		LeaderboardEntry entry = Assets.gpMyRank;
		if (entry != null && entry.rank > 0)
		{
			float brank;
			// Larger ranks get a smaller font so they fit: 1.0 below 100, down to 0.5 from 10000
			// up.
			if (entry.rank < 100)
				brank = 1.0f;
			else if (entry.rank < 1000)
				brank = 0.8f;
			else if (entry.rank < 10000)
				brank = 0.6f;
			else
				brank = 0.5f;
			this.batcher.beginBatch(Assets.texUI);
			this.fontYellow.drawText(size + fShift, -230.0f,
					Integer.toString(entry.rank), 2, brank);
			this.batcher.endBatch();

				this.batcher.beginBatch(Assets.world);
				this.batcher.drawSpriteScaled(-size + 18 + fShift, -214.0f, 0.75f, 0.75f,
					Assets.g_sprWorld[entry.country]);
				this.batcher.endBatch();

				this.BeginFontColor();
				this.glText.drawTextFit(-size + fShift, -246.0f, entry.getname(),
						1, 24, 132);

				this.strBuffer.setLength(0);
				this.strBuffer.append(entry.score / 10).append(" (").append(entry.win).append(this.g_strW).append(" ")
						.append(entry.lose).append(this.g_strL).append(")");
				this.glText.drawText(-size + 40 + fShift, -214.0f, this.strBuffer.toString(),
					1, 24);
				this.EndFontColor();	

		}

		vBottomCover();
		this.renderBottomTab();
	}

	/**
	 * Loading screen: a white fill, the centred logo and the two app icons in the top-left corner,
	 * with their captions in black.
	 */
	void renderLoading()
	{
		this.batcher.beginBatch(Assets.texLogo);
		this.batcher.drawSpriteScaled(0, 0, this.g_fCW + 1, this.g_fCH + 1, Assets.sprLoadingWhite);
		this.batcher.drawSpriteScaled(0.0f, 0.0f, 0.625f, 0.625f, Assets.sprSUD);
		this.batcher.drawSprite(-this.g_fCW + 148.0f, 364.0f, Assets.sprAppIcons[0]);
		// The icon index is g_iCurApps + 1, so the random pick 0..23 maps to icons 1..24.
		this.batcher.drawSpriteScaled(-this.g_fCW + 36.0f, 364.0f, 0.75f, 0.75f, Assets.sprAppIcons[this.g_iCurApps + 1]);
		this.batcher.endBatch();
		GL10 gl = glGraphics.getGL();
		gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
		this.glText.drawText(-this.g_fCW + 68, 348, "SUD Games", 1, 18);
		this.glText.drawText(-this.g_fCW + 68, 376, this.g_strCurApps, 1, 22);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
	/**
	 * Online result screen: the shared result drawing plus, from 4 s on, a status banner for
	 * rematch or disconnection, then the info card and emoticons on top.
	 */
	void renderMultiEnding()
	{
		this.renderEndingMenu();
		GL10 gl = glGraphics.getGL();

		if (this.g_fModeTime >= 4.0f)
		{
			if (this.gameState == kGameStateRequestingForRematch
				|| this.gameState == kGameStateRematchOffered
				|| this.gameState == kGameStateDisconnected)
			{
				gl.glColor4f(1.0f, 1.0f, 1.0f, 0.7f);
				this.batcher.beginBatch(Assets.texUI);
				this.batcher.drawSpriteScaled(0, -204.0f, this.g_fCW + 1, 40.0f, Assets.sprBlack);
				this.batcher.endBatch();
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}

			// The banner text blinks, shown during the first 0.7 s of every second.
			if (this.g_fModeTime - (int) this.g_fModeTime < 0.7f)
			{
				Resources rm = glGame.getResources();
				if (this.gameState == kGameStateDisconnected)
					this.glText.drawTextFit(0, -204.0f,
							rm.getString(R.string.YouAreDisconnected),
							0, 27, this.g_fCW);
				else if (this.gameState == kGameStateRequestingForRematch)
					this.glText.drawTextFit(0, -204.0f,
							rm.getString(R.string.RequestingForRematch),
							0, 27, this.g_fCW);
				else if (this.gameState == kGameStateRematchOffered)
					this.glText.drawTextFit(0, -204.0f,
							rm.getString(R.string.OpponentWantsRematch),
							0, 27, this.g_fCW);
			}
		}

		this.renderInfo();
		this.renderEmoticon();
	}

	/**
	 * Offline play: board, dashboard or menu, and the stats card.
	 */
	void renderOffline()
	{
		this.renderBoard();
		this.renderDashBoards();
		this.renderInfo();
	}
	/**
	 * Online play: board, a 2 s intro with both names, then dashboard, stats card and emoticons.
	 */
	void renderOnline()
	{
		this.renderBoard();


		if (this.g_fModeTime < 2.0f)
		{
			float fShift = 0.0f;
			GL10 gl = glGraphics.getGL();
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.7f);

			if (this.g_fModeTime < 1.0f)
			{
				// The intro halves glide in on a quadratic ease, g_fCW*(1-t)², hold from 1 s to
				// 1.9 s, then fly out at 10*g_fCW per second.
				fShift = this.g_fCW * (1.0f - this.g_fModeTime)
						* (1.0f - this.g_fModeTime);
			}
			else if (this.g_fModeTime < 1.9f)
				fShift = 0.0f;
			else
				fShift = this.g_fCW * 10.0f * (this.g_fModeTime - 1.9f);

			this.batcher.beginBatch(Assets.texUI);
			this.batcher.drawSpriteScaled(-fShift - this.g_fCW / 2, 0, this.g_fCW / 2, 28,
					Assets.sprBlack);
			this.batcher.drawSpriteScaled(fShift + this.g_fCW / 2, 0, this.g_fCW / 2, 28,
					Assets.sprWhite);
			this.batcher.endBatch();
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

			this.batcher.beginBatch(Assets.world);
			this.batcher.drawSpriteScaled(fShift + 30, 0, 0.8f, 0.8f,
					Assets.g_sprWorld[this.board.opp.iCountry]);
			this.batcher.drawSpriteScaled(-fShift - 30, 0, 0.8f, 0.8f,
					Assets.g_sprWorld[this.board.me.iCountry]);
			this.batcher.endBatch();

			this.glText.drawText(-fShift - 60, 0, this.board.me.cName, 2, 27);

			gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
			this.glText.drawText(fShift + 60, 0, this.board.opp.cName, 1, 27);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}

		this.renderDashBoards();

		this.renderInfo();

		this.renderEmoticon();
	}

	/**
	 * Options tab: a sliding panel with music, sound, theme and reset buttons, credits and the tab
	 * bar. Button states are read from the save data and the pads.
	 */
	void renderOptions() {
		float fNotationWidth = Math.min(g_fCW, 190);
		GL10 gl = glGraphics.getGL();
		// panels slide in from the side while the mode changes
		float slide = (g_fModeTime < 0.2f) ? (g_bLeftToRight ? 600.0f - (g_fModeTime) * 3000.0f : g_fModeTime * 3000.0f - 600.0f) : 0;

		// Background first; the panel and buttons slide together by the same amount.
		renderBackground();

		// copy background of board
		batcher.beginBatch(Assets.texBoard);
		batcher.drawSprite(160f, 354f, Assets.sprBoard[2]);
		batcher.drawSpriteScaled(-160f, 354f, -1f, 1f, Assets.sprBoard[2]);
		batcher.endBatch();

		// background
		batcher.beginBatch(Assets.texUI);
		float slideX = 0f + slide;
		batcher.drawSprite(slideX, -287f, Assets.sprUI[3]);
		batcher.drawSprite(slideX, 291f, Assets.sprUI[1]);
		batcher.drawSpriteScaled(slideX, 2f, 1f, 268f, Assets.sprUI[2]);

		// music
		ScreenPad p = g_pad.m_ScreenPad[g_spMusicIdx];
		// pressed buttons are drawn slightly offset
		float ooff = 0;
		if (p.isOn)
			ooff = 3;

		// Each toggle shows its icon, plus an indicator sprite chosen by the saved on or off
		// state.
		batcher.drawSprite(p.x - 20f + slide + ooff, p.y + ooff, Assets.sprUI[60]);
		if (GameActivity.mSaveGame.musicDisabled)
			batcher.drawSprite(p.x + 27f + slide + ooff, p.y + ooff, Assets.sprUI[63]);
		else
			batcher.drawSprite(p.x + 27f + slide + ooff, p.y + ooff, Assets.sprUI[62]);

		// sound
		p = g_pad.m_ScreenPad[g_spSoundIdx];
		ooff = 0;
		if (p.isOn)
			ooff = 3;

		batcher.drawSprite(p.x - 20f + slide + ooff, p.y + ooff, Assets.sprUI[61]);
		if (GameActivity.mSaveGame.soundDisabled)
			batcher.drawSprite(p.x + 30f + slide + ooff, p.y + ooff, Assets.sprUI[63]);
		else
			batcher.drawSprite(p.x + 30f + slide + ooff, p.y + ooff, Assets.sprUI[62]);

		// theme
		p = g_pad.m_ScreenPad[g_spbThemeMoonIdx];
		ooff = 0;
		if (p.isOn)
			ooff = 3;

		if (!GameActivity.mSaveGame.bThemeMoon)
			batcher.drawSpriteScaled(p.x + slide + ooff, p.y + ooff, 1.08f, 1.08f, Assets.sprUI[84]);
		else
			batcher.drawSpriteScaled(p.x + slide + ooff, p.y + ooff, 1.08f, 1.08f, Assets.sprUI[83]);

		// reset
		p = g_pad.m_ScreenPad[g_spResetIdx];
		ooff = 0;
		if (p.isOn)
			ooff = 3;
		// The reset button and its label appear only while processOptions keeps the pad active.
		if (p.isActive)
			batcher.drawSprite(p.x + slide + ooff, p.y + ooff, Assets.sprUI[52]);

		batcher.endBatch();

		Resources res = glGame.getResources();
		p = g_pad.m_ScreenPad[g_spResetIdx];
		ooff = 0;
		if (p.isOn)
			ooff = 3;
		if (p.isActive)
			glText.drawText(p.x + 30f + slide + ooff, p.y + ooff, res.getString(R.string.ResetStats), 0, 27);

		// Draw text
		gl.glColor4f(1f, 0.8f, 0f, 1f);
		// Heading in gold, followed by the credit lines in the body-text colour.
		glText.drawText(0f - fNotationWidth + slide, 160, "CREDITS", 1, 24);

		BeginFontColor();

		float y = 187;
		// Role titles in the left column (alignment 1) and entries in the right column (alignment
		// 2), both starting at y = 187 and stepping 21 units.
		glText.drawText(0f - fNotationWidth + slide, y, "Executive Producer", 1, 18);
		y += 21;
		glText.drawText(0f - fNotationWidth + slide, y, "Programmer", 1, 18);
		y += 21;
		glText.drawText(0f - fNotationWidth + slide, y, "Graphic Artist", 1, 18);
		y = 187;
		glText.drawText(fNotationWidth + slide, y, "Alex Park", 2, 18);
		y += 21;
		glText.drawText(fNotationWidth + slide, y, "Jordan Lee", 2, 18);
		y += 21;
		glText.drawText(fNotationWidth + slide, y, "Casey Moon", 2, 18);

		glText.drawTextFit(2f + fNotationWidth + slide, 277, "Copyright (c) 2016 Example Studio Inc. All rights reserved.", 2, 15, fNotationWidth - 40);

		EndFontColor();

		batcher.beginBatch(Assets.texLogo);
		// Small logo anchored just left of the credits column.
		batcher.drawSpriteAnchored(0f - 4 - fNotationWidth + slide, 267, 0.3f, 0.3f, 1, Assets.sprSmallSUD);
		batcher.endBatch();

		renderBottomTab();
	}

	/**
	 * Matchmaking hourglass timeline. Nothing shows for 0.7 s. Until 5.5 s the screen dims and the
	 * glass grows; by 6 s it moves to the top-right corner at half size; afterwards it stays there
	 * with a cancel badge.
	 */
	void renderSandWatch() {
		final float fADELAY = 0.7f, fTIMEOUT = 6f, fMOVEEND = 5.5f;
		if (g_fSandWatchTime < fADELAY)
			return;

		// The glass turns 180 degrees per second of search time.
		float fAngle = g_fSandWatchTime * 180f;

		// show sand watch
		float scale = 0.5f;
		float fx = 0f, fy = 0f;
		batcher.beginBatch(Assets.texUI);
		float a;
		// Dimming and scale both grow at 0.5 per second: at 2.7 s the alpha is 1.0, capped to 0.7,
		// and the scale is 1.
		if (g_fSandWatchTime < fMOVEEND) {
			a = (g_fSandWatchTime - fADELAY) * 0.5f;
			scale = a > 1f ? 1f : a;
			a = a > 0.7f ? 0.7f : a;
			glGraphics.getGL().glColor4f(1f, 1f, 1f, a);
			batcher.drawSpriteScaled(0f, 0f, g_fCW + 1f, g_fCH + 1f, Assets.sprBlack);
			batcher.endBatch();
			glGraphics.getGL().glColor4f(1f, 1f, 1f, 1f);
		} else if (g_fSandWatchTime < fTIMEOUT) {
			// move the sand watch into the corner
			a = g_fSandWatchTime - fMOVEEND;
			// Over the half second the glass travels by a*(g_fSW - 60) and -528a. At a = 0.5 this
			// is g_fCW - 30 and -264, exactly the resting corner used afterwards.
			fx = a * (g_fSW - 60);
			fy = -a * 528f;
			scale = 1f - a;
			a = 1f - a * 2;
			a = a > 0.7f ? 0.7f : a;
			glGraphics.getGL().glColor4f(1f, 1f, 1f, a);
			batcher.drawSpriteScaled(0f, 0f, g_fCW + 1f, g_fCH + 1f, Assets.sprBlack);
			batcher.endBatch();
			glGraphics.getGL().glColor4f(1f, 1f, 1f, 1f);
		} else {
			fx = g_fCW - 30f;
			fy = -264f;
		}

		batcher.drawSpriteScaled(fx, fy, scale, scale, Assets.sprUI[72]);
		batcher.drawSpriteScaled(fx, fy, scale, scale, Assets.sprUI[12]);
		batcher.drawSpriteRotated(fx, fy, scale, scale, fAngle, Assets.sprUI[73]);

		// show cancel search
		if (g_fSandWatchTime > fTIMEOUT) {
			// The cancel badge marks the cancel pad placed at (g_fCW - 20, -264), next to the
			// resting glass.
			ScreenPad p = g_pad.m_ScreenPad[g_spCancelSearchIdx];
			if (p.isActive) {
				batcher.drawSpriteScaled(fx + 20f, fy - 20f, 0.6f, 0.6f, Assets.sprUI[74]);
			}
		}

		batcher.endBatch();

		// The waiting text shows from 1.5 s until the glass starts moving at 5.5 s.
		if (g_fSandWatchTime > 1.5f && g_fSandWatchTime < fMOVEEND) {
			final Resources res = glGame.getResources();
			glText.drawText(0, 70, res.getString(R.string.WaitingForPlayer), 0, 30);
		}
	}

	/**
	 * Notation tab: sliding panel, visible rows of past online games with the opponent's flag,
	 * name, class and result, then details of the selected game and the tab bar.
	 */
	void renderTabNotation() {
		float fNotationWidth = Math.min(g_fCW, 190);
		renderBackground();

		batcher.beginBatch(Assets.texUI);

		float slide = (g_fModeTime < 0.2f) ? (g_bLeftToRight ? 600.0f - (g_fModeTime) * 3000.0f : g_fModeTime * 3000.0f - 600.0f) : 0;

		// background
		float slideX = 0f + slide;
		batcher.drawSprite(slideX, 291f, Assets.sprUI[1]);
		batcher.drawSpriteScaled(slideX, 47f, 1f, 223f, Assets.sprUI[2]);
		batcher.endBatch();

		Notation entry;
		// Rows stop at the first empty slot in the saved notations.
		for (int i = 0; i < SaveData.DEF_MAX_NOTATIONS; ++i) {

			entry = GameActivity.mSaveGame.notations[i];
			if (entry == null)
				break;

			// Same row spacing and visible window as the leaderboard: 70 units from -140, drawn
			// between -210 and 330.
			float ypos = i * 70 - 140 - tabinfoNotation.scroll;

			if (ypos < -210)
				continue;

			if (ypos > 330)
				break;

			// background

			batcher.beginBatch(Assets.texUI);
			// The selected row uses a highlighted backdrop.
			batcher.drawSprite(slideX, ypos, Assets.sprUI[(i == tabinfoNotation.index) ? 31 : 30]);
			batcher.endBatch();

			// opponent
			batcher.beginBatch(Assets.world);
			batcher.drawSpriteScaled(18f - fNotationWidth + slide, ypos + 14, 0.75f, 0.75f, Assets.g_sprWorld[entry.oppCountry]);
			batcher.endBatch();
			BeginFontColor();

			glText.drawTextFit(0 - fNotationWidth + slide, ypos - 14, entry.oppName, 1, 24, fNotationWidth - 70);

			glText.drawText(40f - fNotationWidth + slide, ypos + 14, g_strRating[iGetLabel(entry.oppRating)], 1, 24);
			EndFontColor();

			// result

			batcher.beginBatch(Assets.texUI);
			// The result icon is sprite 77 plus the stored result code, as on the result screen.
			batcher.drawSprite(fNotationWidth - 70 + slide, ypos, Assets.sprUI[77 + entry.iWin]);
			batcher.endBatch();
		}
		batcher.beginBatch(Assets.texBoard);
		batcher.drawSprite(160f, 354f, Assets.sprBoard[2]);
		batcher.drawSpriteScaled(-160f, 354f, -1f, 1f, Assets.sprBoard[2]);
		batcher.endBatch();

		// background
		batcher.beginBatch(Assets.texUI);
		float y = 291f + 14;
		batcher.drawSprite(slideX, y, Assets.sprCoverShadow);
		batcher.drawSprite(slideX, y - 7, Assets.sprCoverUI);

		batcher.drawSprite(slideX, -287f, Assets.sprUI[3]);
		batcher.drawSpriteScaled(slideX, -221, 1, 45, Assets.sprUI[2]);

		batcher.drawSprite(slideX, -178, Assets.sprUI[53]);
		batcher.endBatch();

		// show details of the selected notation
		if (tabinfoNotation.index >= 0 && tabinfoNotation.index <= tabinfoNotation.maxindex) {
			// Details show the selected opponent's flag, name and rating divided by 10.
			entry = GameActivity.mSaveGame.notations[tabinfoNotation.index];
			if (entry != null) {
				batcher.beginBatch(Assets.world);
				batcher.drawSpriteScaled(20f - fNotationWidth + slide, -214, 0.75f, 0.75f, Assets.g_sprWorld[entry.oppCountry]);
				batcher.endBatch();
				BeginFontColor();
				glText.drawText(0 - fNotationWidth + slide, -246, entry.oppName, 1, 24);
				final Resources res = glGame.getResources();
				strBuffer.setLength(0);
				strBuffer.append(res.getString(R.string.Rating));
				strBuffer.append(" ");
				strBuffer.append(entry.oppRating / 10);
				glText.drawText(40f - fNotationWidth + slide, -214, strBuffer.toString(), 1, 24);
				EndFontColor();
			}
		}

		vBottomCover();
		renderBottomTab();
	}

	/**
	 * Profile tab: offline and online buttons, stats panel, achievements and rate buttons, the
	 * ladder card with streak and rank, the channel button, this player's flag, class, rating,
	 * name and recent and overall stats, then the tab bar.
	 */
	void renderTabProfile() {
		final SaveData m = GameActivity.mSaveGame;
		GL10 gl = glGraphics.getGL();

		final float fBtnWidth = Math.min(g_fCW, 190);
		final float fBoxWidth = Math.min(g_fCW - 50, 164.5f);
		renderBackground();

		// copy background of board
		batcher.beginBatch(Assets.texBoard);
		batcher.drawSprite(160f, 354f, Assets.sprBoard[2]);
		batcher.drawSpriteScaled(-160f, 354f, -1f, 1f, Assets.sprBoard[2]);
		batcher.endBatch();

		// background
		batcher.beginBatch(Assets.texUI);
		// The profile panel always enters from -600 toward 0 over 0.2 s, regardless of
		// g_bLeftToRight.
		float slide = (g_fModeTime < 0.2f) ? g_fModeTime * 3000.0f - 600.0f : 0;
		float ooff;

		ScreenPad p;
		p = g_pad.m_ScreenPad[g_spOfflineIdx];
		ooff = 0;
		if (p.isOn)
			ooff = 3;
		batcher.drawSprite(p.x + slide + ooff, p.y + ooff, Assets.sprUI[5]);

		p = g_pad.m_ScreenPad[g_spOnlineIdx];
		ooff = 0;
		if (p.isOn)
			ooff = 3;
		batcher.drawSprite(p.x + slide + ooff, p.y + ooff, Assets.sprUI[4]);

		// right tab buttons
		slide = (g_fModeTime < 0.2f) ? g_fModeTime * 3000.0f - 600.0f : 0;
		float slideX = 0f + slide;
		batcher.drawSprite(slideX, -31f, Assets.sprUI[3]);
		batcher.drawSprite(slideX, 291f, Assets.sprUI[1]);
		batcher.drawSpriteScaled(slideX, 130f, 1, 140f, Assets.sprUI[2]);

		// line
		batcher.drawSprite(slideX, 92, Assets.sprUI[53]);
		batcher.drawSpriteScaled(slideX, 147, 1, 0.8f, Assets.sprUI[0]);
		batcher.drawSpriteScaled(slideX, 241, 1, 0.8f, Assets.sprUI[0]);

		// buttons
		ooff = 0;
		p = g_pad.m_ScreenPad[g_spAchievementIdx];
		if (p.isOn)
			ooff = 3;
		batcher.drawSprite(p.x + slide + ooff, p.y + ooff, Assets.sprUI[19]);

		ooff = 0;
		p = g_pad.m_ScreenPad[g_spRateIdx];
		if (p.isOn)
			ooff = 3;
		batcher.drawSprite(p.x + slide + ooff, p.y + ooff, Assets.sprUI[18]);

		// ladder
		float slideLadder = (g_fModeTime < 0.3f) ? 300.0f - (g_fModeTime) * 1000.0f : 0;
		// The ladder card has its own 0.3 s slide from 300 units right, placed at the box width
		// from centre.
		slideX = fBoxWidth + slideLadder;
		batcher.drawSprite(slideX, -129, Assets.sprUI[16]);

		ooff = 0;
		p = g_pad.m_ScreenPad[g_spChannelIdx];
		if (p.isOn)
			ooff = 3;
		batcher.drawSprite(p.x + slide + ooff, p.y + ooff, Assets.sprUI[40]);

		batcher.endBatch();

		Resources res = glGame.getResources();

		// show flag
		batcher.beginBatch(Assets.world);
		batcher.drawSpriteScaled(18f - fBtnWidth + slide, -5.0f, 0.9f, 0.9f, Assets.g_sprWorld[board.me.iCountry]);
		batcher.endBatch();

		// Draw text
		BeginFontColor();
		glText.drawTextFit(0 - fBtnWidth + slide, 162, board.me.strStatLast, 1, 24, 160);
		glText.drawTextFit(0 - fBtnWidth + slide, 257, board.me.strStatAll, 1, 24, 160);

		int iRating = m.iGetRating();

		glText.drawText(40.0f - fBtnWidth + slide, -5, g_strRating[iGetLabel(iRating)], 1, 26);
		strBuffer.setLength(0);
		strBuffer.append(res.getString(R.string.Rating));
		strBuffer.append(" ");
		strBuffer.append(iRating / 10);
		glText.drawText(0f - fBtnWidth + slide, 28, strBuffer.toString(), 1, 26);
		glText.drawText(0f - fBtnWidth + slide, 61, board.me.cName, 1, 26);
		EndFontColor();

		gl.glColor4f(0.16f, 0.12f, 0.09f, 1f);
		glTextThin.drawText(30f - fBtnWidth + slide, 130, res.getString(R.string.LatestStats), 1, 22);
		glTextThin.drawText(30f - fBtnWidth + slide, 224, res.getString(R.string.OverallStats), 1, 22);

		ooff = 0;
		p = g_pad.m_ScreenPad[g_spChannelIdx];
		if (p.isOn)
			ooff = 3;
		glText.drawText(p.x + slide + ooff, p.y + 44 + ooff, res.getString(R.string.Channel), 0, 21);
		gl.glColor4f(1f, 1f, 1f, 1f);

		batcher.beginBatch(Assets.texUI);

		LeaderboardEntry rankInfo = Assets.gpMyRank;

		// show streak
		batcher.drawSprite(slideX, -274, Assets.sprUI[33]);
		// The streak shows as its absolute value. A separate sprite marks a winning or losing
		// streak, and the font is smaller for 3 and 4 digits.
		int streak = GameActivity.mSaveGame.iStreak;
		int num = Math.abs(streak);
		float streakScale;
		if (num < 100)
			streakScale = 1.0f;
		else if (num < 1000)
			streakScale = 0.8f;
		else
			streakScale = 0.6f;

		batcher.drawSprite(slideX, -168, Assets.sprUI[streak < 0 ? 44 : 43]);
		fontYellow.drawText(slideX, -118, Integer.toString(num), 0, streakScale - 0.2f);

		// show rank
		if (rankInfo != null && rankInfo.rank > 0) {
			// The rank font shrinks with each extra digit beyond two, from 1.0 down to 0.38 for a
			// million or more. Without a rank a placeholder sprite is drawn.
			num = rankInfo.rank;
			if (num < 10)
				streakScale = 1.0f;
			else if (num < 100)
				streakScale = 1.0f;
			else if (num < 1000)
				streakScale = 0.8f;
			else if (num < 10000)
				streakScale = 0.6f;
			else if (num < 100000)
				streakScale = 0.48f;
			else if (num < 1000000)
				streakScale = 0.42f;
			else
				streakScale = 0.38f;

			fontYellow.drawText(slideX, -223, Integer.toString(num), 0, streakScale);
		} else
			batcher.drawSprite(slideX, -223, Assets.sprUI[36]);

		batcher.endBatch();

		renderBottomTab();

	}

	/**
	 * Restores what pause dropped: camera matrices, texturing, premultiplied blending and the text
	 * renderers' textures. It also clears the batcher's bound-texture record.
	 */
	@Override
	public void resume() {
		guiCam.setViewportAndMatrices();
		glGraphics.getGL().glEnable(GL10.GL_TEXTURE_2D);
		glGraphics.getGL().glEnable(GL10.GL_BLEND);
		glGraphics.getGL().glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		if (glText != null)
			glText.reload();

		if (glTextThin != null)
			glTextThin.reload();

		if (batcher != null)
			batcher.boundTexture = null;

	}

    /**
     * Fills 237 localized country names indexed by country index, the same index used for flags;
     * several slots share the United Nations name. It also reads the locale's country code for
     * initApp.
     */
    void setCountryName() {
        Resources res = glGame.getResources();
        g_strCountryName = new String[237];
        g_strCountryName[0] = res.getString(R.string.UnitedNations);
        g_strCountryName[1] = res.getString(R.string.UnitedNations);
        g_strCountryName[2] = res.getString(R.string.Albania);
        g_strCountryName[3] = res.getString(R.string.Algeria);
        g_strCountryName[4] = res.getString(R.string.AmericanSamoa);
        g_strCountryName[5] = res.getString(R.string.Andorra);
        g_strCountryName[6] = res.getString(R.string.Angola);
        g_strCountryName[7] = res.getString(R.string.Anguilla);
        g_strCountryName[8] = res.getString(R.string.Antarctica);
        g_strCountryName[9] = res.getString(R.string.AntiguaAndBarbuda);
        g_strCountryName[10] = res.getString(R.string.UnitedNations);
        g_strCountryName[11] = res.getString(R.string.Argentina);
        g_strCountryName[12] = res.getString(R.string.Armenia);
        g_strCountryName[13] = res.getString(R.string.Aruba);
        g_strCountryName[14] = res.getString(R.string.UnitedNations);
        g_strCountryName[15] = res.getString(R.string.Australia);
        g_strCountryName[16] = res.getString(R.string.Austria);
        g_strCountryName[17] = res.getString(R.string.Azerbaijan);
        g_strCountryName[18] = res.getString(R.string.Bahamas);
        g_strCountryName[19] = res.getString(R.string.Bahrain);
        g_strCountryName[20] = res.getString(R.string.Bangladesh);
        g_strCountryName[21] = res.getString(R.string.Barbados);
        g_strCountryName[22] = res.getString(R.string.Belarus);
        g_strCountryName[23] = res.getString(R.string.Belgium);
        g_strCountryName[24] = res.getString(R.string.Belize);
        g_strCountryName[25] = res.getString(R.string.Benin);
        g_strCountryName[26] = res.getString(R.string.Bermuda);
        g_strCountryName[27] = res.getString(R.string.Bhutan);
        g_strCountryName[28] = res.getString(R.string.Bolivia);
        g_strCountryName[29] = res.getString(R.string.BosniaAndHerzegovina);
        g_strCountryName[30] = res.getString(R.string.Botswana);
        g_strCountryName[31] = res.getString(R.string.Brazil);
        g_strCountryName[32] = res.getString(R.string.Brunei);
        g_strCountryName[33] = res.getString(R.string.Bulgaria);
        g_strCountryName[34] = res.getString(R.string.BurkinaFaso);
        g_strCountryName[35] = res.getString(R.string.Burundi);
        g_strCountryName[36] = res.getString(R.string.Cambodia);
        g_strCountryName[37] = res.getString(R.string.Cameroon);
        g_strCountryName[38] = res.getString(R.string.Canada);
        g_strCountryName[39] = res.getString(R.string.CapeVerde);
        g_strCountryName[40] = res.getString(R.string.UnitedNations);
        g_strCountryName[41] = res.getString(R.string.CaymanIslands);
        g_strCountryName[42] = res.getString(R.string.CentralAfricanRepublic);
        g_strCountryName[43] = res.getString(R.string.Chad);
        g_strCountryName[44] = res.getString(R.string.Chile);
        g_strCountryName[45] = res.getString(R.string.China);
        g_strCountryName[46] = res.getString(R.string.UnitedNations);
        g_strCountryName[47] = res.getString(R.string.Colombia);
        g_strCountryName[48] = res.getString(R.string.UnitedNations);
        g_strCountryName[49] = res.getString(R.string.Comoros);
        g_strCountryName[50] = res.getString(R.string.Congo);
        g_strCountryName[51] = res.getString(R.string.DRCongo);
        g_strCountryName[52] = res.getString(R.string.CookIslands);
        g_strCountryName[53] = res.getString(R.string.CostaRica);
        g_strCountryName[54] = res.getString(R.string.CoteDlvoire);
        g_strCountryName[55] = res.getString(R.string.Croatia);
        g_strCountryName[56] = res.getString(R.string.Cuba);
        g_strCountryName[57] = res.getString(R.string.Cyprus);
        g_strCountryName[58] = res.getString(R.string.CzechRepublic);
        g_strCountryName[59] = res.getString(R.string.Denmark);
        g_strCountryName[60] = res.getString(R.string.Djibouti);
        g_strCountryName[61] = res.getString(R.string.Dominica);
        g_strCountryName[62] = res.getString(R.string.DominicanRepublic);
        g_strCountryName[63] = res.getString(R.string.UnitedNations);
        g_strCountryName[64] = res.getString(R.string.Ecuador);
        g_strCountryName[65] = res.getString(R.string.Egypt);
        g_strCountryName[66] = res.getString(R.string.ElSalvador);
        g_strCountryName[67] = res.getString(R.string.UnitedNations);
        g_strCountryName[68] = res.getString(R.string.EquatorialGuinea);
        g_strCountryName[69] = res.getString(R.string.Eritrea);
        g_strCountryName[70] = res.getString(R.string.Estonia);
        g_strCountryName[71] = res.getString(R.string.Ethiopia);
        g_strCountryName[72] = res.getString(R.string.EuropeanUnion);
        g_strCountryName[73] = res.getString(R.string.FaroeIslands);
        g_strCountryName[74] = res.getString(R.string.Fiji);
        g_strCountryName[75] = res.getString(R.string.Finland);
        g_strCountryName[76] = res.getString(R.string.France);
        g_strCountryName[77] = res.getString(R.string.Gabon);
        g_strCountryName[78] = res.getString(R.string.Gambia);
        g_strCountryName[79] = res.getString(R.string.Georgia);
        g_strCountryName[80] = res.getString(R.string.Germany);
        g_strCountryName[81] = res.getString(R.string.Ghana);
        g_strCountryName[82] = res.getString(R.string.Gibraltar);
        g_strCountryName[83] = res.getString(R.string.Greece);
        g_strCountryName[84] = res.getString(R.string.Grenada);
        g_strCountryName[85] = res.getString(R.string.Guam);
        g_strCountryName[86] = res.getString(R.string.Guatemala);
        g_strCountryName[87] = res.getString(R.string.Guinea);
        g_strCountryName[88] = res.getString(R.string.GuineaBissau);
        g_strCountryName[89] = res.getString(R.string.Guyana);
        g_strCountryName[90] = res.getString(R.string.Haiti);
        g_strCountryName[91] = res.getString(R.string.Honduras);
        g_strCountryName[92] = res.getString(R.string.HongKong);
        g_strCountryName[93] = res.getString(R.string.Hungary);
        g_strCountryName[94] = res.getString(R.string.Iceland);
        g_strCountryName[95] = res.getString(R.string.India);
        g_strCountryName[96] = res.getString(R.string.Indonesia);
        g_strCountryName[97] = res.getString(R.string.Iran);
        g_strCountryName[98] = res.getString(R.string.Iraq);
        g_strCountryName[99] = res.getString(R.string.Ireland);
        g_strCountryName[100] = res.getString(R.string.UnitedNations);
        g_strCountryName[101] = res.getString(R.string.Israel);
        g_strCountryName[102] = res.getString(R.string.Italy);
        g_strCountryName[103] = res.getString(R.string.Jamaica);
        g_strCountryName[104] = res.getString(R.string.Japan);
        g_strCountryName[105] = res.getString(R.string.Jersey);
        g_strCountryName[106] = res.getString(R.string.Jordan);
        g_strCountryName[107] = res.getString(R.string.Kazakhstan);
        g_strCountryName[108] = res.getString(R.string.Kenya);
        g_strCountryName[109] = res.getString(R.string.Kiribati);
        g_strCountryName[110] = res.getString(R.string.Kuwait);
        g_strCountryName[111] = res.getString(R.string.Kyrgyzstan);
        g_strCountryName[112] = res.getString(R.string.Laos);
        g_strCountryName[113] = res.getString(R.string.Latvia);
        g_strCountryName[114] = res.getString(R.string.Lebanon);
        g_strCountryName[115] = res.getString(R.string.Lesotho);
        g_strCountryName[116] = res.getString(R.string.Liberia);
        g_strCountryName[117] = res.getString(R.string.Libya);
        g_strCountryName[118] = res.getString(R.string.Liechtenstein);
        g_strCountryName[119] = res.getString(R.string.Lithuania);
        g_strCountryName[120] = res.getString(R.string.Luxembourg);
        g_strCountryName[121] = res.getString(R.string.Macau);
        g_strCountryName[122] = res.getString(R.string.Macedonia);
        g_strCountryName[123] = res.getString(R.string.Madagascar);
        g_strCountryName[124] = res.getString(R.string.Malawi);
        g_strCountryName[125] = res.getString(R.string.Malaysia);
        g_strCountryName[126] = res.getString(R.string.Maldives);
        g_strCountryName[127] = res.getString(R.string.Mali);
        g_strCountryName[128] = res.getString(R.string.Malta);
        g_strCountryName[129] = res.getString(R.string.MarshallIslands);
        g_strCountryName[130] = res.getString(R.string.Mauritania);
        g_strCountryName[131] = res.getString(R.string.Mauritius);
        g_strCountryName[132] = res.getString(R.string.Mexico);
        g_strCountryName[133] = res.getString(R.string.Micronesia);
        g_strCountryName[134] = res.getString(R.string.Moldova);
        g_strCountryName[135] = res.getString(R.string.Monaco);
        g_strCountryName[136] = res.getString(R.string.Mongolia);
        g_strCountryName[137] = res.getString(R.string.Montenegro);
        g_strCountryName[138] = res.getString(R.string.Montserrat);
        g_strCountryName[139] = res.getString(R.string.Morocco);
        g_strCountryName[140] = res.getString(R.string.Mozambique);
        g_strCountryName[141] = res.getString(R.string.Myanmar);
        g_strCountryName[142] = res.getString(R.string.Namibia);
        g_strCountryName[143] = res.getString(R.string.UnitedNations);
        g_strCountryName[144] = res.getString(R.string.Nauru);
        g_strCountryName[145] = res.getString(R.string.Nepal);
        g_strCountryName[146] = res.getString(R.string.UnitedNations);
        g_strCountryName[147] = res.getString(R.string.Netherlands);
        g_strCountryName[148] = res.getString(R.string.NewZealand);
        g_strCountryName[149] = res.getString(R.string.Nicaragua);
        g_strCountryName[150] = res.getString(R.string.Niger);
        g_strCountryName[151] = res.getString(R.string.Nigeria);
        g_strCountryName[152] = res.getString(R.string.NorthKorea);
        g_strCountryName[153] = res.getString(R.string.UnitedNations);
        g_strCountryName[154] = res.getString(R.string.UnitedNations);
        g_strCountryName[155] = res.getString(R.string.Norway);
        g_strCountryName[156] = res.getString(R.string.UnitedNations);
        g_strCountryName[157] = res.getString(R.string.Oman);
        g_strCountryName[158] = res.getString(R.string.UnitedNations);
        g_strCountryName[159] = res.getString(R.string.Pakistan);
        g_strCountryName[160] = res.getString(R.string.Palau);
        g_strCountryName[161] = res.getString(R.string.Palestine);
        g_strCountryName[162] = res.getString(R.string.Panama);
        g_strCountryName[163] = res.getString(R.string.PapuaNewGuinea);
        g_strCountryName[164] = res.getString(R.string.Paraguay);
        g_strCountryName[165] = res.getString(R.string.Peru);
        g_strCountryName[166] = res.getString(R.string.Philippines);
        g_strCountryName[167] = res.getString(R.string.Poland);
        g_strCountryName[168] = res.getString(R.string.Portugal);
        g_strCountryName[169] = res.getString(R.string.PuertoRico);
        g_strCountryName[170] = res.getString(R.string.Qatar);
        g_strCountryName[171] = res.getString(R.string.UnitedNations);
        g_strCountryName[172] = res.getString(R.string.Romania);
        g_strCountryName[173] = res.getString(R.string.Russia);
        g_strCountryName[174] = res.getString(R.string.Rwanda);
        g_strCountryName[175] = res.getString(R.string.SaintLucia);
        g_strCountryName[176] = res.getString(R.string.Samoa);
        g_strCountryName[177] = res.getString(R.string.SanMarino);
        g_strCountryName[178] = res.getString(R.string.SaoTomeAndPrincipe);
        g_strCountryName[179] = res.getString(R.string.SaudiArabia);
        g_strCountryName[180] = res.getString(R.string.UnitedNations);
        g_strCountryName[181] = res.getString(R.string.Senegal);
        g_strCountryName[182] = res.getString(R.string.Serbia);
        g_strCountryName[183] = res.getString(R.string.Seychelles);
        g_strCountryName[184] = res.getString(R.string.SierraLeone);
        g_strCountryName[185] = res.getString(R.string.Singapore);
        g_strCountryName[186] = res.getString(R.string.Slovakia);
        g_strCountryName[187] = res.getString(R.string.Slovenia);
        g_strCountryName[188] = res.getString(R.string.SolomonIslands);
        g_strCountryName[189] = res.getString(R.string.UnitedNations);
        g_strCountryName[190] = res.getString(R.string.Somalia);
        g_strCountryName[191] = res.getString(R.string.SouthAfrica);
        g_strCountryName[192] = res.getString(R.string.Korea);
        g_strCountryName[193] = res.getString(R.string.Spain);
        g_strCountryName[194] = res.getString(R.string.SriLanka);
        g_strCountryName[195] = res.getString(R.string.SaintKittsAndNevis);
        g_strCountryName[196] = res.getString(R.string.SaintVincentAndTheGrenadines);
        g_strCountryName[197] = res.getString(R.string.Sudan);
        g_strCountryName[198] = res.getString(R.string.Suriname);
        g_strCountryName[199] = res.getString(R.string.Swaziland);
        g_strCountryName[200] = res.getString(R.string.Sweden);
        g_strCountryName[201] = res.getString(R.string.Switzerland);
        g_strCountryName[202] = res.getString(R.string.Syria);
        g_strCountryName[203] = res.getString(R.string.FrenchPolynesia);
        g_strCountryName[204] = res.getString(R.string.Taiwan);
        g_strCountryName[205] = res.getString(R.string.Tajikistan);
        g_strCountryName[206] = res.getString(R.string.Tanzania);
        g_strCountryName[207] = res.getString(R.string.Thailand);
        g_strCountryName[208] = res.getString(R.string.TimorLeste);
        g_strCountryName[209] = res.getString(R.string.Togo);
        g_strCountryName[210] = res.getString(R.string.Tonga);
        g_strCountryName[211] = res.getString(R.string.TrinidadAndTobago);
        g_strCountryName[212] = res.getString(R.string.Tunisia);
        g_strCountryName[213] = res.getString(R.string.Turkey);
        g_strCountryName[214] = res.getString(R.string.Turkmenistan);
        g_strCountryName[215] = res.getString(R.string.TurksAndCaicosIslands);
        g_strCountryName[216] = res.getString(R.string.Tuvalu);
        g_strCountryName[217] = res.getString(R.string.Uganda);
        g_strCountryName[218] = res.getString(R.string.Ukraine);
        g_strCountryName[219] = res.getString(R.string.UnitedArabEmirates);
        g_strCountryName[220] = res.getString(R.string.UnitedKingdom);
        g_strCountryName[221] = res.getString(R.string.UnitedNations);
        g_strCountryName[222] = res.getString(R.string.UnitedStates);
        g_strCountryName[223] = res.getString(R.string.Uruguay);
        g_strCountryName[224] = res.getString(R.string.Uzbekistan);
        g_strCountryName[225] = res.getString(R.string.Vanuatu);
        g_strCountryName[226] = res.getString(R.string.VaticanCityState);
        g_strCountryName[227] = res.getString(R.string.Venezuela);
        g_strCountryName[228] = res.getString(R.string.VietNam);
        g_strCountryName[229] = res.getString(R.string.VirginIslands);
        g_strCountryName[230] = res.getString(R.string.VirginIslandsUS);
        g_strCountryName[231] = res.getString(R.string.Greenland);
        g_strCountryName[232] = res.getString(R.string.WesternSahara);
        g_strCountryName[233] = res.getString(R.string.Yemen);
        g_strCountryName[234] = res.getString(R.string.Zambia);
        g_strCountryName[235] = res.getString(R.string.Zimbabwe);
        g_strCountryName[236] = res.getString(R.string.Afghanistan);
        // Two-letter country code of the default locale, which initApp converts to this player's
        // country index.
        g_strCountry = java.util.Locale.getDefault().getCountry();
    }

    /**
     * Stores the seed plus one so that 0 keeps meaning nothing pending. present starts the game at
     * the end of its next frame, on the render loop.
     */
    public void startOnlineGame(int myNum) {
        g_iStartOnlineSignal = myNum + 1;
    }

    @Override
    public void update(float deltaTime) {
    }

    /**
     * Opens or closes the dashboard menu. It restarts the toggle animation and clears the emoticon
     * page, then swaps the active pads: board and info pads off and menu pads on, or the reverse.
     */
    public void toggleMenu() {
        g_bOnMenu = !g_bOnMenu;
        g_fMenuToggleTime = 0.0F;
        // Each opening starts at the emoticon page choice.
        g_iEmoticonDepth = 0;
        // Online play gets resign plus emoticons, the online result screen gets emoticons only,
        // and offline play gets new game and exit.
        if(g_bOnMenu) {
            g_pad.DeActivatePad(g_spMyInfoOnlineIdx);
            g_pad.DeActivatePad(g_spOppInfoIdx);
            g_pad.DeActivatePad(g_spFullScreenIdx);

            if(g_iGameMode == GAMEMODE_ONLINE) {
                g_pad.ActivatePad(g_spTopLeftIdx);
                g_pad.ActivatePad(g_spEmoticon1Idx);
                g_pad.ActivatePad(g_spEmoticon2Idx);
                g_pad.ActivatePad(g_spEmoticon3Idx);
            }
            else if(g_iGameMode == GAMEMODE_MULTIENDING) {
                g_pad.ActivatePad(g_spEmoticon1Idx);
                g_pad.ActivatePad(g_spEmoticon2Idx);
                g_pad.ActivatePad(g_spEmoticon3Idx);
            }
            else if(g_iGameMode == GAMEMODE_OFFLINE) {
                g_pad.ActivatePad(g_spTopLeftIdx);
                g_pad.ActivatePad(g_spTopRightIdx);
            }
        }
        else {
            // Board touch is restored only in the two play modes; result screens keep it off.
            if(g_iGameMode == GAMEMODE_ONLINE || g_iGameMode == GAMEMODE_OFFLINE)
                g_pad.ActivatePad(g_spFullScreenIdx);
            g_pad.DeActivatePad(g_spButtonLeftIdx);
            g_pad.DeActivatePad(g_spButtonRightIdx);
            g_pad.DeActivatePad(g_spEmoticon1Idx);
            g_pad.DeActivatePad(g_spEmoticon2Idx);
            g_pad.DeActivatePad(g_spEmoticon3Idx);
            g_pad.DeActivatePad(g_spTopLeftIdx);
            g_pad.DeActivatePad(g_spTopRightIdx);

            // The opponent info pad comes back only where an opponent exists: online play and its
            // result screen.
            g_pad.ActivatePad(g_spMyInfoOnlineIdx);
            if(g_iGameMode == GAMEMODE_ONLINE || g_iGameMode == GAMEMODE_MULTIENDING)
                g_pad.ActivatePad(g_spOppInfoIdx);
        }
    }

    /**
     * Repaints the strip behind the tab bar in the eased theme colour after list rows are drawn,
     * so rows scrolled under the tab bar are covered. It advances the same fR, fG, fB as
     * renderBackground.
     */
    void vBottomCover() {
        GL10 gl = glGraphics.getGL();
        batcher.beginBatch(Assets.texBoard);
        // Ease the cover colour towards the current theme's colour
        if(GameActivity.mSaveGame.bThemeMoon) {
            fR += (46.0F - fR) * g_fDT * 10.0F;
            fG += (46.0F - fG) * g_fDT * 10.0F;
            fB += (46.0F - fB) * g_fDT * 10.0F;
        }
        else {
            fR += (255.0F - fR) * g_fDT * 10.0F;
            fG += (250.0F - fG) * g_fDT * 10.0F;
            fB += (226.0F - fB) * g_fDT * 10.0F;
        }
        gl.glColor4f(fR / 255.0F, fG / 255.0F, fB / 255.0F, 1.0F);
        batcher.drawSpriteScaled(0.0F, 351.6F, 64.0F, 8.5F, Assets.sprBoard[1]);
        batcher.endBatch();
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
