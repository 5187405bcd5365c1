package com.obvora.dr1010;

import android.content.res.Resources;
import android.view.View;
import com.obvora.dr1010.tool.ScalePopup;
import com.obvora.dr1010.tool.ScreenPad;
import com.obvora.dr1010.tool.ScreenPadManager;
import com.obvora.dr1010.tool.PingPongValue;
import com.obvora.framework.impl.GLScreen;
import graphics.BitmapFont;
import graphics.GLText;
import graphics.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen implements View.OnTouchListener {
    int gameState;

    SpriteBatcher batcher;
    GameBoard board;

    BitmapFont fontYellow;
    float g_fCW, g_fCH, g_fSW;

    public ScreenPadManager g_pad;
    int g_spProfileTabIdx;
    int g_spLeaderboardTabIdx;
    int g_spNotationTabIdx;
    int g_spOptionsTabIdx;
    int g_spToggleMenuTopIdx;
    int g_spEmoticon1Idx;
    int g_spEmoticon2Idx;
    int g_spEmoticon3Idx;
    int g_spExitIdx;
    int g_spRematchIdx;
    int g_spTopLeftIdx;
    int g_spTopRightIdx;

    StringBuffer strBuffer;

    boolean g_bOnMenu;
    float g_fModeTime;
    float g_fEndingPopupShift;
    int g_iEmoticonDepth;
    ScalePopup emoticonMe;
    ScalePopup emoticonOpp;
    int g_iGameMode;
    float g_fMenuToggleTime;

    PingPongValue endingGPSize;
    PingPongValue endingVSFont;
    float g_fRatingShift;

    String[] strTime;

    String[] g_strEmoticon;
    GLText glText;

    /**
     * Draws the four bottom tabs. A tab's background switches to sprite 39 while its mode is
     * active: profile in mode 5, leaderboard 6, notation 7, options 8. A pressed tab moves 3 units
     * right and down, and every tab sits 3 units higher than its pad.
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

        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[g_iGameMode == 5 ? 39 : 26]);
        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[21]);

        pad = g_pad.m_ScreenPad[g_spLeaderboardTabIdx];
        if (pad.isOn) {
            shift = offShift;
        } else {
            shift = 0.0f;
        }

        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[g_iGameMode == 6 ? 39 : 26]);
        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[25]);

        pad = g_pad.m_ScreenPad[g_spNotationTabIdx];
        if (pad.isOn) {
            shift = offShift;
        } else {
            shift = 0.0f;
        }

        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[g_iGameMode == 7 ? 39 : 26]);
        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[20]);

        pad = g_pad.m_ScreenPad[g_spOptionsTabIdx];
        if (pad.isOn) {
            shift = offShift;
        } else {
            shift = 0.0f;
        }

        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[g_iGameMode == 8 ? 39 : 26]);
        batcher.drawSpriteScaled(pad.x + shift, pad.y + shift + offShift, 0.85f, 0.85f, Assets.sprUI[23]);

        batcher.endBatch();
    }

    /**
     * Draws the bottom dashboard pushed down by height; a positive height slides it off screen.
     * Online it shows both players' life bars, flags, names and the clock. Offline it shows the
     * current and best scores.
     */
    void renderDashBoard(float height) {
        // Mode 4 always keeps the dashboard in place, whatever offset is passed.
        if (g_iGameMode == 4) {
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
            // The bar width scales life linearly onto 0..70, so 250 life gives 70 and 125 gives
            // 35. The float constant keeps the division from truncating to a whole number.
            x = (70.0f * board.me.iLife / 250) * 1.0f;
            batcher.drawSpriteAnchored(-180, y + 72, x, 1.0f, 1, Assets.sprUI[(board.bomb[1].bLifeAnimate == false) ? 85 : 86]);
            x = (70.0f * board.opp.iLife / 250) * 1.0f;
            // the opponent's side is not drawn in game states 0 and 9
            if (gameState != 0 && gameState != 9)
                batcher.drawSpriteAnchored(180, y + 72, x, 1.0f, 2, Assets.sprUI[(board.bomb[0].bLifeAnimate == false) ? 85 : 86]);

            fontYellow.drawText(-130, yTop, board.me.strLife, 1, 0.4f);
            if (gameState != 0 && gameState != 9)
                fontYellow.drawText(130, yTop, board.opp.strLife, 2, 0.4f);
        } else {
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

            if (gameState != 0 && gameState != 9)
                batcher.drawSpriteScaled(180, yTop, 0.83f, 0.83f, Assets.sprUI[11]);
        }

        float shift;
        ScreenPad pad = g_pad.m_ScreenPad[g_spToggleMenuTopIdx];
        if (pad.isOn) {
            shift = 3.0f;
        } else {
            shift = 0.0f;
        }

        // Offline the toggle button is larger and sits 30 units lower, because there is no player
        // row above it.
        float fSize = (bOnline == false) ? 1.2f : 0.9f;

        batcher.drawSpriteScaled(shift + 0.0f, shift + -318 - height - (bOnline == false ? 30 : 0), fSize, fSize, Assets.sprUI[93]);

        batcher.endBatch();

        // Online this draws sprite 12 on the opponent's side again, in its own batch after the
        // toggle button.
        if (bOnline) {
            batcher.beginBatch(Assets.texUI);

            if (gameState != 0 && gameState != 9)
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

        for (int u = 0; u < 2; ++u) {
            if (board.bomb[u].bLife != false) {
                GL10 gl = glGraphics.getGL();
                gl.glColor4f(board.bomb[u].emptyAlpha, board.bomb[u].emptyAlpha, board.bomb[u].emptyAlpha,
                        board.bomb[u].emptyAlpha);
                batcher.drawSpriteScaled(board.bomb[u].x, board.bomb[u].y, board.bomb[u].eScaleRatio, board.bomb[u].eScaleRatio,
                        Assets.sprBoard[15]);

                batcher.endBatch();
            }
        }

        // Restores white so the fade color above does not tint the flags and text drawn next.
        glGraphics.getGL().glColor4f(1.0f, 1.0f, 1.0f, 1f);

        if (bOnline) {
            batcher.beginBatch(Assets.world);
            batcher.drawSpriteScaled(-46, y - 2, 0.75f, 0.75f, Assets.g_sprWorld[board.me.iCountry]);
            if (gameState != 0 && gameState != 9)
                batcher.drawSpriteScaled(46, y - 2, 0.75f, 0.75f, Assets.g_sprWorld[board.opp.iCountry]);

            batcher.endBatch();
        }

        BeginFontColor();

        if (bOnline) {
            glText.drawTextClipped(-76.0f, y - 3, board.me.cName, 2, 20,
                    g_fCW * 0.5f - 38.0f);
            if (gameState != 0 && gameState != 9)
                glText.drawTextClipped(76.0f, y - 3, board.opp.cName, 1, 20,
                        g_fCW * 0.5f - 38.0f);

            // The time is truncated to whole seconds before splitting, so 125.7 reads as 2:05.
            // Both parts are then clamped to 0..59 because they index strTime, which must
            // therefore hold at least 60 entries; a negative time shows 00:00 and an hour or more
            // shows 59:xx.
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
     * Draws the menu bars in place of the dashboard. Positive offset moves the top bar up and the
     * bottom bar down, pushing both off screen. The emoticon buttons move the other way.
     */
    void renderDashBoardMenu(float offset) {
        batcher.beginBatch(Assets.texUI);

        if (board.bOnlineMode)
            batcher.drawSpriteScaled(0, 344f + offset, g_fSW / 466f, 1f, Assets.sprUI[9]);

        if (g_iGameMode != 4) {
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

        if (g_iGameMode != 4) {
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

        // Mode 4 has no bottom menu bar or toggle, so the dashboard stays visible beneath the
        // menu.
        if (g_iGameMode == 4) {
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

            // Each depth level uses three consecutive emoticons: depth 1 gives 0, 1, 2 and depth 2
            // gives 3, 4, 5. Below depth 1 the three buttons show 0, 4 and 8.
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
        // Button labels are drawn slightly off-white; the color is reset to white at the end.
        gl.glColor4f(0.98f, 0.98f, 0.98f, 1f);

        pad = g_pad.m_ScreenPad[g_spTopLeftIdx];
        if (pad.isActive) {
            if (pad.isOn) {
                shift = shift2;
            } else {
                shift = 0.0f;
            }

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
     * Picks which bar to draw and how far it is slid. For the first 0.5 s of a mode the dashboard
     * slides up from 120 below to 0 (at t = 0.25 the offset is 60); modes 3 and 4 skip this. A
     * menu toggle then runs in two phases: until 0.1 s the outgoing bar sinks by t * 1200 (up to
     * 120), and from 0.1 s to 0.22 s the incoming bar rises from 120 (220 - 100) to 0 (220 - 220).
     */
    void renderDashBoards() {
        if ((g_fModeTime < 0.5f)) {
            float fHandleMove = 0;

            if (g_iGameMode != 3 && g_iGameMode != 4)
                fHandleMove = 120 - (g_fModeTime * 240.0f);

            renderDashBoard(fHandleMove);
            return;
        }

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

    void renderEmoticon() {
        if (emoticonMe.bVisible == true || emoticonOpp.bVisible == true) {
            batcher.beginBatch(Assets.world);
            if (emoticonMe.bVisible) {
                batcher.drawSpriteScaled(-180, -340, emoticonMe.fsize, emoticonMe.fsize, Assets.sprEmoticon[emoticonMe.m_iValue]);
                batcher.drawSpriteScaled(-10, -340 + 69, 1f, 1f, Assets.sprPopup);
            }

            if (emoticonOpp.bVisible) {
                batcher.drawSpriteScaled(180, -340, emoticonOpp.fsize, emoticonOpp.fsize, Assets.sprEmoticon[emoticonOpp.m_iValue]);
                // Scaling by -1 on both axes turns the speech bubble around so it points toward
                // the opponent's side.
                batcher.drawSpriteScaled(10, -340 - 39, -1f, -1f, Assets.sprPopup);
            }

            batcher.endBatch();

            // Emoticon captions are drawn in black; white is restored afterwards so later draws
            // are not tinted.
            glGraphics.getGL().glColor4f(0, 0, 0, 1);

            if (emoticonMe.bVisible)
                glText.drawText(-180 + 16, -340 + 69, g_strEmoticon[emoticonMe.m_iValue], 1, 20);

            if (emoticonOpp.bVisible)
                glText.drawText(180 - 16, -340 - 39, g_strEmoticon[emoticonOpp.m_iValue], 2, 20);

            glGraphics.getGL().glColor4f(1f, 1f, 1f, 1f);
        }
    }

    /**
     * Ending timeline: before 1.5 s the popup, rating shift and pulsing values are reset to 1
     * every frame, so the animation always starts from the same state. From 1.5 s it animates, and
     * after 3.5 s the Rematch and Exit buttons and their labels appear.
     */
    void renderEndingMenu() {
        renderBoard();
        renderDashBoards();
        glGraphics.getGL();

        batcher.beginBatch(Assets.texUI);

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

            if (pad.isActive) {
                if (pad.isOn) {
                    shift = offShift;
                } else {
                    shift = 0.0f;
                }

                batcher.drawSprite(pad.x + shift, pad.y + shift, Assets.sprUI[26]);
                batcher.drawSprite(pad.x + shift, pad.y + shift, Assets.sprUI[24]);
            }

            // Unlike Rematch, Exit is drawn without checking isActive, so it always shows once the
            // buttons appear.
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

        if (g_fModeTime > 3.5f) {
            Resources resources = glGame.getResources();

            ScreenPad pad = g_pad.GetPadInfo(g_spRematchIdx);
            if (pad.isActive) {
                if (pad.isOn) {
                    shift = offShift;
                } else {
                    shift = 0.0f;
                }

                // Labels sit 56 units above their button centers.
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

}
