/*
 * Runs the board of a 10x10 block-placing puzzle. Up to three pieces are dragged over the grid,
 * previewed in prepareColor, committed to color by bDrawColor, and then full rows and columns are
 * scored and cleared. Touch input enters through iTouchBoard. iPutStone runs vCheckLine,
 * vDeleteLine and vClearPrepareColor in that order, then bWhatcontinuegame decides whether any
 * remaining piece still fits. bRefreshblock deals a new set only once every piece is used, and in
 * online mode line scores are subtracted from the opponent's life, while bUpdate advances the
 * per-frame animations.
 */
package com.obvora.dr1010;

import com.obvora.dr1010.tool.PulseAlpha;
import java.util.Random;

public class GameBoard {
	
	public static final int BOARD_SIZEX = 10;
	public static final int BOARD_SIZEY = 10;
	/**
	 * PreX/PreY are the cell of the current preview, or -1 when none is shown. BlockIdx is the
	 * selected piece slot 0..2, or -1 when none is selected; several methods index block[BlockIdx]
	 * without checking it.
	 */
	public int PreX, PreY, BlockIdx;
	public int RPreX, RPreY; //put stone에서만 쓰는 PreX, PreY (globalPreX,,,로 생각하면 편함)
	/**
	 * Holds the placed-cell count after bDrawColor, then is overwritten by vCheckLine with the
	 * line score for the same move.
	 */
	public int pushScore;
	/**
	 * Count of consecutive moves that cleared at least one line; it is reset to 0 by a move that
	 * clears none.
	 */
	public int iCombo;

	public static final Random rand = new Random();
	
	public float fGapY;
	public float fShiftY, fOnStopTime;
	public float g_fBlockRatio, g_fBlockCenterY;
	public float g_fBoardRatio, g_fBoardCenterY;
	public boolean bOnlineMode = false, bFriendlyMatch = false;
	
	public final PlayerStats me = new PlayerStats();
	public final PlayerStats opp = new PlayerStats();

	public int MoveX, MoveY;
	
	public final Notation notation = new Notation();
	public final PulseAlpha alertbreathe = new PulseAlpha();

	public final BlockPattern block[] = new BlockPattern[3];
	/**
	 * Indexed as tile[x][y] by the placement code and as tile[i][j] with i over BOARD_SIZEY
	 * elsewhere; this only agrees because both sizes are 10.
	 */
	public final GameBlock tile[][] = new GameBlock[10][10];
	public final BombEffect bomb[] = new BombEffect[2];
	public float fMyScaleRatio, fMyMaxScaleRatio, fOppScaleRatio;
	public int MyStoneScore, MaxMyStoneScore, iCurStone;
	public boolean blose, bScaleScore, bTurnScaleScore, boverscore, bGameOveridenty;

	public static final int MAX_LIFE = 250;
	public static final int DEF_MAX_TIME = 180; //초기제한시간
	public float f_PX,f_PY; //마지막으로 드래그한 터치 좌표
	public boolean bzoomblock;
	public float fScoreAlpha;
	public boolean bShowScore;
	
	public static final int TTYPE_BLOCKCLICK = 0;
	public static final int TTYPE_BLOCKDRAG = 1;
	public static final int TTYPE_BLOCKCLIKED = 2; //조각 해제시 터지는 경우	
	public static final int TTYPE_BLOCKTOUCHPADDRAG = 3;

	public static final int RET_NOTAVAILABLE = 0;
	public static final int RET_OK = 1;
	public static final int RET_FAIL = 2;
	public static final int RET_GAMEOVER = 3;
	
	public GameBoard() {
		for(int i=0; i<2; i++) {
			bomb[i] = new BombEffect();
		}
		for(int i=0; i<BOARD_SIZEY; i++) for(int j=0; j<BOARD_SIZEX; j++) {
			tile[i][j] = new GameBlock();
		}
		for(int i=0; i<3; i++) {
			block[i] = new BlockPattern();
		}
	}
	
