package com.obvora.dr1010;

import android.view.MotionEvent;
import android.view.View;
import com.obvora.dr1010.tool.MoveQueue;
import com.obvora.dr1010.tool.PingPongValue;
import com.obvora.dr1010.tool.RankChangeAnim;
import com.obvora.dr1010.tool.ScalePopup;
import com.obvora.dr1010.tool.ScreenPad;
import com.obvora.dr1010.tool.ScreenPadManager;
import com.obvora.framework.EloRating;
import com.obvora.framework.impl.GLScreen;
import gl.BitmapFont;
import gl.GLText;
import gl.OrthoCamera;
import gl.SpriteBatcher;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen implements View.OnTouchListener {

	public ScreenPadManager g_pad;

	OrthoCamera guiCam;
	SpriteBatcher batcher;
	BitmapFont fontWhite;
	PingPongValue endingGPSize, endingVSFont;

	boolean g_bUnlockAchievement;
	boolean g_bSendMyInfo;
	boolean g_bNeedBackUpNow;
	boolean g_bShowMoreApps;
	boolean g_bAutoMatching;
	boolean g_bCancelAutomatch;
	boolean g_bWantToExit;
	boolean g_bFlipping = false; // 현재 숫자가 플립중인가

	float g_fEndingPopupShift;

	int g_spProfileTabIdx;
	int g_spLeaderboardTabIdx;
	int g_spNotationTabIdx;
	int g_spOptionsTabIdx;
	int g_spExitIdx;

	float g_fAIwaittime = 0; // 공격 준비중에 소비하는 시간
	float g_fAIattacktime = 0; // 공격에 소비한 시간
	int g_iAIcombo = 0;

	RankChangeAnim toast = null;

	/////////////////////////////////////////////////////////////////////////////////
	GameBoard board;
	float g_fDT;
	float g_fAppTime;
	float g_fModeTime;

	float g_fBoardRatio;
	float g_fWidthRatio;
	float g_fBoardCenterY;
	float g_fBlockRatio;
	float g_fBlockCenterY;
	int g_iGameMode;
	float g_fSW, g_fSH, g_fCW, g_fCH;
	final MoveQueue queue;
	byte g_iEmoticonToSend; // 1-9, 0의 경우는 보내지 않음
	float g_fLastEmoticonTime; // 마지막으로 이모티콘 보낸 시간
	int g_iEmoticonCount; // 이모티콘을 보낸 갯수
	int g_iEmoticonDepth; // 1,2,3
	float g_fSandWatchTime;
	int g_iEarlyGiveUp;
	int g_spEmoticon1Idx, g_spEmoticon2Idx, g_spEmoticon3Idx, g_spCancelSearchIdx;
	int g_spRematchIdx;
	int g_iGameOverReason;
	int g_iShowingInfo;
	int g_iStartOnlineSignal;
	String g_strSubmitHighScore;
	long g_lSubmitHighScore;
	ScalePopup emoticonMe, emoticonOpp, endingLevelUp;
	GLText glText, glTextThin;

	///////////////////////////////////////////////////////////////////////////////

	void onOffFinished(int result)
	{
		boolean bTempShowScore = false;
		boolean bClear = false;
		// Codes 2, 4 and 7 are clears that also update the max score. Codes 3 and 5 are clears
		// without it. Everything else is a loss.
		if ((result == 2) || (result == 4) || (result == 7)) // clear
		{
			bTempShowScore = true;
			bClear = true;
		} else if ((result == 5) || (result == 3))
		{
			bClear = true;
		}

		//-------------------------------------------
		// 맥스 스코어 업데이트
		//-------------------------------------------
		if (bTempShowScore) {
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
			board.me.iResult = 3;
			board.opp.iResult = 3;
		} else if (bClear) {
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

		changeGameMode(3); // 오프라인 결과 화면
	}

	////////////////////////////////////////////////////////////////////////////////////
	// 멀티플레이 게임 종료 처리
	////////////////////////////////////////////////////////////////////////////////////
	public void onMultiFinished(int signal) {


		if (g_iGameMode != 2)
			return;


		boolean bWin = false;
		boolean bDraw = false;

		// 그 외의 신호는 패배로 처리
		switch (signal) {
			// Signal 6 is a draw. Signal 7 is a win unless the board is marked lost. Signals 3 and
			// 5 are wins. Signal 1 compares remaining life. Any other signal is a loss.
			case 6:
				bDraw = true;
				break;
			case 7:
				g_iGameOverReason = 7;

				if (board.blose)
					;
				else
					bWin = true;
				break;
			case 3:
			case 5:
				bWin = true;
				break;
			case 1: {
				if (board.me.iLife == board.opp.iLife)
					bDraw = true;
				else if (board.me.iLife > board.opp.iLife)
					bWin = true;
			}
			break;
		}

		//--------------------
		board.alertbreathe.vStopBreathe();

		for (int i = 0; i < 2; i++) {
			// The first two blocks go back to x = -213.3 and 0 times the board ratio.
			board.block[i].vRestoreBlock((i * 213.3f - 213.3f) * g_fBoardRatio, g_fBlockCenterY);
			board.vClearPrepareColor();
		}
		//--------------------

		GameActivity.mSaveGame.iMinusRating = 0;

		// A negative stone count ends the game with no rating, counters or notation change.
		if (board.iCurStone < 0) {
			board.me.iResult = 3;
			board.opp.iResult = 3;
		} else {
			// 초반 포기 카운트 하기
			if (board.bFriendlyMatch == false && board.iCurStone < 6)
				g_iEarlyGiveUp++;

			//--------------------------------------------
			int iMyRating = GameActivity.mSaveGame.iGetRating();
			float fExpectedScoreMe = EloRating.expectedScore(board.opp.iRating,
					iMyRating);
			float fK = EloRating.kFactor(iMyRating);
			//--------------------------------------------
			if (bDraw) // draw
			{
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

				// The Elo gain is K * (1 - expected), clamped to 1 to 500. For example, K = 32
				// with expected 0.5 gives 16. Friendly matches still record results and streaks
				// but change nothing in the rating.
				int iGetRatingMe = (int) (fK * (1 - fExpectedScoreMe));
				if (iGetRatingMe > 500)
					iGetRatingMe = 500;
				if (iGetRatingMe < 1)
					iGetRatingMe = 1;
				if (board.bFriendlyMatch)
					iGetRatingMe = 0;

				board.me.setRatingAcquired(iGetRatingMe);
				GameActivity.mSaveGame.iRating += iGetRatingMe;

				// A positive streak counts wins and a negative streak counts losses. A draw leaves
				// it unchanged.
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

				// The loss is K * expected, at least 1, with no upper clamp. For example, K = 32
				// with expected 0.75 gives 24.
				int iGetRatingMe = (int) (fK * (fExpectedScoreMe));
				if (iGetRatingMe < 1)
					iGetRatingMe = 1;

				if (board.bFriendlyMatch)
					iGetRatingMe = 0;

				board.me.setRatingAcquired(-iGetRatingMe);
				GameActivity.mSaveGame.iRating -= iGetRatingMe;

				if (GameActivity.mSaveGame.iStreak > 0)
					GameActivity.mSaveGame.iStreak = -1;
				else
					GameActivity.mSaveGame.iStreak--;

				if (GameActivity.mSaveGame.soundDisabled == false && GameActivity.bPauseOrStop == false)
					Assets.soundLose.play(1f);
			}


			Notation n = board.notation;
			n.oppCountry = board.opp.iCountry;
			n.oppName = board.opp.cName;
			n.oppRating = board.opp.iRating;
			// The notation stores my result code: 0 win, 1 loss, 2 draw.
			n.iWin = board.me.iResult;
			GameActivity.mSaveGame.pushNotation(n);


			//-------------------------------
			convertFromSaveGameToMe();
			//-------------------------------

			g_bUnlockAchievement = true;
			g_bSendMyInfo = true;

			long iMyHighScore = GameActivity.mSaveGame.iGetRating();
			// The format is wins-losses-draws-country, submitted alongside the rating.
			g_strSubmitHighScore = GameActivity.mSaveGame.iWin + "-" + GameActivity.mSaveGame.iLose + "-"
					+ GameActivity.mSaveGame.iDraw + "-"
					+ board.me.iCountry;

			g_lSubmitHighScore = iMyHighScore;
		}

		// This runs even when the game ended without a recorded result.
		g_bNeedBackUpNow = true; // 어쨌든 필요할 때 백업.

		changeGameMode(4); // 온라인 결과 화면
	}

	////////////////////////////////////////////////////////////////////////////////////
	// 상대가 돌을 놓았을 때
	////////////////////////////////////////////////////////////////////////////////////
	public void onOpponentPutStone(short sScore) {

		if (g_iGameMode != 2)
			return;
		g_iShowingInfo = 0;
		// 상대 Info표시 해제

		board.me.strLife = String.valueOf(board.me.iLife); // 내 체력 표시 복귀


		board.vPutOpponentScore(sScore);

		// A life reaching zero ends the game with signal 1, which decides the winner by comparing
		// remaining life.
		if (board.me.iLife <= 0 || board.opp.iLife <= 0)
			onMultiFinished(1);
	}
	/////////////////////////////////////////////////////////////////////////////////


	int g_iLoadingState;

	void onSurfaceChanged() {
		if (guiCam != null)
			guiCam.applyViewport();

		// The virtual height is fixed at 800 and the width follows the aspect ratio. For
		// 1080x1920, the width is 450 and the board ratio is 450/640 = 0.703125.
		g_fSW = glGraphics.getWidth() * 800.0f / glGraphics.getHeight();
		g_fSH = 800.0f;

		g_fCW = g_fSW / 2.0f;
		g_fCH = g_fSH / 2.0f;

		// Layout waits until loading reaches 100, when the board and blocks exist.
		if (g_iLoadingState == 100) {
			//-----------------------
			// calculate center
			//-----------------------
			g_fBlockRatio = 0.6f;
			g_fBoardRatio = g_fSW / 640.0f;

			g_fWidthRatio = g_fBoardRatio;
			// Wide screens cap the board at 550 virtual units (0.859375 * 640) and shrink the
			// blocks.
			if (550.0f < g_fBoardRatio * 640) {
				g_fBoardRatio = 0.859375f;
				g_fBlockRatio = 0.5f;
			}

			// With ratio 0.703125, this gives -(300 - 22.5 - 225) = -52.5.
			g_fBoardCenterY = -(300.0f - g_fBoardRatio * 32.0f - 320.0f * g_fBoardRatio);

			// The space left below the board, its 32-unit margin and 100 units is split evenly.
			// With ratio 0.703125, this gives 400 - (800 - 572.5) / 2 = 286.25.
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

		int iWidth = glGraphics.getWidth();
		int iHeight = glGraphics.getHeight();
		int action = event.getAction();

		// While loading, any release only raises the more-apps flag and skips the pads.
		if (g_iGameMode == 0) {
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
		float fTy = event.getY() * 800.0f / iHeight - 400.0f;
		fTx -= iWidth * 400.0f / iHeight;

		if (bEnded) {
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
		if (glText != null)
			glText.release();
		if (glTextThin != null)
			glTextThin.release();
		if (batcher != null)
			batcher.boundTexture = null;
	}

	@Override
	public void present(float deltaTime) {
		g_fDT = deltaTime;
		// The delta is capped at 0.1 s so a stall does not jump timers and animations.
		if (g_fDT > 0.1f)
			g_fDT = 0.1f;
		g_fAppTime += g_fDT;
		g_fModeTime += g_fDT;

		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// The clear color is set after glClear, so it takes effect from the next frame.
		gl.glClearColor(1, 1, 1, 1);

		switch (g_iGameMode) {
			case 0:
				processLoading();
				renderLoading();
				break;
			case 1:
				processOffline();
				renderOffline();
				break;
			case 2:
				processOnline();
				renderOnline();
				break;
			case 3:
				processEndingMenu();
				renderEndingMenu();
				break;
			case 4:
				processMultiEnding();
				renderMultiEnding();
				break;
			case 5:
				processTabProfile();
				renderTabProfile();
				break;
			case 6:
				processLeaderboard();
				renderLeaderboard();
				break;
			case 7:
				processTabNotation();
				renderTabNotation();
				break;
			case 8:
				processOptions();
				renderOptions();
				break;
			case 9:
				processExit();
				renderExit();
				break;
		}

		if (g_bAutoMatching) {
			if (g_iLoadingState == 100)
				g_fSandWatchTime += g_fDT;
			renderSandWatch();
		}

		//--------------------------------------------
		if (toast != null) {
			// The rank toast shows only on the online result screen, after 3.5 s in that mode.
			if (g_iGameMode != 4)
				toast.bVisible = false;

			if (g_fModeTime > 3.5f) {
				toast.update(g_fDT);

				if (toast.bVisible) {
					batcher
							.beginBatch(Assets.texUI);
					gl.glColor4f(1, 1, 1, 0.6f);
					batcher.drawSprite(0, -10, 180, 110, Assets.sprBlack);
					batcher.endBatch();
					gl.glColor4f(1, 1, 1, 1f);

					batcher.drawSprite(0, -50, 1.2f, 1.2f, Assets.sprUI[55]);
					fontWhite.drawText(0, 10, Integer.toString(toast.iRankDisp), 0, 1);
					batcher.endBatch();
				}
			}
		}
		//--------------------------------------------

		// pad
		if (g_pad != null) {
			if (g_iLoadingState >= 100) {

				ScreenPad pad = g_pad.m_ScreenPad[g_spCancelSearchIdx];
				if (pad.isClicked == true) {
					pad.isClicked = false;
					if (g_bAutoMatching) {
						g_bAutoMatching = false;
						g_bCancelAutomatch = true;
					}
				}

				if (g_pad.GetClicked(g_spProfileTabIdx))
					changeGameMode(5);

				if (g_pad.GetClicked(g_spLeaderboardTabIdx))
					changeGameMode(6);

				if (g_pad.GetClicked(g_spNotationTabIdx))
					changeGameMode(7);

				if (g_pad.GetClicked(g_spOptionsTabIdx))
					changeGameMode(8);


			}
		}

		// The signal holds the value plus 1, so 0 means none. It is cleared before use so it runs
		// once.
		if (g_iStartOnlineSignal > 0) {
			int i = g_iStartOnlineSignal;
			g_iStartOnlineSignal = 0;

			PrepareOnlineGame(i - 1);
		}

	}

	void processAI() {

		if (g_bFlipping)
			return;

		// There are no attacks for the first 10 s of the mode. Attack time still accumulates, so
		// the first attack after that starts a new combo.
		if (g_fModeTime < 10f) {
			g_fAIattacktime += g_fDT;
			return;
		}

		if (g_fAIwaittime < 0.5f) {
			g_fAIwaittime += g_fDT;
			g_fAIattacktime += g_fDT;

		} else {
			g_fAIwaittime = 0;

			// Random.nextInt needs a positive bound, so the opponent rating must be between 1 and
			// 200000. Each check is a 1 in iRand chance, and a check happens about every 0.5 s of
			// waiting.
			int iRand = 200000 / board.opp.iRating; // 800 --> 250의 확률로 공격, 1400 --> 142의 확률로 공격
			Random rand = GameActivity.rand;
			if (rand.nextInt(iRand) == 1) {
				// An attack within 4 s of the previous one extends the combo. A longer gap resets
				// it to 0.
				if (g_fAIattacktime < 4f)
					g_iAIcombo++;
				else
					g_iAIcombo = 0;

				g_fAIattacktime = 0;

				// The base score comes from iGetScore with 10 or 20. The combo scales it by 1 +
				// 0.4 per step and adds 5 per step, so a base of 100 at combo 2 sends 100 * 1.8 +
				// 10 = 190, truncated to a short.
				float multi = (float) board.iGetScore(rand.nextInt(2) * 10 + 10);

				int add = g_iAIcombo * 5;

				multi *= g_iAIcombo * 0.4f + 1.0f;

				queue.putMove((short) (multi + add));

			}
		}
	}

	void processEmoticon() {
		emoticonMe.update(g_fDT);
		emoticonOpp.update(g_fDT);

		// pad
		int emoticon = 0;
		// If several buttons report a click in one frame, the highest index wins.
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
			g_iEmoticonDepth = emoticon;
			return;
		}

		/////////////////////////////////////////////////////
		// 온라인 결과 화면이 아니면 5초 간격, 최대 3개까지만 보낸다
		if (g_iGameMode != 4 &&
				(g_fAppTime <= g_fLastEmoticonTime + 5 || g_iEmoticonCount >= 3)) {
			toggleMenu();
			return;
		}
		////////////////////////////////////////////////////////

		g_fLastEmoticonTime = g_fAppTime;

		// Depth 1 to 3 selects a page of three, giving indexes 1 to 9. For example, depth 2 with
		// button 3 gives 6.
		byte iEmoticon = (byte) (g_iEmoticonDepth * 3 - 3 + emoticon);
		// This catches a depth above 3, which would produce an index outside 1 to 9.
		if (iEmoticon <= 0 || iEmoticon >= 10) {
			toggleMenu();
			return;
		}

		g_iEmoticonToSend = iEmoticon;
		emoticonMe.generate(iEmoticon);
		g_iEmoticonCount++;

		toggleMenu();
	}

	void processEndingMenu() {
		gameFrameMove();

		if (g_pad.GetClicked(g_spRematchIdx)) {
			initGame();
			changeGameMode(1);
		}

		if (g_pad.GetClicked(g_spExitIdx))
			g_bWantToExit = true;
	}

	void processEndingMenuAnimation() {
		endingGPSize.update(g_fDT * 0.05f, 1.05f, 1.0f);
		endingVSFont.update(g_fDT * 0.05f, 1.0f, 0.95f);

		if (g_fEndingPopupShift > 0) {
			// The shift decays by 6 per second proportionally plus a fixed 0.001, so it reaches
			// exactly 0. For example, 100 at dt 0.016 drops by 9.601.
			g_fEndingPopupShift -= g_fEndingPopupShift * g_fDT * 6.0f + 0.001f;
			if (g_fEndingPopupShift < 0)
				g_fEndingPopupShift = 0;
		}
	}
}
