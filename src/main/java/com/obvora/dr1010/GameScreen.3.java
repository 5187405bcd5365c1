package com.obvora.dr1010;

import android.content.res.Resources;
import android.util.Pair;
import android.view.View;

import com.obvora.dr1010.tool.LeaderboardScroll;
import com.obvora.dr1010.tool.NotationScroll;
import com.obvora.dr1010.tool.RankChangeAnim;
import com.obvora.dr1010.tool.ScalePopup;
import com.obvora.dr1010.tool.ScreenPadManager;
import com.obvora.dr1010.tool.ValueCounter;
import com.obvora.framework.impl.GLScreen;
import gltext.GLText;

import java.util.ArrayList;

// Game screen: input handling, board updates and app initialization

public class GameScreen extends GLScreen implements View.OnTouchListener {
	
	boolean g_bFlipping=false;
	RankChangeAnim toast=null;
	
	float g_fDT;			// dt
	int g_iGameMode;
	int g_iShowingInfo;
	float g_fMenuToggleTime;

	ArrayList<Pair<Integer, String>> sudAppList;

    GameBoard board;
    ScalePopup emoticonMe;
    ScalePopup emoticonOpp;
    ScalePopup endingLevelUp;
    boolean g_bNeedToSignInAfterInitApp;
    float[] g_fExitShift;
    float g_fLastEmoticonTime;
    float g_fModeTime;
    float g_fWidthRatio;
    int g_iGameOverReason;
    int g_iInfoToGameOver;
    int g_iInfoToSend;
    int g_iInfoToSend2;
    int g_iStartOnlineSignal;
    String g_strCountry;
    String[] g_strEmoticon;
    LeaderboardScroll tabinfoLeaderboard;
    NotationScroll tabinfoNotation;

    // screen pad manager
    public ScreenPadManager g_pad;
    int g_spFullScreenIdx;
    int g_spToggleMenuTopIdx;

    int g_spRematchIdx;
    int g_spExitIdx;

    int g_spAchievementIdx;
    int g_spAppListIdx;
    int g_spBottomLeftIdx;
    int g_spBottomRightIdx;
    int g_spButtonLeftIdx;
    int g_spButtonRightIdx;
    int g_spCancelSearchIdx;
    int g_spChannelIdx;
    int g_spCloseInfoIdx;
    int g_spEmoticon1Idx;
    int g_spEmoticon2Idx;
    int g_spEmoticon3Idx;
    int g_spExitNoIdx;
    int g_spExitYesIdx;
    int g_spLeaderboardTabIdx;
    int g_spMoreGameScrollIdx;
    int g_spMusicIdx;
    int g_spMyInfoOnlineIdx;
    int g_spNotationAskIdx;
    int g_spNotationTabIdx;
    int g_spNotationViewIdx;
    int g_spOfflineIdx;
    int g_spOnlineIdx;
    int g_spOppInfoIdx;
    int g_spOptionsTabIdx;
    int g_spProfileTabIdx;
    int g_spRateIdx;
    int g_spResetIdx;
    int g_spScrollIdx;
    int g_spSoundIdx;
    int g_spTopLeftIdx;
    int g_spTopRightIdx;
    int g_spbThemeMoonIdx;

    GLText glText;
    
    ValueCounter nv;

    StringBuffer strBuffer;
    
    String[] strAlphabet;
    String[] strNumber;
    String g_strG, g_strW, g_strL, g_strD;
    String[] g_strRating;
    
    float g_fBoardRatio;
    float g_fBoardCenterY;
    
    float g_fBlockRatio;
    float g_fBlockCenterY;
    