	/*현재 조각을 (x, y)에 놓을 수 있는지 검사함 (보드 밖이면 불가, 조각의 빈 칸은 건너 뜀)*/
	public boolean bCheckPrepareEmptyLV(int x, int y) {
		// The piece is anchored at (x, y) and spans offsets around it. Odd lengths are centred,
		// and even lengths reach one more cell to the positive side: length 3 gives -1..1, length
		// 2 gives 0..1, and length 4 gives -1..2.
		int iHorizontalLength = block[BlockIdx].iHorizontalLength;
		int iVerticalLength = block[BlockIdx].iVerticalLength;

		// horizontal_length가 짝수일 경우 0은 안들어 가므로 2로 나눈 나머지가 0이면 1값을 조정
		int ncheckhorizontal = 0;

		if (0 == ((iHorizontalLength + 2) % 2))
			ncheckhorizontal = -(iHorizontalLength / 2) + 1;
		else
			ncheckhorizontal = -(iHorizontalLength / 2);

		int i = 0, j = 0, k = 0;
		for (i = ncheckhorizontal; i < iHorizontalLength / 2 + 1; i++) {

			// vertical_length가 짝수일 경우 0은 안들어 가므로 2로 나눈 나머지가 0이면 1값을 조정
			if (0 == ((iVerticalLength + 2) % 2))
				j = -(iVerticalLength / 2) + 1;
			else
				j = -(iVerticalLength / 2);

			// k walks the piece's blockcolor cells in the same order as vDrawPrepareColor. Any
			// offset off the board rejects the spot, even when that piece cell is empty. Only a
			// filled piece cell over a filled tile blocks placement.
			for (; j < iVerticalLength / 2 + 1; j++) {
				if (0 > x + i)
					return false;
				if (0 > y + j)
					return false;
				if (x + i > BOARD_SIZEX - 1)
					return false;
				if (y + j > BOARD_SIZEY - 1)
					return false;

				if (tile[x + i][y + j].color == -1
						|| block[BlockIdx].blockcolor[k].color == -1)
					k++;
				else
					return false;
			}
		}
		return true;
	}

	public boolean bCheckPrepareTileEmpty(int x, int y) {
		// Returning false on the unchanged cell keeps the existing preview. Any other cell clears
		// the preview and PreX/PreY first, even if the new cell then fails to fit.
		if (PreX == x && PreY == y)
			return false;
		else {
			vClearPrepareColor();
			return bCheckPrepareEmptyLV(x, y);
		}
	}

	public boolean bCheckPrepareTileEmpty_Check(int x, int y) {
		return bCheckPrepareEmptyLV(x, y);
	}

	/**
	 * Copies every previewed cell into color and rcolor. If anything was copied, it empties the
	 * selected piece by setting its 9 cells and BlockShape to -1, and adds the cell count to
	 * MyStoneScore.
	 */
	public boolean bDrawColor() {
		int i, j, npushscore=0;
		boolean my_success=false;
		for(i=0;i<BOARD_SIZEY;i++) for(j=0;j<BOARD_SIZEX;j++) {
			if(tile[i][j].prepareColor > -1) {
				tile[i][j].color = tile[i][j].prepareColor;
				tile[i][j].rcolor = tile[i][j].prepareColor;

				my_success = true;
				npushscore++;				
			}			
		}
		
		if(my_success) {
			for(i=0;i<9;i++) 
				block[BlockIdx].blockcolor[i].color = -1;
			
			block[BlockIdx].BlockShape = -1;
			pushScore = npushscore;
			MyStoneScore += npushscore;
		}
		
		return my_success;
	}

	/**
	 * Returns early with true while any of the 9x3 piece cells is still filled. Only when all are
	 * empty are the three pieces regenerated, the selection reset, and the board tested for game
	 * over.
	 */
	public boolean bRefreshblock() {//모든조각이 셋팅되었을때만 다시 만들어 출력한다.
		int i, j, count=0;
		for(i=0;i<3;i++) for(j=0;j<9;j++) {
			if(block[i].blockcolor[j].color != -1) {
				count++;
			}
		}
		
		if(count == 0) {
			for(i=0;i<3;i++) block[i].vGenerateblock(i);
		}
		else {
			return true;
		}

		BlockIdx = -1;
		PreX = -1;
		PreY = -1;
		
		if(!bWhatcontinuegame()) {
			bGameOveridenty = true;
			vCallGameOverAnimation();
			return false;
		}
		return true;
	}

