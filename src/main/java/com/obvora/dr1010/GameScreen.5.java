package com.obvora.dr1010;

import android.view.View;
import com.obvora.dr1010.tool.LeaderboardScroll;
import com.obvora.dr1010.tool.MoveEntry;
import com.obvora.dr1010.tool.MoveQueue;
import com.obvora.dr1010.tool.NotationScroll;
import com.obvora.dr1010.tool.ScreenPad;
import com.obvora.dr1010.tool.ScreenPadManager;
import com.obvora.framework.impl.GLScreen;
import graphics.BitmapFont;
import graphics.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

// This file holds part of the class GameScreen: the handling of the leaderboard, notation and
// profile tabs, the options and multiplayer ending menus, the move queue, and the board drawing.
public class GameScreen extends GLScreen implements View.OnTouchListener {
	GameBoard board;

	int g_iFrameCount = 0;

	public ScreenPadManager g_pad;
	final MoveQueue queue;
	
	int g_iShowingInfo;
	
	StringBuffer strBuffer;

	// for color effect
	public float fR, fG, fB;

	SpriteBatcher batcher;
	BitmapFont fontWhite;

	int gameState;
	
	boolean g_bPlayedOnce;
	int g_iEarlyGiveUp;
	
	// frame delta time
	float g_fDT;
	
	// for scroll
	LeaderboardScroll tabinfoLeaderboard;
	NotationScroll tabinfoNotation;
	
	float g_fBoardCenterY;
	float g_fBoardRatio;
	float g_fBlockRatio;
	float g_fSW;
	float g_fModeTime;
	
	boolean g_bWantToChannel;
	boolean g_bWantToRate, g_bShownRateIcon, g_bGoToRate;

	boolean g_bAIOnlineMode;
	boolean g_bAutoMatching;
	boolean g_bLoadMoreLeaderboard;
	boolean g_bNeedBackUp;
	boolean g_bNeedToSignInAfterInitApp;
	boolean g_bShowAchievements;
	boolean g_bStartOnlineMatch;
	boolean g_bWantToExit;
	boolean g_bWantToRefreshHighScore;
	boolean g_bWantToRematch;
	boolean g_bWantToReset;
	boolean g_bFlipping = false;

	int g_iLoadingState;

	int g_spAchievementIdx;
	int g_spChannelIdx;
	int g_spCloseInfoIdx;
	int g_spExitIdx;
	int g_spMusicIdx;
	int g_spMyInfoOnlineIdx;
	int g_spOfflineIdx;
	int g_spOnlineIdx;
	int g_spOppInfoIdx;
	int g_spRateIdx;
	int g_spRematchIdx;
	int g_spResetIdx;
	int g_spScrollIdx;
	int g_spSoundIdx;
	int g_spToggleMenuTopIdx;
	int g_spbThemeMoonIdx;
	
