package com.obvora.dr1010;

import android.content.res.Resources;
import android.view.View;
import com.obvora.dr1010.tool.GPRankInfo;
import com.obvora.dr1010.tool.NotationScroll;
import com.obvora.dr1010.tool.ScreenPad;
import com.obvora.dr1010.tool.ScreenPadManager;
import com.obvora.framework.impl.GLScreen;
import graphics.BitmapFont;
import graphics.GLText;
import graphics.OrthoCamera;
import graphics.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

/**
 * Options, notation and profile screens drawn on the GL surface. Every panel uses the same
 * mode-change slide, and every pad button shifts 3 units right and down while pressed.
 */
public class GameScreen extends GLScreen implements View.OnTouchListener {
	// viewport
	float g_fSW, g_fCW, g_fCH;

	int g_spMusicIdx, g_spSoundIdx, g_spResetIdx;
	int g_spbThemeMoonIdx;

	int g_spRateIdx, g_spAchievementIdx, g_spChannelIdx;
	int g_spOnlineIdx, g_spOfflineIdx;

	// notation
	NotationScroll tabinfoNotation;

	boolean g_bLeftToRight;
	float g_fSandWatchTime, g_fModeTime;

	// member variables
	public ScreenPadManager g_pad;
	GameBoard board;

	OrthoCamera guiCam;
	SpriteBatcher batcher;
	String[] g_strRating;

	BitmapFont fontYellow;
	GLText glText;
	GLText glTextThin;

	int g_spCancelSearchIdx;

	StringBuffer strBuffer;

	void renderOptions() {
		float fNotationWidth = Math.min(g_fCW, 190);
		GL10 gl = glGraphics.getGL();
		// panels slide in from the side while the mode changes
		float slide = (g_fModeTime < 0.2f) ? (g_bLeftToRight ? 600.0f - (g_fModeTime) * 3000.0f : g_fModeTime * 3000.0f - 600.0f) : 0;

		renderBackground();

		// copy background of board
		batcher.beginBatch(Assets.texBoard);
		batcher.drawSprite(160f, 354f, Assets.sprBoard[2]);
		// A mirrored copy of the same board sprite fills the left half, so both halves match at x
		// = 0.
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
		if (p.isActive)
			batcher.drawSprite(p.x + slide + ooff, p.y + ooff, Assets.sprUI[52]);

		batcher.endBatch();

		Resources res = glGame.getResources();
		// The reset text is drawn after the batch ends, because glText renders separately and
		// would otherwise be covered by the batched sprites.
		p = g_pad.m_ScreenPad[g_spResetIdx];
		ooff = 0;
		if (p.isOn)
			ooff = 3;
		if (p.isActive)
			glText.draw(p.x + 30f + slide + ooff, p.y + ooff, res.getString(R.string.ResetStats), 0, 27);

		// Draw text
		gl.glColor4f(1f, 0.8f, 0f, 1f);
		glText.draw(0f - fNotationWidth + slide, 160, "CREDITS", 1, 24);

		BeginFontColor();

		float y = 187;
		glText.draw(0f - fNotationWidth + slide, y, "Executive Producer", 1, 18);
		y += 21;
		glText.draw(0f - fNotationWidth + slide, y, "Programmer", 1, 18);
		y += 21;
		glText.draw(0f - fNotationWidth + slide, y, "Graphic Artist", 1, 18);
		// Reset to 187 so each value lines up on the same row as its title, 21 units apart.
		y = 187;
		glText.draw(fNotationWidth + slide, y, "Alex Park", 2, 18);
		y += 21;
		glText.draw(fNotationWidth + slide, y, "Jordan Lee", 2, 18);
		y += 21;
		glText.draw(fNotationWidth + slide, y, "Casey Moon", 2, 18);

		glText.drawFit(2f + fNotationWidth + slide, 277, "Copyright (c) 2016 Example Studio Inc. All rights reserved.", 2, 15, fNotationWidth - 40);

		EndFontColor();

		batcher.beginBatch(Assets.texLogo);
		batcher.drawSpriteAligned(0f - 4 - fNotationWidth + slide, 267, 0.3f, 0.3f, 1, Assets.sprSmallSUD);
		batcher.endBatch();

		renderBottomTab();
	}