	/**
	 * Returns true if any tile reports its game-over animation finished this frame.
	 */
	public boolean bUpdate(float deltaTime) {
		boolean bgameover = false;
		
		for(int i=0;i<BOARD_SIZEY;i++)
		for(int j=0;j<BOARD_SIZEX;j++) {
			tile[i][j].bDeleteblock(deltaTime);
			
			if(tile[i][j].bGameOver(deltaTime)) {				
				bgameover = true;
			}
		}		
		
		for(int i=0;i<2;i++) {
			// bomb[0] is the one shot at the opponent, so its flag refreshes opp's life text;
			// bomb[1] hits this player.
			if(bomb[i].bAddScore) {
				if(i==0) {
					opp.strLife = String.valueOf(opp.iLife);
					bomb[i].bAddScore = false;
				}
				else {
					me.strLife = String.valueOf(me.iLife);		
					bomb[i].bAddScore = false;
				}
			}
			
			bomb[i].vShootBomb(deltaTime);
			bomb[i].vLife(deltaTime);			
		}		

		vScaleScore(deltaTime);
		vShowScore(deltaTime);

		vZoomBlock(deltaTime);
		return bgameover;
	}

	/**
	 * Only tiles with a recorded rcolor start the game-over animation.
	 */
	private void vCallGameOverAnimation() {
		for(int i=0;i<BOARD_SIZEY;i++) {
			for(int j=0;j<BOARD_SIZEX;j++) {
				if(tile[i][j].rcolor > -1)
					tile[i][j].vStartGameOverAnimation();
			}
		}
	}
	
	/**
	 * Sets BlockIdx to each live piece in turn because the fit check reads block[BlockIdx]. It
	 * returns true at the first fitting cell. With no live pieces it also returns true, leaving
	 * BlockIdx untouched for bRefreshblock to deal a new set.
	 */
	public boolean bWhatcontinuegame() {
		int i, j, k, balive=0;

		for(i=0;i<3;i++) {
			if(block[i].BlockShape > -1) {
				balive++;
				for(j=0;j<BOARD_SIZEY;j++)
					for(k=0;k<BOARD_SIZEX;k++) {
						BlockIdx = i;
						if(bCheckPrepareTileEmpty_Check(j, k)) {
							BlockIdx = -1;
							return true;
						}
					}
			}
		}
		
		if(balive == 0) return true;
		
		BlockIdx = -1;
		return false;
	}
	
	/**
	 * Compares the time left before and after me.update to detect crossing each whole second below
	 * 7. Crossing 7 starts the alert pulse, crossing 6, 5 and 4 ticks at volume 0.5, and crossing
	 * 3, 2 and 1 ticks at 1.0. All of this is skipped while sound is disabled, and because the
	 * tests are strict, landing exactly on a threshold triggers nothing.
	 */
	public void consumeTime(float deltaTime) {
		float ftime = me.fTimeLeft;
		me.update(deltaTime);
		final int max_seconds = 7;
		
		if(!GameActivity.mSaveGame.soundDisabled) {
			if(ftime > max_seconds && me.fTimeLeft < max_seconds) {
				alertbreathe.vStartBreathe();
			}
			
			if(ftime > max_seconds-1 && me.fTimeLeft < max_seconds-1) {
				Assets.soundTick.play(0.5f);
			}
			if(ftime > max_seconds-2 && me.fTimeLeft < max_seconds-2) {
				Assets.soundTick.play(0.5f);
			}
			if(ftime > max_seconds-3 && me.fTimeLeft < max_seconds-3) {
				Assets.soundTick.play(0.5f);
			}
			if(ftime > max_seconds-4 && me.fTimeLeft < max_seconds-4) {
				Assets.soundTick.play(1.0f);
			}
			if(ftime > max_seconds-5 && me.fTimeLeft < max_seconds-5) {
				Assets.soundTick.play(1.0f);
			}
			if(ftime > max_seconds-6 && me.fTimeLeft < max_seconds-6) {
				Assets.soundTick.play(1.0f);
			}	
			if(ftime < 0) {
				alertbreathe.vStopBreathe();
			}
		}
	}
	