    float g_fCW, g_fCH;

    
    void gameFrameMove()
	{
    		// board placing(cancel)
	        if( g_pad.m_ScreenPad[g_spFullScreenIdx].isClick )                       // input (click)
	        {
	        	g_pad.m_ScreenPad[g_spFullScreenIdx].isClick = false ;
	        	
	        	float fx = g_pad.m_ScreenPad[g_spFullScreenIdx].cx;
	        	float fy = g_pad.m_ScreenPad[g_spFullScreenIdx].cy;
	        	if( fy>=-300 ) g_iShowingInfo = 0;

	        	if(board.BlockIdx == -1)     //  if none of the blocks has been chosen (no block is on the screen)
	        	{
	        		//select a block
	                 
		            if( fx <= 320*g_fBoardRatio && fx >= -320*g_fBoardRatio
		            	&& fy < 400 && fy > 320*g_fBoardRatio+g_fBoardCenterY+30 )
		            {
		            	// Split the board width into three block slots of 213.4 units (about
		            	// 640/3) each. With a board ratio of 1, fx=-320 gives 0, fx=0 gives 1.5
		            	// and so slot 1, and fx=300 gives about 2.9 and so slot 2. The clamp keeps
		            	// edge and rounding cases in slots 0 to 2.
		            	int n = (int)((float)fx/213.4f/(float)g_fBoardRatio+1.5f);
		            	if(n < 0) n = 0;
		            	else if(n > 2) n = 2;            		
		            	board.BlockIdx = n;
		            	board.fGapY = board.rfGapY();
		            	board.iTouchBoard(fx,fy,0);
		            }
	        	}
	        }
	        
	        
	        if( g_pad.m_ScreenPad[g_spFullScreenIdx].isDrag )
	        {
	        	g_pad.m_ScreenPad[g_spFullScreenIdx].isDrag = false ;
	        	g_pad.m_ScreenPad[g_spFullScreenIdx].isClick = false ;
	        	
	        	if(board.BlockIdx != -1) //a block is selected
	        	{
		        	float fx = g_pad.m_ScreenPad[g_spFullScreenIdx].cx;
		        	float fy = g_pad.m_ScreenPad[g_spFullScreenIdx].cy;
		        	if( fx < -320*g_fBoardRatio || fx > 320*g_fBoardRatio || fy > g_fBoardCenterY+320*g_fBoardRatio+board.fGapY || fy < g_fBoardCenterY-320*g_fBoardRatio+board.fGapY )
		        	{//the block is out of board
		        		board.vClearPrepareColor();
		        	}
		        	else{//the block is in the board
			        	// Even-length blocks sit centred on a cell boundary, so HL and VL become
			        	// 1. This narrows the allowed area by half a 64-unit cell on each side and
			        	// moves the cell offset from 5 to 4.5.
			        	int HL = (board.block[board.BlockIdx].iHorizontalLength & 1) == 0 ? 1:0;
			        	int VL = (board.block[board.BlockIdx].iVerticalLength & 1) == 0 ? 1:0;
		            	if(fx <= ((320-(HL*32)))*g_fBoardRatio && fx >= ((-320+(HL*32)))*g_fBoardRatio
		            			&& fy <= ((320-(VL*32)))*g_fBoardRatio+g_fBoardCenterY+board.fGapY && fy >= ((-320+(VL*32)))*g_fBoardRatio+g_fBoardCenterY+board.fGapY)
		            	{	            		
			        	
		            		// Each cell is 64 units, so 10 cells span the 640-unit board. With
		            		// ratio 1 and HL=0, fx=0 maps to cell 5 and fx=319 to cell 9. With
		            		// HL=1, fx=0 maps to cell 4 and the last valid cell is 8 (9-HL).
		            		int h = (int)(fx/64/(float)g_fBoardRatio+(5.0f-HL*0.5f));
		            		int v = (int)((fy-(float)g_fBoardCenterY-(float)board.fGapY)/64/(float)g_fBoardRatio+(5.0f-VL*0.5f));
		            		if(h < 0) h = 0;
		            		else if(h > 9-HL) h = 9-HL;
		            		if(v < 0) v = 0;
		                	else if(v > 9-VL) v = 9-VL;     		
		                	
		                	board.iTouchBoard(h,v,3);
				                	
		            	}
		        	}
	
	        	// Runs on every drag while a block is held, whether or not it is over the board,
	        	// and after any snapped cell update above.
	        	board.iTouchBoard(fx,fy,1);
	        	}
	        }
	   

	        if( g_pad.m_ScreenPad[g_spFullScreenIdx].isClicked )
	        {
	        	// Releasing also clears the drag flag, so a leftover drag is not handled again
	        	// after the block is let go.
	        	g_pad.m_ScreenPad[g_spFullScreenIdx].isDrag = false ;
	        	g_pad.m_ScreenPad[g_spFullScreenIdx].isClicked = false ;
	    		        	
	        	if(board.BlockIdx != -1) //a block is selected
	        	{
		        	float fx = g_pad.m_ScreenPad[g_spFullScreenIdx].cx;
		        	float fy = g_pad.m_ScreenPad[g_spFullScreenIdx].cy;
		        	if( fx <= -320*g_fBoardRatio || fx >= 320*g_fBoardRatio || fy > g_fBoardCenterY+320*g_fBoardRatio+board.fGapY || fy < g_fBoardCenterY-320*g_fBoardRatio+board.fGapY )
		        	{//the block is out of board
		        		board.fGapY = 0;
		        		if(!GameActivity.mSaveGame.soundDisabled) Assets.blockdropfail.play(1);
		        	}
		        	else
		        	{//put the stone
		        		// remove the block and put it on the board
		        		int n = board.iTouchBoard(fx,fy,2);
		        		// Starts at 3 so that a failed drop (n != 1) skips the refresh below. When
		        		// iPutStone itself returns 3, it has already called GamoverBehavior, so
		        		// this check also stops a second call.
		        		int index = 3;
		        		if(n==1) 
		        		{
		        			index = iPutStone(true);
		        		}
		        		
		        		if(index!=3)
		        		{
		        			if (!board.bRefreshblock())
		        				GamoverBehavior();
		        		}
		        	}
	        	// Runs on every release with a block held, whether or not it was placed.
	        	board.vRestoreblock();
	        	}
	        }


				
			// Only modes 1 and 2 run the clock.
			if(this.g_iGameMode == 2 || this.g_iGameMode == 1)
				board.consumeTime(g_fDT);
			
			// The board update runs before the animation, and its result drives g_bFlipping for
			// this frame.
			g_bFlipping = board.bUpdate(g_fDT);
			
			board.vAnimate(g_fDT);
			
			g_fMenuToggleTime += g_fDT;

			

	}
	