	void renderSandWatch() {
		// Timeline: nothing before 0.7 s, fade in until 5.5 s, move to the corner until 6 s, then
		// stay in the corner with the cancel button.
		final float fADELAY = 0.7f, fTIMEOUT = 6f, fMOVEEND = 5.5f;
		if (g_fSandWatchTime < fADELAY)
			return;

		// Half a turn per second.
		float fAngle = g_fSandWatchTime * 180f;

		// show sand watch
		float scale = 0.5f;
		float fx = 0f, fy = 0f;
		batcher.beginBatch(Assets.texUI);
		float a;
		if (g_fSandWatchTime < fMOVEEND) {
			// For example, at t = 2.1, a = 0.7, which gives scale 0.7 and the full 0.7 overlay
			// alpha. Scale caps at 1 from t = 2.7.
			a = (g_fSandWatchTime - fADELAY) * 0.5f;
			scale = a > 1f ? 1f : a;
			a = a > 0.7f ? 0.7f : a;
			glGraphics.getGL().glColor4f(1f, 1f, 1f, a);
			batcher.drawSpriteScaled(0f, 0f, g_fCW + 1f, g_fCH + 1f, Assets.sprBlack);
			// The overlay is flushed while the translucent color is still set. The color is then
			// restored so the watch sprites draw opaque.
			batcher.endBatch();
			glGraphics.getGL().glColor4f(1f, 1f, 1f, 1f);
		} else if (g_fSandWatchTime < fTIMEOUT) {
			// move the sand watch into the corner
			a = g_fSandWatchTime - fMOVEEND;
			// At a = 0.5 (t = 6) the watch is at (g_fSW - 60) / 2, -264 with scale 0.5. The
			// overlay alpha drops from the 0.7 cap to 0 over this half second.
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
			// The scale keeps its initial 0.5 here.
			fx = g_fCW - 30f;
			fy = -264f;
		}

		batcher.drawSpriteScaled(fx, fy, scale, scale, Assets.sprUI[72]);
		batcher.drawSpriteScaled(fx, fy, scale, scale, Assets.sprUI[12]);
		batcher.drawSpriteRotated(fx, fy, scale, scale, fAngle, Assets.sprUI[73]);

		// show cancel search
		if (g_fSandWatchTime > fTIMEOUT) {
			ScreenPad p = g_pad.m_ScreenPad[g_spCancelSearchIdx];
			if (p.isActive) {
				batcher.drawSpriteScaled(fx + 20f, fy - 20f, 0.6f, 0.6f, Assets.sprUI[74]);
			}
		}

		batcher.endBatch();

		// The waiting text is hidden once the watch starts moving to the corner.
		if (g_fSandWatchTime > 1.5f && g_fSandWatchTime < fMOVEEND) {
			final Resources res = glGame.getResources();
			glText.draw(0, 70, res.getString(R.string.WaitingForPlayer), 0, 30);
		}
	}

	void renderTabNotation() {
		float fNotationWidth = Math.min(g_fCW, 190);
		renderBackground();

		batcher.beginBatch(Assets.texUI);

		// Same slide as the options screen: ±600 easing to 0 by 0.2 s.
		float slide = (g_fModeTime < 0.2f) ? (g_bLeftToRight ? 600.0f - (g_fModeTime) * 3000.0f : g_fModeTime * 3000.0f - 600.0f) : 0;

		// background
		float slideX = 0f + slide;
		batcher.drawSprite(slideX, 291f, Assets.sprUI[1]);
		batcher.drawSpriteScaled(slideX, 47f, 1f, 223f, Assets.sprUI[2]);
		batcher.endBatch();

		Notation entry;
		// Shows at most 20 saved notations and stops at the first empty slot.
		for (int i = 0; i < 20; ++i) {

			entry = GameActivity.mSaveGame.notations[i];
			if (entry == null)
				break;

			// Rows are 70 apart. With scroll 0, row 0 sits at -140 and row 7 at 350, past the 330
			// limit, so the loop stops. Rows further down only get lower, so breaking is correct.
			float ypos = i * 70 - 140 - tabinfoNotation.scroll;

			if (ypos < -210)
				continue;

			if (ypos > 330)
				break;

			// background

			batcher.beginBatch(Assets.texUI);
			batcher.drawSprite(slideX, ypos, Assets.sprUI[(i == tabinfoNotation.index) ? 31 : 30]);
			batcher.endBatch();

			// opponent
			batcher.beginBatch(Assets.world);
			batcher.drawSpriteScaled(18f - fNotationWidth + slide, ypos + 14, 0.75f, 0.75f, Assets.g_sprWorld[entry.oppCountry]);
			batcher.endBatch();
			BeginFontColor();

			glText.drawFit(0 - fNotationWidth + slide, ypos - 14, entry.oppName, 1, 24, fNotationWidth - 70);

			glText.draw(40f - fNotationWidth + slide, ypos + 14, g_strRating[iGetLabel(entry.oppRating)], 1, 24);
			EndFontColor();

			// result

			batcher.beginBatch(Assets.texUI);
			// iWin is used as an offset from sprite 77, so it must stay within the sprite table.
			batcher.drawSprite(fNotationWidth - 70 + slide, ypos, Assets.sprUI[77 + entry.iWin]);
			batcher.endBatch();
		}
		// Board and cover are drawn after the list so rows scrolled past the edges are hidden
		// under them.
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
			entry = GameActivity.mSaveGame.notations[tabinfoNotation.index];
			if (entry != null) {
				batcher.beginBatch(Assets.world);
				batcher.drawSpriteScaled(20f - fNotationWidth + slide, -214, 0.75f, 0.75f, Assets.g_sprWorld[entry.oppCountry]);
				batcher.endBatch();
				BeginFontColor();
				glText.draw(0 - fNotationWidth + slide, -246, entry.oppName, 1, 24);
				final Resources res = glGame.getResources();
				strBuffer.setLength(0);
				strBuffer.append(res.getString(R.string.Rating));
				strBuffer.append(" ");
				// Ratings are shown divided by 10 with integer division, so 1537 shows as 153.
				strBuffer.append(entry.oppRating / 10);
				glText.draw(40f - fNotationWidth + slide, -214, strBuffer.toString(), 1, 24);
				EndFontColor();
			}
		}