	/**
	 * lines is the cell count from vCheckLine, 10 per full line, so lines/10 is the line count.
	 * Line counts 0..4 map to 0, 1, 3, 5 and 7, and five or more map to 10; the result is that
	 * value times 10, so two lines score 30.
	 */
	public int iGetScore(int lines) {
		int score = 10;
		int adv_score = lines/10;
		
		switch(adv_score) {
		case 0:
			adv_score = 0; break;
		case 1:
			adv_score = 1; break;
		case 2:
			adv_score = 3; break;
		case 3:
			adv_score = 5; break;
		case 4:
			adv_score = 7; break;
		default: 
			adv_score = 10; break;
		}

		score *= adv_score;
		
		return score;
	}
	
	/**
	 * vDeleteLine must run before vClearPrepareColor because vSetDeletblock orders the deletions
	 * from PreX/PreY, which the clear resets to -1.
	 */
	public int iPutStone() {
		vCheckLine();
		vDeleteLine();
			
		vClearPrepareColor();

		MyStoneScore += pushScore;
		if(MyStoneScore > MaxMyStoneScore) {
			MaxMyStoneScore = MyStoneScore;
			boverscore = true;
		}
		
		if(bOnlineMode) { 
			opp.iLife -= pushScore;
			if(opp.iLife < 0)		
				opp.iLife = 0;
		}
		
		if(!bWhatcontinuegame()) {
			bGameOveridenty = true;
			vCallGameOverAnimation();
			return RET_GAMEOVER;
		}
		else {
			return RET_OK;
		}
	}
	
	/**
	 * Click and drag only move the selected piece's image and need a valid BlockIdx. Touchpad drag
	 * treats x and y as cell indices for the preview, and release commits the preview. Only
	 * release returns RET_OK or RET_FAIL; every other path returns RET_NOTAVAILABLE.
	 */
	public int iTouchBoard(float x, float y, int ttype) {
		int i=0, j=0;
		int ret = RET_NOTAVAILABLE;

		if(x==-1&&y==-1)
			return RET_NOTAVAILABLE;
		
		switch(ttype) {
		case TTYPE_BLOCKCLICK:
		case TTYPE_BLOCKDRAG:
			block[BlockIdx].vGetBlock(x, y, fGapY);
			f_PX = x; f_PY = y;
			break;
		case TTYPE_BLOCKTOUCHPADDRAG:
			i = (int)x; j = (int)y;
			if(bCheckPrepareTileEmpty(i, j)) {
				PreX = i; PreY = j;
				MoveX = i; MoveY = j;
				vDrawPrepareColor(i, j);
			}
			break;
		case TTYPE_BLOCKCLIKED:
			fGapY = 0;
			
			// Keeps the drop cell in RPreX/RPreY, which vCheckLine uses as the bomb's starting
			// cell.
			if(PreX>-1&&PreY>-1) { RPreX = PreX; RPreY = PreY; }
			
			if(bDrawColor()) {
				if(!GameActivity.mSaveGame.soundDisabled) {Assets.blockdrop.play(0.6f);}
				iCurStone++;
				ret = RET_OK;
			}
			else {
				if(!GameActivity.mSaveGame.soundDisabled) {Assets.blockdropfail.play(1.0f);}

				ret = RET_FAIL;
			}
			break;
		}
		
		return ret;
	}
	