	void processLeaderboard(){
		ScreenPad sPad = g_pad.m_ScreenPad[g_spScrollIdx];

		if (sPad.isClicked) {			
			LeaderboardScroll ts = tabinfoLeaderboard;

			if (ts.maxindex > 6) {
				ts.scroll = ts.scrollLast + sPad.sy - sPad.cy;
				
				// The clamp keeps the last row at the bottom of a 464-unit view with rows 70
				// apart. For example, 10 entries allow a scroll of at most 700 - 464 = 236. Lists
				// of 6 or fewer rows fit in the view, so they never scroll.
				if (ts.scroll > ts.maxindex * 70 - 464) {
					// Dragging more than 84 past the end asks for more entries, but only while
					// fewer than 100 are loaded.
					if (ts.scroll > ts.maxindex * 70 - 380){
						if (ts.maxindex < 100) g_bLoadMoreLeaderboard = true;
					}
					ts.scroll = ts.maxindex * 70 - 464;				
				}
				if (ts.scroll < 0.f) {
					// Pulling down more than one row above the top requests a refresh of the high
					// scores.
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
				// Velocity is the average of the previous velocity and this frame's drag step,
				// which smooths jitter before the fling.
				ts.scrollV = (ts.scrollV + (ts.scrollLast + sPad.sy - sPad.cy - ts.scroll)) * 0.5f;
				ts.scroll = ts.scrollLast + sPad.sy - sPad.cy;
			}
		}

		else {
			LeaderboardScroll ts = tabinfoLeaderboard;

			// Once released, the list coasts, losing 5% of its speed per frame. It stops when the
			// speed is 1 or less, and is clamped to the same range as a drag.
			ts.scroll += ts.scrollV;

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


	void processLoading(){
		g_iFrameCount += 1;
		
		// Assets load on the third frame, so earlier frames can show the loading screen first.
		if (g_iFrameCount == 3) {
			Assets.load(glGame);
		}
		else if (g_iFrameCount > 4) {
			// Waits at least 2.5 s. Continues once the saved state is loaded, or no sign-in is
			// active or pending, or 7 s have passed.
			if (g_fModeTime > 2.5f && (g_fModeTime > 7.f || GameActivity.mAlreadyLoadedState || (!GameActivity.bSignedIn && !GameActivity.bConnecting))) {
				initApp();
				changeGameMode(5);
				g_iLoadingState = 100;
				g_bNeedToSignInAfterInitApp = true;
			}
		}
		
	}
	
	void processMultiEnding(){
		gameFrameMove();
		processEmoticon();
		
		if (g_fModeTime > 2.0f) {
			// Rematch and exit appear only after 2 s on the ending screen.
			if (!g_pad.GetPadInfo(g_spRematchIdx).isActive) g_pad.ActivatePad(g_spRematchIdx);
			if (!g_pad.GetPadInfo(g_spExitIdx).isActive) g_pad.ActivatePad(g_spExitIdx);
			
		}
		
		if ((gameState == 9) || (gameState == 0)) {
			g_pad.DeActivatePad(g_spOppInfoIdx);
			g_pad.DeActivatePad(g_spRematchIdx);
		}
		
		if (g_pad.GetClicked(g_spRematchIdx)) {
			// A rematch is not requested in state 7, or after two or more early give-ups.
			if ((gameState != 7) && (g_iEarlyGiveUp < 2)) g_bWantToRematch = true;
			return;
		}
		
		if (g_pad.GetClicked(g_spExitIdx)) {
				g_bWantToExit = true;
				return;
		}
		if (g_pad.GetClicked(g_spMyInfoOnlineIdx)) {
			// Clicking the panel that is already open closes it, and clicking the other one
			// switches to it.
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
		
		if (g_bAIOnlineMode) {
			if (g_fModeTime > 5.f) {
				// Against the AI, the ending turns into state 0 after 5 s, which removes the
				// rematch pad on the next call.
				gameState = 0;
			}
		}

	}
	
	void processOptions(){
		
		if (GameActivity.bSignedIn) {
			// Reset is offered only when signed in, the saved state is loaded, the rating is under
			// 10000 and fewer than 3 resets have been used.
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
			// The pad is removed right away, so a second click cannot request another reset.
			g_pad.DeActivatePad(g_spResetIdx);
			g_bWantToReset = true;			
		}
		
	}

	void processQueue(){
		if (queue == null) return;
		
		// At most 10 moves are applied per call. Any backlog carries over to later frames.
		for (int t = 0; t < 10; t++) {
			MoveEntry e = queue.getMove();
			if (e != null) {
				onOpponentPutStone(e.moveCode);
			}
		}
	}	
	
	void processTabNotation(){
	    ScreenPad sPad=g_pad.m_ScreenPad[g_spScrollIdx];
	    
	    if (sPad.isClicked){
	    	// A touch that moved less than 10 in either direction counts as a selection, not a
	    	// scroll.
	    	if (sPad.sy - sPad.cy < 10 && sPad.cy - sPad.sy < 10){
	    		// straight click: consume it and select the touched item
	    		g_pad.GetClicked(g_spScrollIdx);
	    		// Rows are 70 tall and the list top is 220 below the pad origin. For example, cy =
	    		// -150 with no scroll gives (70) / 70 = row 1.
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
	
	void processTabProfile(){
		if (g_fModeTime > 0.5f && g_bPlayedOnce && !g_bShownRateIcon && GameActivity.mSaveGame.getGameCount() == 5 && GameActivity.mSaveGame.iStreak > 0 ) {
			g_bShownRateIcon = true;
			
			g_bGoToRate = true;
		}
		
		if (g_pad.GetClicked(g_spChannelIdx)) {
			g_bWantToChannel = true;			
			return;
		}
		
		if (g_pad.GetClicked(g_spOfflineIdx)) {
			if ((gameState == 4) || (gameState == 5)){
				return;
			}
			initGame();
			changeGameMode(1);
		}
		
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
	
	void renderBackground() {
		GL10 gl = glGraphics.getGL();

		// draw board
		// first layer
		batcher.beginBatch(Assets.texBoard);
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
		// Colours are kept on a 0-255 scale and converted to 0-1 for GL.
		gl.glColor4f(fR / 255.f, fG / 255.f, fB / 255.f, 1);
		batcher.drawSprite(0, 0, g_fSW * 0.1f, 80, Assets.sprBoard[1]);
		batcher.endBatch();

		gl.glColor4f(1, 1, 1, 1);
		
	}
	
	void renderBoard() {
		GL10 gl = glGraphics.getGL();


		renderBackground();
		
		// draw board
		// second layer
		batcher.beginBatch(Assets.texBoard);
		if (GameActivity.mSaveGame.bThemeMoon) gl.glColor4f(0.25f, 0.25f, 0.25f, 0.25f);
		else gl.glColor4f(.4f, .4f, .4f, .4f);
		batcher.drawSprite(0, g_fBoardCenterY, g_fBoardRatio, g_fBoardRatio, Assets.sprBoard[0]);
		batcher.endBatch();

		gl.glColor4f(.6f, .6f, .6f, .6f);

		// draw previewing tiles
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				GameBlock aBlock = board.tile[i][j];

				int RTX = aBlock.x;
				int RTY = aBlock.y;

				if (aBlock.prepareColor > -1) {
					// Cell (x, y) is centred at ((x - 5) * 64 + 32.5) * ratio, so the 10x10 grid
					// is centred on 0 and g_fBoardCenterY.
					batcher.drawSprite((RTX - 5) * 64 * g_fBoardRatio + 32.5f * g_fBoardRatio, (RTY - 5) * 64 * g_fBoardRatio + g_fBoardCenterY + 32.5f * g_fBoardRatio, g_fBoardRatio, g_fBoardRatio, Assets.sprBlock[7]);

				}
			}
		}

		batcher.endBatch();
		gl.glColor4f(1, 1, 1, 1);

		// actual board
		if (!board.bGameOveridenty||g_bFlipping) {
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					GameBlock aBlock = board.tile[i][j];

					int RTX = aBlock.x;
					int RTY = aBlock.y;
					float fScaleX = aBlock.sx;
					float fScaleY = aBlock.sy;		
					int	blockColor = aBlock.rcolor;

					if (blockColor > -1) {
						batcher.drawSprite((RTX - 5) * 64 * g_fBoardRatio + 32.5f * g_fBoardRatio, (RTY - 5) * 64 * g_fBoardRatio + g_fBoardCenterY + 32.5f * g_fBoardRatio, g_fBoardRatio * fScaleX, g_fBoardRatio * fScaleY, Assets.sprBlock[blockColor]);
					}
				}
			}			
		}

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 9; j++) {
				BlockPattern aBlock = board.block[i];
				int blockColor = aBlock.blockcolor[j].color;
				float fScale = aBlock.g_fBlockRatio;

				if (blockColor != -1) {
					batcher.drawSprite((aBlock.blockcolor[j].x), (aBlock.blockcolor[j].y), g_fBoardRatio * fScale, g_fBoardRatio * fScale,
							Assets.sprBlock[blockColor]);
				}
			}
		}

		batcher.endBatch();
		
		if (board.bGameOveridenty) {
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					GameBlock aBlock = board.tile[i][j];							
					
					if (aBlock.rcolor > -1){
						gl.glColor4f(aBlock.fGameOverAlpha, aBlock.fGameOverAlpha, aBlock.fGameOverAlpha, aBlock.fGameOverAlpha);
						// The game-over overlay takes its position from the loop indices, not the
						// block's own x and y.
						batcher.drawSprite((i - 5) * 64 * g_fBoardRatio + 32.5f * g_fBoardRatio, (j - 5) * 64 * g_fBoardRatio + g_fBoardCenterY + 32.5f * g_fBoardRatio, g_fBoardRatio, g_fBoardRatio, Assets.sprBlock[7]);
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
		
		if (board.bShowScore) {
			strBuffer.setLength(0);
			strBuffer.append(board.pushScore);
			// The score text rises from the scored cell by fShiftY.
			fontWhite.drawText(((board.RPreX - 5) * 64) * g_fBoardRatio + 32.5f * g_fBoardRatio, (board.RPreY - 5) * 64 * g_fBoardRatio + g_fBoardCenterY + 32.5f * g_fBoardRatio - board.fShiftY,
					strBuffer.toString(), 0, 0.5f);			
		}
		
		batcher.endBatch();
		
		gl.glColor4f(1, 1, 1, 1);
		
	}
	
}