		vBottomCover();
		renderBottomTab();
	}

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
		// This slide ignores g_bLeftToRight. The profile panels always enter from -600.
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
		// From here slideX follows the ladder, so the streak and rank below move with it, not with
		// the main slide.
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
		glText.drawFit(0 - fBtnWidth + slide, 162, board.me.strStatLast, 1, 24, 160);
		glText.drawFit(0 - fBtnWidth + slide, 257, board.me.strStatAll, 1, 24, 160);

		int iRating = m.iGetRating();

		glText.draw(40.0f - fBtnWidth + slide, -5, g_strRating[iGetLabel(iRating)], 1, 26);
		strBuffer.setLength(0);
		strBuffer.append(res.getString(R.string.Rating));
		strBuffer.append(" ");
		strBuffer.append(iRating / 10);
		glText.draw(0f - fBtnWidth + slide, 28, strBuffer.toString(), 1, 26);
		glText.draw(0f - fBtnWidth + slide, 61, board.me.cName, 1, 26);
		EndFontColor();

		gl.glColor4f(0.16f, 0.12f, 0.09f, 1f);
		glTextThin.draw(30f - fBtnWidth + slide, 130, res.getString(R.string.LatestStats), 1, 22);
		glTextThin.draw(30f - fBtnWidth + slide, 224, res.getString(R.string.OverallStats), 1, 22);

		ooff = 0;
		p = g_pad.m_ScreenPad[g_spChannelIdx];
		if (p.isOn)
			ooff = 3;
		glText.draw(p.x + slide + ooff, p.y + 44 + ooff, res.getString(R.string.Channel), 0, 21);
		gl.glColor4f(1f, 1f, 1f, 1f);

		batcher.beginBatch(Assets.texUI);

		GPRankInfo rankInfo = Assets.gpMyRank;

		// show streak
		batcher.drawSprite(slideX, -274, Assets.sprUI[33]);
		int streak = GameActivity.mSaveGame.iStreak;
		int num = Math.abs(streak);
		float streakScale;
		// The digit count sets the scale: below 100 it is 1.0, below 1000 it is 0.8, otherwise
		// 0.6. The text is drawn 0.2 smaller than that.
		if (num < 100)
			streakScale = 1.0f;
		else if (num < 1000)
			streakScale = 0.8f;
		else
			streakScale = 0.6f;

		// The sign only chooses the sprite. The number is always shown as its absolute value.
		batcher.drawSprite(slideX, -168, Assets.sprUI[streak < 0 ? 44 : 43]);
		fontYellow.drawText(slideX, -118, Integer.toString(num), 0, streakScale - 0.2f);

		// show rank
		if (rankInfo != null && rankInfo.rank > 0) {
			num = rankInfo.rank;
			// The scale shrinks as digits increase. For example, rank 12345 draws at 0.48.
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

	@Override
	public void resume() {
		// GL state is set again on resume, since the surface's context may have been recreated
		// while paused.
		guiCam.setViewportAndMatrices();
		glGraphics.getGL().glEnable(GL10.GL_TEXTURE_2D);
		glGraphics.getGL().glEnable(GL10.GL_BLEND);
		// Source color is added unscaled, so sprite colors are expected with alpha already
		// multiplied in.
		glGraphics.getGL().glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		if (glText != null)
			glText.reload();

		if (glTextThin != null)
			glTextThin.reload();

		if (batcher != null)
			batcher.lastTexture = null;

	}

}