	public void init(boolean bOnlineM, int seed) {
		notation.init();		 

		this.bOnlineMode = bOnlineM;
		
		me.setPlayer(MAX_LIFE);
		opp.setPlayer(MAX_LIFE);
		// One third of DEF_MAX_TIME, i.e. 60 seconds.
		fOnStopTime = DEF_MAX_TIME * (1/3.0f);//60초
		
		for(int i=0;i<2;i++) bomb[i].vInit(i);		

		for(int i=0;i<BOARD_SIZEY;i++) for(int j=0;j<BOARD_SIZEX;j++) {
			tile[i][j].vInit(i, j);
		}
		
		// Reseeds the shared static generator just before the three pieces are emptied and
		// regenerated.
		rand.setSeed(seed);
		for(int i=0;i<3;i++) {
			block[i].BlockShape = -1;
			for(int j=0;j<9;j++) block[i].blockcolor[j].color = -1;
			block[i].vGenerateblock(i);
		}
		
		for(int i=0;i<2;i++) bomb[i].vInit(i);		
			
		bScaleScore = false; fMyScaleRatio = 0.5f; fMyMaxScaleRatio = 0.5f; fOppScaleRatio = 0.5f; MoveX = -1; MoveY = -1;
		BlockIdx = -1; bzoomblock = false; pushScore = 0; MyStoneScore = 0; iCurStone = 1;
		blose = false; fGapY = 0; iCombo = 0; boverscore = false; bGameOveridenty = false;
	}	
	
	public void vStartShowScore() {
		fShiftY = 0;
		fScoreAlpha = 1f;
		bShowScore = true;
	}

	/**
	 * Grows fMyScaleRatio at 5.5 per second until it passes 0.7, then shrinks it back and clamps
	 * it at 0.5, about 0.04 s each way. The max-score ratio follows along only while boverscore is
	 * set.
	 */
	public void vScaleScore(float deltaTime) {
		if(bScaleScore) {
			if(fMyScaleRatio > 0.7f) bTurnScaleScore = true;
			
			if(!bTurnScaleScore) {
				fMyScaleRatio += 5.5f * deltaTime;
				if(boverscore)
					fMyMaxScaleRatio += 5.5f * deltaTime;

			}
			else {
				if(fMyScaleRatio <= 0.5f) {
					fMyScaleRatio = 0.5f;
					if(boverscore)
						fMyMaxScaleRatio = 0.5f;
					bScaleScore = false;
					bTurnScaleScore = false;
				}
				else {
					fMyScaleRatio -= 5.5f * deltaTime;
					if(boverscore)
						fMyMaxScaleRatio -= 5.5f * deltaTime;
				}				
			}			
		}		
	}
	
	/**
	 * Fades the floating score at 0.7 per second while it drifts at 5 units per second; starting
	 * from alpha 1, it hides after about 1.36 s.
	 */
	public void vShowScore(float deltaTime) {
		if(bShowScore) {			
			if(fScoreAlpha < 0.05f) {
				bShowScore = false;
			}
			else {
				fScoreAlpha -= 0.7f * deltaTime;
				fShiftY += 5.0f * deltaTime;			
			}
		}
	}

	public void vRestoreblock() {
		if(BlockIdx == -1)
			return;
		
		// Slots sit 213.3 units apart, centred on slot 1: slot 0 at -213.3, slot 1 at 0 and slot 2
		// at 213.3, all scaled by g_fBoardRatio.
		float startx = (BlockIdx * 213.3f - 213.3f) * g_fBoardRatio;
		
		block[BlockIdx].vRestoreBlock(startx, g_fBlockCenterY);
		vClearPrepareColor();
		BlockIdx = -1; PreX = -1; PreY = -1;
	}

	public void vAnimate(float deltaTime) {
		alertbreathe.Breathe(deltaTime);		
	}	