    int iGetLabel(int frank)
    {
    	int rank = 0;
    	// Ratings below 2000 map to label 0. Ratings above 24000 are clamped, so the label stays
    	// in 0..12, matching the 13 entries of g_strRating. For example, 5999 gives 2.
    	if(frank < 2000) return rank;
    	else if(frank > 24000) frank = 24000;
    	
    	rank = frank/2000;
    	
    	return rank;
    }
	public int iPutStone(boolean push)
    {
    	int index = board.iPutStone();
    	
		// The score is only queued for sending when a stone was placed, the game is online,
		// pushing was requested and the score is positive. The value is stored before the flag is
		// raised.
		if(index != 0 && board.bOnlineMode && push && board.pushScore > 0)
		{
    		g_iInfoToSend2 = board.pushScore;
            g_iInfoToSend = 1;
		}
    	
    	// A return of 3 ends the game here. Callers must not treat it as a plain placement.
    	if(index == 3){
    		GamoverBehavior();
    	}
    	else if(index == 1 && ((board.me.iLife <= 0) || (board.opp.iLife <= 0)) && board.bOnlineMode){
    		onMultiFinished(1);
    		
    	}
    	

    	return index;
    }
	
	float g_fSW, g_fSH; // screen width, screen height;
	void initApp()
	{
		g_bNeedToSignInAfterInitApp = false;
		
		g_fModeTime = 0;
		g_fLastEmoticonTime = 0;
		g_iStartOnlineSignal = 0;
		
		// The virtual screen is always 800 units tall, and its width follows the aspect ratio. For
		// example, 1080x1920 gives a width of 450 and a board ratio of about 0.703.
		g_fSW = (float)glGraphics.getWidth() * 800.f / (float)glGraphics.getHeight();
		g_fSH = 800.f;
	    g_fCW = g_fSW/2.f;
	    g_fCH = g_fSH/2.f;

	    g_fBlockRatio = 0.6f;

	    g_fBoardRatio = g_fSW/640.f;
	    g_fWidthRatio = g_fSW/640.f;

		// Caps the board at 550 units wide on wide screens and uses smaller blocks there. A
		// 600-unit-wide screen is capped this way.
		if(550 < 640*g_fBoardRatio)
		{
			g_fBoardRatio = 550/640.f;
			g_fBlockRatio = 0.5f;
		}
		
		// The board's lower edge is at center - 320*ratio, which equals -300 + 32*ratio. With
		// ratio 1 the center is 52 and the board spans -268 to 372.
		g_fBoardCenterY = -(300-32*g_fBoardRatio-320*g_fBoardRatio);
		// Centres the block row in the height the board does not use. With ratio 1: 800 - (32 +
		// 100 + 640) = 28, half of that is 14, so the row centre is 386.
		g_fBlockCenterY = 400-(800-(32*g_fBoardRatio+100+640*g_fBoardRatio))/2;
		
		
		
	    board = new GameBoard();
	    board.g_fBoardRatio = g_fBoardRatio;
	    board.g_fBlockCenterY = g_fBlockCenterY;
	    board.g_fBlockRatio = g_fBlockRatio;
	    board.g_fBoardCenterY = g_fBoardCenterY;
	    g_iInfoToGameOver = 0;
	    
	    // Needs the ratios computed above. The board always holds three blocks.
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

	    setCountryName();
	    
	    Resources res = glGame.getResources();
	    
	    g_fExitShift = new float[3];

	    sudAppList = new ArrayList<>();
	    // The ids are fixed and skip 15, so keep each id with its own string.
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
	    



	    
	    // Depends on setCountryName having filled g_strCountry above.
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



		convertFromSaveGameToMe();
		
        // Screen Pad set
	    {
	   	 	// Each index is whatever AddPad returns, in call order. gameFrameMove reads these
	   	 	// indices, so initApp must run before it.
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


            // Called after all pads are added so that every index field is already set.
            setPads();
	    }
        
        // GLtext
        glText.cacheText(0.0f, -500.0f, res.getString(R.string.WaitingForPlayer), 0, 30);
        
        LoadPreCache();
	}
	
	void initGame()
	{

		
		g_bFlipping = false;
		g_iShowingInfo = 0;
		g_iGameOverReason = 0;
		
		// The seed is drawn from 0 to 9,999,999.
		board.init(false, GameActivity.rand.nextInt(10000000));
		
	}
	

	
	
}
