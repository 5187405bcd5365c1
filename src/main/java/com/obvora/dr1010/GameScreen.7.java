package com.obvora.dr1010;

import android.content.res.Resources;
import android.view.View;
import com.obvora.dr1010.tool.LeaderboardEntry;
import com.obvora.dr1010.tool.LeaderboardScroll;
import com.obvora.dr1010.tool.PulseScale;
import com.obvora.dr1010.tool.Tween;
import com.obvora.framework.impl.GLScreen;
import graphics.BitmapFont;
import graphics.GLText;
import graphics.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen
	implements View.OnTouchListener
{
	float g_fCW, g_fCH;
	int g_iShowingInfo;
	String[] g_strRating;
	String[] g_strCountryName;
	
	int gameState;
	GameBoard board;
	BitmapFont fontWhite, fontYellow;
	SpriteBatcher batcher;
	StringBuffer strBuffer;

	PulseScale endingLevelUp;
	Tween endingGPSize;
	Tween endingVSFont;
	LeaderboardScroll tabinfoLeaderboard;

	boolean g_bLeftToRight; // for leaderboard side tab
	int g_iCurApps;
	String g_strCurApps;
	int g_iGameOverReason;
	float g_fDT;
	float g_fModeTime;
	float g_fEndingPopupShift;
	float g_fRatingShift;
	
	String g_strW, g_strL;
	
	GLText glText;
	
	void renderEndingMenuOffline()
	{
		if (this.board.bOnlineMode)
			return;

		float size = this.endingGPSize.fResult;
		// A popup shift of 0 keeps the menu in place, and 1 moves every element by g_fCH + 120.
		// With g_fCH = 400, that is 520 units.
		float endingMenuShift = this.g_fEndingPopupShift * (this.g_fCH + 120.0f);

		this.batcher.beginBatch(Assets.texUI);
		this.batcher.drawSprite(0, -40.0f + endingMenuShift, Assets.sprUI[3]);
		this.batcher.drawSprite(0, 81.0f + endingMenuShift, Assets.sprUI[1]);
		this.batcher.drawSpriteScaled(0, 20.0f + endingMenuShift, 1, 40, Assets.sprUI[2]);
		this.batcher.drawSpriteScaled(-140.0f, 30.0f + endingMenuShift, size, size, Assets.sprUI[11]);
		this.batcher.drawSpriteScaled(-140.0f, 30.0f + endingMenuShift, size, size, Assets.sprUI[12]);
		this.batcher.drawSpriteRotated(70.0f, 25.0f + endingMenuShift, this.endingVSFont.fResult, this.endingVSFont.fResult, -90.0f, Assets.sprGameOverText);

		// The level-up badge appears only after 1.2 s in this mode. Its pulse advances only on
		// frames where it is drawn.
		if (this.board.boverscore && this.g_fModeTime > 1.2f)
		{
			this.endingLevelUp.update(this.g_fDT);
			size = this.endingGPSize.fResult * this.endingLevelUp.fsize;
			this.batcher.drawSpriteScaled(120.0f, -53.0f + endingMenuShift, size, size, Assets.sprUI[88]);
		}

		this.batcher.endBatch();
	}
	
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
		// In states 0 and 9 there is no opponent to show, so every opponent-side sprite, flag and
		// name is skipped.
		if (this.gameState != 0
				&& this.gameState != 9)
			this.batcher.drawSpriteScaled(120.0f, endingMenuShift, size, size, Assets.sprUI[11]);
		if (this.gameState != 0
				&& this.gameState != 9)
			this.batcher.drawSpriteScaled(120.0f, endingMenuShift, size, size, Assets.sprUI[12]);
		this.batcher.drawSpriteScaled(-120.0f, endingMenuShift, size, size, Assets.sprUI[10]);
		this.batcher.drawSpriteScaled(-120.0f, endingMenuShift, size, size, Assets.sprUI[12]);
		this.batcher.drawSpriteScaled(0, endingMenuShift, this.endingVSFont.fResult, this.endingVSFont.fResult, Assets.sprUI[17]);

		// Result sprites start at index 77, so iResult picks the sprite at offset 77 + iResult.
		this.batcher.drawSpriteScaled(-120.0f, 70.0f + endingMenuShift, .8f, .8f, Assets.sprUI[77 + this.board.me.iResult]);
		if (this.gameState != 0
				&& this.gameState != 9)
			this.batcher.drawSpriteScaled(120.0f, 70.0f + endingMenuShift, .8f, .8f, Assets.sprUI[77 + this.board.opp.iResult]);

		this.batcher.endBatch();

		// When the game-over reason is 7, a tinted sprUI[91] marks one side. If board.blose is
		// set, it covers the left (own) side, otherwise the right.
		if ((this.gameState != 0
				&& this.gameState != 9)
				|| this.board.blose)
			if (this.g_iGameOverReason == 7)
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
		if (this.gameState != 0
				&& this.gameState != 9)
			this.batcher.drawSpriteScaled(55.0f, -70.0f + endingMenuShift, .65f, .65f, Assets.g_sprWorld[this.board.opp.iCountry]);
		this.batcher.endBatch();

		this.glText.drawTextFit(-75.0f, -70.0f + endingMenuShift,
				this.board.me.cName, 2, 22, this.g_fCW * 0.5f - 40.0f);

		if (this.gameState != 0
				&& this.gameState != 9)
			this.glText.drawTextFit(75.0f, -70.0f + endingMenuShift, this.board.opp.cName,
					1, 22, this.g_fCW * 0.5f - 40.0f);

		boolean bRenderRating = false;
		// A result of 0 moves the rating text toward -80, and any other result moves it toward
		// +80, at 30 units per second. It is clamped at the limit.
		if (this.board.me.iResult == 0)
		{
			this.g_fRatingShift = this.g_fRatingShift - 30.0f * this.g_fDT;

			if (this.g_fRatingShift > -80.0f)
				bRenderRating = true;
			if (this.g_fRatingShift < -80.0f)
				this.g_fRatingShift = -80.0f;

			// Alpha is the fraction of the distance left to the limit. For example, a shift of -20
			// gives 0.75. The text is drawn only while strictly inside ±80, so it vanishes once
			// clamped.
			size = (this.g_fRatingShift + 80.0f) / 80.0f;
		}
		else
		{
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
			// SRC_ALPHA blending lets the glColor alpha fade the text. The blend mode is reset
			// afterwards to GL_ONE / ONE_MINUS_SRC_ALPHA, which the rest of the drawing uses.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1.0f, 0.8f, 0.0f, size);
			this.glText.drawText(-120.0f, this.g_fRatingShift, this.board.me.strRatingAcquired, 0, 30);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}
	void renderInfo()
	{
		// A value of 1 shows the own panel and 2 shows the opponent's. Any other value shows
		// nothing.
		if (this.g_iShowingInfo < 1
				|| this.g_iShowingInfo > 2)
			return;

		PlayerStats stats;
		if (this.g_iShowingInfo == 1)
			stats = this.board.me;
		else if (this.gameState == 9)
			return;
		else if (this.gameState == 0)
			return;
		else stats = this.board.opp;

		// The panel half-width is capped at 176 so that text and icons stay inside the frame on
		// wide screens.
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
		this.strBuffer.append(this.g_strRating[iGetLabel(stats.iRating)]);
		// Ratings are stored at ten times their displayed value, and integer division drops the
		// last digit. For example, 15237 is shown as 1523.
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
	void renderLeaderboard()
	{
		float size = this.g_fCW > 190 ? 190 : g_fCW;

		this.renderBackground();
		this.batcher.beginBatch(Assets.texUI);

		float fShift = 0.0f;
		// The tab slides in linearly over 0.2 s. It starts 600 units to one side (3000 × 0.2 =
		// 600), and g_bLeftToRight picks the side.
		if (this.g_fModeTime < 0.2f)
			if (this.g_bLeftToRight)
				fShift = 600.0f - this.g_fModeTime * 3000.0f;
			else
				fShift = this.g_fModeTime * 3000.0f - 600.0f;
		this.batcher.drawSprite(fShift, 291.0f, Assets.sprUI[1]);
		this.batcher.drawSpriteScaled(fShift, 47.0f, 1.0f, 223.0f, Assets.sprUI[2]);
		this.batcher.endBatch();

		// At most 100 rows are shown. Null entries are skipped but keep their 70-unit slot.
		for (int i = 0; i < this.tabinfoLeaderboard.maxindex && i <= 99; i++)
		{
			LeaderboardEntry entry = Assets.gpLeaderboards[i];
			if (entry == null)
				continue;
			float ypos = i * 70 - 140;
			ypos -= this.tabinfoLeaderboard.scroll;
			// Rows above -210 are skipped. Because rows only move further down as i grows, the
			// loop stops at the first row past 330.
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
		// An x-scale of -1 mirrors the same board sprite onto the left side.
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
			// The rank is drawn smaller as it gains digits so that it fits the same space.
			if (entry.rank < 100)
				brank = 1.0f;
			else if (entry.rank < 1000)
				brank = 0.8f;
			else if (entry.rank < 10000)
				brank = 0.6f;
			else
				brank = 0.5f;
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

	void renderLoading()
	{
		this.batcher.beginBatch(Assets.texLogo);
		this.batcher.drawSpriteScaled(0, 0, this.g_fCW + 1, this.g_fCH + 1, Assets.sprLoadingWhite);
		this.batcher.drawSpriteScaled(0.0f, 0.0f, 0.625f, 0.625f, Assets.sprSUD);
		this.batcher.drawSprite(-this.g_fCW + 148.0f, 364.0f, Assets.sprAppIcons[0]);
		// Index 0 is the fixed icon drawn just above, so the current app's icon is at g_iCurApps +
		// 1.
		this.batcher.drawSpriteScaled(-this.g_fCW + 36.0f, 364.0f, 0.75f, 0.75f, Assets.sprAppIcons[this.g_iCurApps + 1]);
		this.batcher.endBatch();
		GL10 gl = glGraphics.getGL();
		gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
		this.glText.drawText(-this.g_fCW + 68, 348, "SUD Games", 1, 18);
		this.glText.drawText(-this.g_fCW + 68, 376, this.g_strCurApps, 1, 22);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
	void renderMultiEnding()
	{
		this.renderEndingMenu();
		GL10 gl = glGraphics.getGL();

		// The status banner appears only after 4 s, and only in states 7, 8 and 9.
		if (this.g_fModeTime >= 4.0f)
		{
			if (this.gameState == 7
				|| this.gameState == 8
				|| this.gameState == 9)
			{
				gl.glColor4f(1.0f, 1.0f, 1.0f, 0.7f);
				this.batcher.beginBatch(Assets.texUI);
				this.batcher.drawSpriteScaled(0, -204.0f, this.g_fCW + 1, 40.0f, Assets.sprBlack);
				this.batcher.endBatch();
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}

			// The banner text blinks: it is visible for the first 0.7 s of every second and hidden
			// for the remaining 0.3 s.
			if (this.g_fModeTime - (int) this.g_fModeTime < 0.7f)
			{
				Resources rm = glGame.getResources();
				if (this.gameState == 9)
					this.glText.drawTextFit(0, -204.0f,
							rm.getString(R.string.YouAreDisconnected),
							0, 27, this.g_fCW);
				else if (this.gameState == 7)
					this.glText.drawTextFit(0, -204.0f,
							rm.getString(R.string.RequestingForRematch),
							0, 27, this.g_fCW);
				else if (this.gameState == 8)
					this.glText.drawTextFit(0, -204.0f,
							rm.getString(R.string.OpponentWantsRematch),
							0, 27, this.g_fCW);
			}
		}

		this.renderInfo();
		this.renderEmoticon();
	}

	void renderOffline()
	{
		this.renderBoard();
		this.renderDashBoards();
		this.renderInfo();
	}
	void renderOnline()
	{
		this.renderBoard();


		// For the first 2 s, a black half-bar with the own flag and name and a white half-bar with
		// the opponent's meet in the middle.
		if (this.g_fModeTime < 2.0f)
		{
			float fShift = 0.0f;
			GL10 gl = glGraphics.getGL();
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.7f);

			if (this.g_fModeTime < 1.0f)
			{
				// The bars ease in quadratically. The shift starts at g_fCW and reaches 0 at t =
				// 1. For example, at t = 0.5 the shift is 0.25 × g_fCW.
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

			// The opponent's name is drawn in black so it shows on the white bar.
			gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
			this.glText.drawText(fShift + 60, 0, this.board.opp.cName, 1, 27);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}

		// Dashboards, the info panel and emoticons are drawn after the intro, so they stay on top
		// of it.
		this.renderDashBoards();

		this.renderInfo();

		this.renderEmoticon();
	}
}