	public void vCheckLine() {
		int i, j, k, n=0, nblank=0;

		// The first pass holds the second index fixed and counts down the first. nblank can reach
		// 10 only on the last cell, so each full line is marked once and adds 10 to n.
		for(j=0;j<BOARD_SIZEX;j++) {
			nblank = 0;
			for(i=0;i<BOARD_SIZEY;i++) {
				if(tile[i][j].color > -1)
					nblank++;				
				
				if(nblank==BOARD_SIZEY) { // horizontal check
					for(k=0;k<BOARD_SIZEY;k++) {
						tile[k][j].bCheckLine = true;
						tile[k][j].rcolor = tile[k][j].color;
						n++;
					}
				}
			}
		}

		for(j=0;j<BOARD_SIZEY;j++) {
			nblank = 0;
			for(i=0;i<BOARD_SIZEX;i++) {
				if(tile[j][i].color > -1)
					nblank++;				
				
				if(nblank==BOARD_SIZEX) { // vertical check
					for(k=0;k<BOARD_SIZEX;k++) {
						tile[j][k].bCheckLine = true;
						tile[j][k].rcolor = tile[j][k].color;
						n++;
					}
				}
			}
		}

		// A nonzero pushScore here is still the cell count from bDrawColor, so any placed piece
		// starts the score-scale animation.
		if(pushScore>0)
			bScaleScore = true;

		if(n > 0) {
			// Applies the combo bonus: for one line with iCombo 2 this gives 10 * 1.8 + 2 * 5 =
			// 28. With no lines, iGetScore(0) gives 0.
			pushScore = (int)(iGetScore(n) * (1 + iCombo * 0.4f) + iCombo * 5);
		}
		else pushScore = iGetScore(n);		
		
		if(pushScore > 0) {
			int px, py, bi;	
			
			vStartShowScore();
			
			if(bOnlineMode) { 
				if(!GameActivity.mSaveGame.soundDisabled)
					Assets.flyBomb.play(1.0f);
				bi = 0; px = RPreX; py = RPreY;
				// Converts the cell to board pixels from 64-unit cells centred on the board:
				// column px sits at (px-5)*64 + 32.5, scaled by g_fBoardRatio.
				bomb[bi].vStartShootBomb(px, py, 32.5f * g_fBoardRatio + (px-5)*64*g_fBoardRatio, (py-5)*64*g_fBoardRatio + g_fBoardCenterY + 32.5f * g_fBoardRatio, pushScore+0.8f);
			}
		}
		else {
			bShowScore = false;
		}
		
		if(n > 0) {
			iCombo++;
		}
		else {
			iCombo = 0;
		}
	}
	
	/**
	 * vSetDeletblock must read the bCheckLine marks before this loop clears them.
	 */
	public void vDeleteLine() {
		int i, j;
		vSetDeletblock();
		
		for(i=0;i<BOARD_SIZEY;i++) for(j=0;j<BOARD_SIZEX;j++) {
			if(tile[i][j].bCheckLine) {
				tile[i][j].vStartDeleteblock();
				tile[i][j].bCheckLine = false;
				tile[i][j].color = -1;
			}
		}		
	}

	public void vClearPrepareColor() {
		int i, j;
		for(i=0;i<BOARD_SIZEY;i++) for(j=0;j<BOARD_SIZEX;j++) {
			tile[i][j].prepareColor = -1;			
		}
		PreX = -1;
		PreY = -1;	
	}
	
	/**
	 * Uses the same offset walk as bCheckPrepareEmptyLV. Off-board cells are skipped without
	 * advancing k, and empty piece cells write -1 into prepareColor.
	 */
	public void vDrawPrepareColor(int x, int y) {
		int i=0, j=0, k=0;
		int iHorizontalLength = block[BlockIdx].iHorizontalLength;
		int iVerticalLength = block[BlockIdx].iVerticalLength;

		// horizontal_length가 짝수일 경우 0은 안들어 가므로 2로 나눈 나머지가 0이면 1값을 조정
		int ncheckhorizontal = 0;

		if (0 == ((iHorizontalLength + 2) % 2))
			ncheckhorizontal = -(iHorizontalLength / 2) + 1;
		else
			ncheckhorizontal = -(iHorizontalLength / 2);

		for (i = ncheckhorizontal; i < iHorizontalLength / 2 + 1; i++) {

			// vertical_length가 짝수일 경우 0은 안들어 가므로 2로 나눈 나머지가 0이면 1값을 조정
			if (0 == ((iVerticalLength + 2) % 2))
				j = -(iVerticalLength / 2) + 1;
			else
				j = -(iVerticalLength / 2);

			for (; j < iVerticalLength / 2 + 1; j++) {
				if ( 		x + i < 0 
						|| 	x + i > BOARD_SIZEX - 1 
						|| 	y + j < 0 
						|| 	y + j > BOARD_SIZEY - 1 ) {
					//예외처리
					//pass
				}
				else {
					tile[x + i][y + j].prepareColor = block[BlockIdx].blockcolor[k].color;					
					k++;
				}
			}
		}
	}
	
