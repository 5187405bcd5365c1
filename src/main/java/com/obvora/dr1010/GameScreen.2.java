package com.obvora.dr1010;

import android.util.Pair;
import android.view.View;
import com.obvora.dr1010.tool.LeaderboardScroll;
import com.obvora.dr1010.tool.NotationScroll;
import com.obvora.dr1010.tool.ScalePopup;
import com.obvora.dr1010.tool.ScreenPadManager;
import com.obvora.dr1010.tool.MoveQueue;
import com.obvora.framework.RatingUtil;
import com.obvora.framework.impl.Screen;
import gltext.GLText;

import java.util.ArrayList;
import java.util.Collections;

public class GameScreen
extends Screen
implements View.OnTouchListener
{
    GameBoard board;

    GLText glText;

    public ScreenPadManager g_pad;

    ArrayList<Pair<Integer, String>> sudAppList;

    ScalePopup emoticonMe;
    ScalePopup emoticonOpp;

    boolean g_bAutoMatching;
    boolean g_bPlayedOnce;
    boolean g_bNeedBackUpNow;
    boolean g_bSendGameOver;

    int g_iGameMode;
    int g_iLastGameMode;
    int g_iEmoticonCount;
    int g_iGameOverReason;

    float g_fModeTime;
    boolean g_bLeftToRight;

    boolean g_bOnMenu;
    LeaderboardScroll tabinfoLeaderboard;
    NotationScroll tabinfoNotation;

    float g_fAIwaittime = 0.0f;
    float g_fAIattacktime = 0.0f;
    int g_iAIcombo = 0;

    float g_fSW;
    float g_fCW;
    float g_fCH;

    final MoveQueue queue;

    int g_spBottomLeftIdx,g_spBottomRightIdx,g_spTopLeftIdx,g_spTopRightIdx,
            g_spOfflineIdx,g_spOnlineIdx,
            g_spRematchIdx,g_spExitIdx,g_spFullScreenIdx,
            g_spExitYesIdx,g_spExitNoIdx,
            g_spProfileTabIdx,g_spLeaderboardTabIdx,g_spNotationTabIdx,g_spOptionsTabIdx,g_spChannelIdx,
            g_spAchievementIdx,g_spRateIdx,g_spResetIdx,g_spbThemeMoonIdx,
            g_spScrollIdx,g_spNotationViewIdx,g_spNotationAskIdx,
            g_spMusicIdx,g_spSoundIdx,
            g_spButtonLeftIdx,g_spButtonRightIdx,
            g_spMoreGameScrollIdx,
            g_spToggleMenuTopIdx,g_spMyInfoOnlineIdx,g_spOppInfoIdx,
            g_spEmoticon2Idx,g_spEmoticon3Idx,g_spEmoticon1Idx,
            g_spCloseInfoIdx,g_spAppListIdx,g_spCancelSearchIdx;

    int g_iCurApps; //recommended app
    String g_strCurApps;

    /**
     * Places every touch pad around the screen centre, using the current g_fSW, g_fCW and g_fCH.
     * Does nothing until g_pad exists, so call it again once g_pad is set.
     */
    private void setPads()
    {
        if(g_pad == null) return;
        final float fPlayerInfoPadW=190.0f,fPlayerInfoPadH=180.0f,fPlayerInfoShift=180.0f;
        // The tab spacing is an eighth of g_fSW, clamped to 40..60. For example, g_fSW = 400 gives
        // 50, so the four tabs sit at -150, -50, 50 and 150.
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
        g_pad.set(g_spOppInfoIdx,fPlayerInfoShift, -340, 54, 60);
        g_pad.set(g_spCloseInfoIdx,0,-60, fPlayerInfoPadW, fPlayerInfoPadH);

        g_pad.set(g_spRematchIdx, -100, 208, 70, 70);
        g_pad.set(g_spExitIdx, 100, 208, 70, 70);
        //menu tab
        final float tabpadw=42,tabpadh=48,tabtop=352;

        g_pad.set(g_spProfileTabIdx,-fSpace*3, tabtop, tabpadw, tabpadh);
        g_pad.set(g_spLeaderboardTabIdx,-fSpace, tabtop, tabpadw, tabpadh);
        g_pad.set(g_spNotationTabIdx,fSpace, tabtop, tabpadw, tabpadh);
        g_pad.set(g_spOptionsTabIdx,fSpace*3, tabtop, tabpadw, tabpadh);

        // Never further left than -79. For example, g_fCW = 240 gives -110, which is clamped to
        // -79.
        float fShift=-g_fCW+130;
        if(fShift < -79)fShift = -79;

        g_pad.set(g_spOfflineIdx,fShift, -122-122, 160, 56);
        g_pad.set(g_spOnlineIdx, fShift, -122,160, 58);


        // Never further right than 164, so on wide screens these buttons stay near the centre.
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

        g_pad.set(g_spTopLeftIdx,-125, -g_fCH + 45, 80, 48);
        g_pad.set(g_spTopRightIdx,125, -g_fCH + 45, 80, 48);
        g_pad.set(g_spBottomLeftIdx,-116, 350, 70, 46);
        g_pad.set(g_spBottomRightIdx,84, 350, 70, 46);

        final float yEmoti =347;
        final float ficon = 56, ybox =54;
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

        // Clamped to 80..100. For example, g_fCW = 170 gives 90.
        float fShiftX=g_fCW - 80;
        if(fShiftX > 100)fShiftX = 100;
        if(fShiftX < 80)fShiftX = 80;

        g_pad.set(g_spExitYesIdx, -fShiftX, 300, 70, 46);
        g_pad.set(g_spExitNoIdx, fShiftX, 300, 70, 46);
        g_pad.set(g_spAppListIdx,0,-50,225,225);
    }

    /**
     * Online, a game that ends with a life at zero or below is reported with reason 1. Otherwise
     * this side is marked as losing and reported with reason 7. Offline, only mode 1 is handled.
     */
    public void GamoverBehavior()
    {
        if(board.bOnlineMode)
        {
            if(board.me.iLife <= 0 || board.opp.iLife <= 0)
            {
                onMultiFinished(1);
            }
            else
            {
                // These flags are set before onMultiFinished(7) so that the call already sees the
                // local loss and the pending game-over message.
                board.blose = true;
                g_bSendGameOver = true;
                g_iGameOverReason = 7;
                onMultiFinished(7);
            }

        }
        else if(g_iGameMode == 1)
        {
            // Requests a backup before the offline game is finished.
            g_bNeedBackUpNow = true;
            onOffFinished(7);
        }
    }


    String [] strTime;
    /**
     * Does nothing if glText is not ready. The "00".."59" strings are built only once and reused
     * on later calls.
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
            glText.draw(0, -500, strTime[i], 0, 20);
    }

    /**
     * Returns at once if mode 2 is already active, so a repeated call cannot reset a game in
     * progress.
     */
    void PrepareOnlineGame(int seed)
    {
        if(g_iGameMode==2)
        {
            return;
        }

        // Drawn at y = -500, off screen, so the name glyphs are cached before the game is shown.
        glText.draw(0, -500, board.me.cName, 0, 27);
        glText.draw(0, -500, board.opp.cName, 0, 27);

        // Per-game counters are reset before board.init so that nothing from the previous match
        // carries over.
        g_iShowingInfo=0;
        g_iEmoticonCount = 0;
        g_fAIwaittime = 0;
        g_fAIattacktime = 0;
        g_iAIcombo = 0;
        g_iGameOverReason = 0;

        board.init(true,seed);

        g_bOnMenu=false;
        g_bPlayedOnce=true;

        LoadPreCache();
        queue.clear();

        // The mode change comes last, after the board, caches and queue are ready.
        changeGameMode(2);
    }

    public void SetTouchListener(View v)
    {
        v.setOnTouchListener(this);
    }

    float g_fExitShift [];

    int g_iShowingInfo;

    /**
     * Copies the saved profile into board.me. Returns without change if the board, board.me or the
     * save game is missing.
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

        int win=0,lose=0,draw=0;
        // Only the first 10 entries are counted: 1 is a draw, 2 a win, 3 a loss, and any other
        // value is ignored.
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
        board.me.setDisplayString(glGame.getResources());

        // The rank is taken only when it is positive; otherwise board.me keeps its current rank.
        if(Assets.gpMyRank != null && Assets.gpMyRank.rank > 0)
        {
            board.me.iRank = Assets.gpMyRank.rank;
        }
    }

    /**
     * Each mode except 0 clears all pads first and then activates only the pads that mode uses.
     */
    public void changeGameMode(final int iMode)
    {
        // The previous mode must be saved before it is overwritten, because the direction flag and
        // case 2 both read it.
        g_iLastGameMode = g_iGameMode;
        g_iGameMode = iMode;
        // True only when the new mode number is higher; switching to the same mode gives false.
        g_bLeftToRight = (iMode > g_iLastGameMode) ? true : false;
        g_fModeTime=0;
        switch(iMode)
        {
            case 0:
                // nextInt(24) gives 0..23. Because 14 is remapped to 23, case 14 is never reached,
                // 23 is picked 2 times in 24, and 0 falls through to default.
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
            case 1:
                g_pad.ClearPad();
                emoticonMe.bVisible = false;
                emoticonOpp.bVisible = false;
                g_bOnMenu = false;
                g_pad.ActivatePad(g_spFullScreenIdx);
                g_pad.ActivatePad(g_spToggleMenuTopIdx);
                break;
            case 2:
                g_pad.ClearPad();
                // The alarm is skipped when coming back from mode 4, so closing the info view does
                // not replay it.
                if(g_iLastGameMode != 4 && GameActivity.mSaveGame.soundDisabled == false) Assets.soundAlarm.play(0.6f);

                // Only ranked online matches compute a rating penalty. The penalty is stored and a
                // backup is requested before play starts.
                if(!board.bFriendlyMatch && board.bOnlineMode)
                {
                    int rating = GameActivity.mSaveGame.iGetRating();
                    float fRateRatio = RatingUtil.getRatio(board.opp.iRating,rating);
                    int iMinusRating = (int)(fRateRatio*RatingUtil.getFactor(rating));
                    // The penalty is at least 1, even when the computed value truncates to 0.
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
            case 3:
                g_pad.ClearPad();
                g_iShowingInfo=0;
                g_bOnMenu=false;
                emoticonMe.bVisible = false;
                emoticonOpp.bVisible = false;
                g_pad.ActivatePad(g_spRematchIdx);
                g_pad.ActivatePad(g_spExitIdx);
                g_pad.ActivatePad(g_spToggleMenuTopIdx);
                break;
            case 4:
                g_pad.ClearPad();
                // Pending moves are dropped when this view opens.
                queue.clear();
                g_iShowingInfo=0;
                g_bOnMenu=false;
                g_pad.ActivatePad(g_spMyInfoOnlineIdx);
                g_pad.ActivatePad(g_spOppInfoIdx);
                g_pad.ActivatePad(g_spCloseInfoIdx);
                g_pad.ActivatePad(g_spToggleMenuTopIdx);
                break;
            case 5:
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
            case 6:
                g_pad.ClearPad();
                tabinfoLeaderboard.init();
                g_pad.ActivatePad(g_spScrollIdx);
                g_pad.ActivatePad(g_spProfileTabIdx);
                g_pad.ActivatePad(g_spNotationTabIdx);
                g_pad.ActivatePad(g_spOptionsTabIdx);
                g_pad.ActivatePad(g_spCancelSearchIdx);
                break;
            case 7:
                g_pad.ClearPad();
                tabinfoNotation.init();
                g_pad.ActivatePad(g_spScrollIdx);
                g_pad.ActivatePad(g_spNotationViewIdx);
                g_pad.ActivatePad(g_spProfileTabIdx);
                g_pad.ActivatePad(g_spLeaderboardTabIdx);
                g_pad.ActivatePad(g_spOptionsTabIdx);
                g_pad.ActivatePad(g_spCancelSearchIdx);
                break;
            case 8:
                g_pad.ClearPad();
                g_pad.ActivatePad(g_spProfileTabIdx);
                g_pad.ActivatePad(g_spLeaderboardTabIdx);
                g_pad.ActivatePad(g_spNotationTabIdx);
                g_pad.ActivatePad(g_spMusicIdx);
                g_pad.ActivatePad(g_spSoundIdx);
                g_pad.ActivatePad(g_spbThemeMoonIdx);
                g_pad.ActivatePad(g_spCancelSearchIdx);
                break;
            case 9:
                // A new random order of sudAppList each time this mode is entered. g_fExitShift
                // must hold at least 3 entries.
                Collections.shuffle(sudAppList);
                g_fExitShift[0] = g_fExitShift[1] = g_fExitShift[2] = 0;
                // This overrides the 0 set above, so this mode's timer starts at 1.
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
}