	/**
	 * Shows an incoming attack by shooting bomb[1] to a fixed screen point, and lowers this
	 * player's life, never below 0.
	 */
	public void vPutOpponentScore(int score) {
		bomb[1].vStartShootBomb(0, 0, 180.0f, -340.0f, score);
		me.iLife -= score;
		if(me.iLife < 0)
			me.iLife = 0;
	}
	
	/**
	 * Walks the four quadrants outward from (PreX, PreY), column by column and then row by row
	 * within each, passing each marked cell a running counter per quadrant. Cells on the PreX
	 * column or PreY row are visited by more than one walk, and the drop cell by all four.
	 */
	public void vSetDeletblock() {
		int i, j, cn=0, t1=0, t2=0, t3=0;
		if(PreX<0||PreY<0) return;
		i = PreX;
		while(i < BOARD_SIZEX) {
			j = PreY;
			while(j < BOARD_SIZEY) {
				if(tile[i][j].bCheckLine) {
					tile[i][j].vSetDeleteblock(t1);
					t1++;
				}
				j++;
			}
			i++;
		}
		i = PreX;
		while(i < BOARD_SIZEX) {
			j = PreY;
			while(j > -1) {
				if(tile[i][j].bCheckLine) {
					tile[i][j].vSetDeleteblock(t2);
					t2++;
				}
				j--;
			}
			i++;
		}
		i = PreX;
		while(i > -1) {
			j = PreY;
			while(j < BOARD_SIZEY) {
				if(tile[i][j].bCheckLine) {
					tile[i][j].vSetDeleteblock(t3);
					t3++;
				}
				j++;
			}
			i--;
		}
		i = PreX;
		while(i > -1) {
			j = PreY;
			while(j >-1) {
				if(tile[i][j].bCheckLine) {
					tile[i][j].vSetDeleteblock(cn);
					cn++;
				}
				j--;
			}
			i--;
		}
	}
	
	public float rfGapY() {
		// Lifts the piece above the finger by half its vertical length plus 0.5 cells, plus
		// another 0.5 when the length is 1 or above 3. For example, length 3 gives 2 cells (128
		// units) and length 1 gives 1.5 cells (96 units), scaled by g_fBoardRatio; with no
		// selection the lift is 0.
		return (BlockIdx!=-1)?((block[BlockIdx].iVerticalLength/2.0f)+0.5f+((block[BlockIdx].iVerticalLength<2||block[BlockIdx].iVerticalLength>3)?0.5f:0f))*64.0f*g_fBoardRatio:0f;
	}
	
	public void vZoomBlock(float deltaTime) {
		// The selected piece grows at 4.5 per second up to full size and follows the last touch
		// point. The other pieces are redrawn at their slot positions.
		if(BlockIdx != -1) {
			if(block[BlockIdx].g_fBlockRatio >= 1.0f)  block[BlockIdx].g_fBlockRatio = 1.0f;
			else  block[BlockIdx].g_fBlockRatio += 4.5f * deltaTime;
			block[BlockIdx].vGetBlock(f_PX, f_PY, fGapY);
		}
		else {
			for(int i=0;i<3;i++) {
				if(block[i].g_fBlockRatio >= g_fBlockRatio) block[i].g_fBlockRatio = g_fBlockRatio;
				else block[i].g_fBlockRatio -= 4.5f * deltaTime;
				
				float startx = (i * 213.3f - 213.3f) * g_fBoardRatio;
				block[i].vGetBlock(startx, g_fBlockCenterY, fGapY);
			}
		}
	}
}
