/*
 * Holds the game's textures, sprite regions, sounds, music track and a fixed table of leaderboard
 * entries as static fields that the rest of the game reads directly. Loading runs in stages: init
 * clears the leaderboard table, preload opens the logo texture and its regions, and load opens the
 * remaining textures, cuts regions out of them and creates the audio. load must run after preload,
 * because one region in load is cut from the logo texture. reload re-uploads whichever textures
 * already exist and resumes music, and both music playback and playSound check the saved sound and
 * music settings first.
 */
package com.obvora.dr1010;

import com.obvora.dr1010.tool.LeaderboardEntry;
import com.obvora.framework.Music;
import com.obvora.framework.Sound;
import com.obvora.framework.impl.GLGame;

import gl.Sprite;
import gl.Texture;

public class Assets {
    // Image
    public static Texture texUI;
    public static Texture texBoard;
    public static Texture texLogo;
    public static Texture world;
    /**
     * Array sizes are fixed and must cover the highest index filled in load or preload; writing
     * past them throws ArrayIndexOutOfBoundsException.
     */
    public static final Sprite[] sprBoard = new Sprite[16];
    public final static Sprite[] sprBlock = new Sprite[8];
    /**
     * Sized to match the 237 grid cells cut from the world texture in load.
     */
    public final static Sprite[] g_sprWorld = new Sprite[237];
    public final static Sprite[] sprEmoticon = new Sprite[9];
    public final static Sprite[] sprAppIcons = new Sprite[25];

    // sprite
    public final static Sprite[] sprUI = new Sprite[94];
    public static Sprite sprWhite;
    public static Sprite sprBlack;
    public static Sprite sprGameOverText;
    public static Sprite sprPopup;
    public static Sprite sprCoverShadow;
    public static Sprite sprCoverUI;
    public static Sprite sprFull;
    public static Sprite sprLoadingWhite;
    public static Sprite sprSUD;
    public static Sprite sprSmallSUD;

    // Sound
    public static Sound soundClick;
    public static Sound soundAlarm;
    public static Sound soundTick;
    public static Sound soundFanfare;
    public static Sound soundLose;
    public static Sound soundPopup;

    public static Sound blockdrop;
    public static Sound blockdropfail;
    public static Sound flyBomb;
    public static Sound explosionBomb;
    public static Sound offlineclear;

    public static Music music;

    // Leaderboards
    public final static LeaderboardEntry[] gpLeaderboards = new LeaderboardEntry[100];
    public static LeaderboardEntry gpMyRank;

    /**
     * Expected to run before any loading, because sprFull is created here and not in load or
     * preload.
     */
    public static void init() {
        for (int i = 0; i < gpLeaderboards.length; i++)
            gpLeaderboards[i] = null;

        // Built from six numbers and no texture, unlike every other region in this class, which is
        // cut from a loaded texture.
        sprFull = new Sprite(128, 128, 0, 0, 128, 128);
    }

    /**
     * Depends on preload having already assigned texLogo, and on GameActivity.mSaveGame being set,
     * because the music check reads it.
     */
    public static void load(GLGame game) {
        // Image
        texUI = new Texture(game, "ui.png");
        // Each region is a texture followed by four pixel numbers fixed by the layout of ui.png,
        // so editing that image means updating the matching numbers here.
        sprCoverUI = new Sprite(texUI, 539, 606, 468, 3);
        sprCoverShadow = new Sprite(texUI, 524, 609, 498, 12);
        sprUI[0] = new Sprite(texUI, 583, 803, 440, 102);
        sprUI[1] = new Sprite(texUI, 524, 579, 498, 42);
        sprUI[2] = new Sprite(texUI, 524, 551, 498, 2);
        sprUI[3] = new Sprite(texUI, 524, 504, 498, 42);
        sprUI[4] = new Sprite(texUI, 669, 389, 334, 114);
        sprUI[5] = new Sprite(texUI, 669, 273, 334, 114);
        sprUI[6] = new Sprite(texUI, 584, 45, 436, 160);
        sprUI[7] = new Sprite(texUI, 630, 5, 392, 34);
        sprUI[8] = new Sprite(texUI, 619, 2, 1, 22);
        sprUI[9] = new Sprite(texUI, 557, 909, 466, 112);
        sprUI[10] = new Sprite(texUI, 492, 409, 84, 84);
        sprUI[11] = new Sprite(texUI, 584, 409, 84, 84);
        sprUI[12] = new Sprite(texUI, 456, 288, 96, 98);
        sprUI[13] = new Sprite(texUI, 425, 400, 62, 64);
        sprUI[14] = new Sprite(texUI, 368, 300, 54, 722);
        sprUI[15] = new Sprite(texUI, 317, 328, 50, 694);
        sprUI[16] = new Sprite(texUI, 152, 682, 160, 338);
        sprUI[17] = new Sprite(texUI, 479, 147, 82, 49);
        sprUI[18] = new Sprite(texUI, 88, 773, 64, 46);
        sprUI[19] = new Sprite(texUI, 90, 704, 62, 68);
        sprUI[20] = new Sprite(texUI, 227, 149, 88, 88);
        sprUI[21] = new Sprite(texUI, 227, 238, 88, 88);
        sprUI[22] = new Sprite(texUI, 227, 324, 88, 88);
        sprUI[23] = new Sprite(texUI, 227, 412, 88, 88);
        sprUI[24] = new Sprite(texUI, 227, 502, 88, 88);
        sprUI[25] = new Sprite(texUI, 227, 593, 88, 88);
        sprUI[26] = new Sprite(texUI, 555, 275, 114, 118);
        sprUI[27] = new Sprite(texUI, 427, 624, 272, 40);
        sprUI[28] = new Sprite(texUI, 427, 668, 68, 68);
        sprUI[29] = new Sprite(texUI, 502, 669, 68, 68);
        sprUI[30] = new Sprite(texUI, 583, 734, 440, 66);
        sprUI[31] = new Sprite(texUI, 583, 666, 440, 66);
        sprUI[32] = new Sprite(texUI, 453, 289, 97, 99);
        sprUI[33] = new Sprite(texUI, 88, 606, 76, 26);
        sprUI[34] = new Sprite(texUI, 495, 206, 264, 62);
        sprUI[35] = new Sprite(texUI, 759, 206, 264, 62);
        sprUI[36] = new Sprite(texUI, 87, 672, 64, 30);
        sprUI[37] = new Sprite(texUI, 428, 741, 88, 88);
        sprUI[38] = new Sprite(texUI, 700, 624, 215, 33);
        sprUI[39] = new Sprite(texUI, 434, 902, 114, 118);
        sprUI[40] = new Sprite(texUI, 87, 958, 64, 64);
        sprUI[41] = new Sprite(texUI, 88, 774, 60, 64);
        sprUI[42] = new Sprite(texUI, 88, 842, 60, 64);
        sprUI[43] = new Sprite(texUI, 428, 535, 88, 40);
        sprUI[44] = new Sprite(texUI, 428, 578, 88, 40);
        sprUI[45] = new Sprite(texUI, 167, 560, 50, 44);
        sprUI[46] = new Sprite(texUI, 434, 300, 18, 68);
        sprUI[47] = new Sprite(texUI, 567, 2, 36, 22);
        sprUI[48] = new Sprite(texUI, 126, 429, 36, 36);
        sprUI[49] = new Sprite(texUI, 174, 253, 24, 34);
        sprUI[50] = new Sprite(texUI, 317, 198, 88, 88);
        sprUI[51] = new Sprite(texUI, 407, 198, 88, 88);
        sprUI[52] = new Sprite(texUI, 760, 207, 262, 60);
        sprUI[53] = new Sprite(texUI, 120, 140, 452, 7);
        sprUI[54] = new Sprite(texUI, 52, 22, 17, 34);
        sprUI[55] = new Sprite(texUI, 86, 604, 79, 29);
        sprUI[56] = new Sprite(texUI, 44, 186, 180, 32);
        sprUI[57] = new Sprite(texUI, 70, 219, 153, 32);
        sprUI[58] = new Sprite(texUI, 423, 832, 160, 68);
        sprUI[59] = new Sprite(texUI, 47, 154, 20, 30);
        sprUI[60] = new Sprite(texUI, 2, 3, 49, 66);
        sprUI[61] = new Sprite(texUI, 2, 84, 46, 68);
        sprUI[62] = new Sprite(texUI, 10, 158, 26, 56);
        sprUI[63] = new Sprite(texUI, 115, 252, 30, 30);
        sprUI[64] = new Sprite(texUI, 88, 332, 80, 74);
        sprUI[65] = new Sprite(texUI, 167, 295, 58, 58);
        sprUI[66] = new Sprite(texUI, 167, 355, 58, 58);
        sprUI[67] = new Sprite(texUI, 167, 535, 58, 58);
        sprUI[68] = new Sprite(texUI, 120, 285, 44, 44);
        sprUI[69] = new Sprite(texUI, 85, 285, 32, 44);
        sprUI[70] = new Sprite(texUI, 48, 285, 32, 44);
        sprUI[71] = new Sprite(texUI, 1, 285, 44, 44);
        sprUI[72] = new Sprite(texUI, 2, 332, 84, 84);
        sprUI[73] = new Sprite(texUI, 34, 221, 30, 54);
        sprUI[74] = new Sprite(texUI, 3, 219, 28, 28);
        sprUI[75] = new Sprite(texUI, 605, 14, 10, 10);
        sprUI[76] = new Sprite(texUI, 815, 7, 10, 10);
        sprUI[77] = new Sprite(texUI, 6, 421, 114, 50);
        sprUI[78] = new Sprite(texUI, 6, 474, 152, 48);
        sprUI[79] = new Sprite(texUI, 6, 525, 156, 42);
        sprUI[80] = new Sprite(texUI, 6, 568, 156, 36);
        sprUI[81] = new Sprite(texUI, 585, 129, 129, 22);
        sprUI[82] = new Sprite(texUI, 585, 166, 434, 38);
        sprUI[83] = new Sprite(texUI, 391, 646, 88, 88);
        sprUI[84] = new Sprite(texUI, 487, 646, 88, 88);
        sprUI[85] = new Sprite(texUI, 620, 8, 2, 10);
        sprUI[86] = new Sprite(texUI, 629, 8, 2, 10);
        sprUI[87] = new Sprite(texUI, 407, 462, 76, 25);
        sprUI[88] = new Sprite(texUI, 408, 389, 74, 53);
        sprUI[91] = new Sprite(texUI, 323, 819, 88, 88);
        sprUI[92] = new Sprite(texUI, 409, 497, 73, 20);
        sprUI[93] = new Sprite(texUI, 326, 568, 70, 30);
        sprWhite = new Sprite(texUI, 610, 16, 2, 2);
        sprBlack = new Sprite(texUI, 610, 4, 2, 2);
        sprGameOverText = new Sprite(texUI, 182, 152, 38, 260);

        // The board texture holds both the numbered board regions and the row of block tiles cut
        // below.
        texBoard = new Texture(game, "board.png");
        sprBoard[0] = new Sprite(texBoard, 374, 374, 640, 640);
        sprBoard[1] = new Sprite(texBoard, 46, 615, 10, 10);
        sprBoard[2] = new Sprite(texBoard, 1, 905, 320, 110);
        sprBoard[3] = new Sprite(texBoard, 10, 425, 86, 86);
        sprBoard[4] = new Sprite(texBoard, 100, 425, 86, 86);
        sprBoard[5] = new Sprite(texBoard, 10, 520, 86, 86);
        sprBoard[6] = new Sprite(texBoard, 100, 520, 86, 86);
        sprBoard[7] = new Sprite(texBoard, 311, 515, 22, 22);
        sprBoard[8] = new Sprite(texBoard, 317, 542, 10, 10);
        sprBoard[9] = new Sprite(texBoard, 10, 515, 22, 22);
        sprBoard[10] = new Sprite(texBoard, 10, 430, 70, 70);
        sprBoard[11] = new Sprite(texBoard, 45, 585, 10, 10);
        sprBoard[12] = new Sprite(texBoard, 10, 585, 22, 22);
        sprBoard[13] = new Sprite(texBoard, 5, 91, 150, 150);
        sprBoard[14] = new Sprite(texBoard, 160, 91, 150, 150);
        sprBoard[15] = new Sprite(texBoard, 315, 91, 150, 150);

        // Blocks sit in one row with a 73-pixel step and a 63-pixel size, leaving a 10-pixel gap;
        // for example, i = 7 gives a left offset of 10 + 511 = 521.
        for (int i = 0; i < 8; i++)
            sprBlock[i] = new Sprite(texBoard, 10 + i * 73, 10, 63, 63);

        world = new Texture(game, "world.png");
        // Cut from texLogo, not from world, so it is only valid if preload ran before this call.
        sprSmallSUD = new Sprite(texLogo, 12, 775, 286, 138);

        // Lays 237 cells of 48 by 36 on a 50 by 38 pitch, 20 cells per row; the modulo binds
        // before the multiply, so i = 21 gives x = 2 + 1 * 50 = 52 and y = 2 + 1 * 38 = 40, and
        // the last cell, i = 236, lands in row 11, column 16.
        for (int i = 0; i < 237; i++)
            g_sprWorld[i] = new Sprite(world, 2 + i % 20 * 50, 2 + i / 20 * 38, 48, 36);

        // A 3 by 3 grid of 132-pixel cells on a 140-pixel pitch starting at 600; i = 4 gives x =
        // 600 + 1 * 140 = 740 and y = 740.
        for (int i = 0; i < 9; i++)
            sprEmoticon[i] = new Sprite(world, 600 + (i % 3) * 140, 600 + (i / 3) * 140, 132, 132);

        // Shares the world texture with the grid regions but takes a fixed spot outside the grid
        // loops.
        sprPopup = new Sprite(world, 250, 600, 343, 82);

        // Sounds are created once here and played through playSound, which applies the saved
        // setting.
        soundClick = game.getAudio().newSound("click.ogg");
        soundAlarm = game.getAudio().newSound("connectPlayer.ogg");
        soundTick = game.getAudio().newSound("tick.ogg");
        soundFanfare = game.getAudio().newSound("fanfare.ogg");
        soundLose = game.getAudio().newSound("lose.ogg");
        soundPopup = game.getAudio().newSound("popup.ogg");

        blockdrop = game.getAudio().newSound("drop.ogg");
        blockdropfail = game.getAudio().newSound("dropfail.ogg");
        flyBomb = game.getAudio().newSound("flybomb.ogg");
        explosionBomb = game.getAudio().newSound("explosionBomb.ogg");
        offlineclear = game.getAudio().newSound("clear.ogg");

        // The music object is created whether or not music is disabled, so reload and later code
        // can start it without creating it again.
        music = game.getAudio().newMusic("happyvibes.ogg");
        // Every music call is guarded, so a null result from newMusic leaves the game running
        // without music.
        if (music != null) {
            music.setLooping(true);
            music.setVolume(0.6f);
            // Starts playback only when the saved setting allows it; otherwise the track stays
            // loaded but silent.
            if (!GameActivity.mSaveGame.musicDisabled)
                music.play();
        }
    }

    /**
     * Central gate for effects: a null sound or a disabled setting plays nothing, otherwise the
     * sound plays at full volume 1.
     */
    public static void playSound(Sound sound) {
        if (sound != null && !GameActivity.mSaveGame.soundDisabled)
            sound.play(1);
    }

    /**
     * Loads only the logo texture and its regions, so a loading screen can draw before load runs.
     */
    public static void preload(GLGame game) {
        texLogo = new Texture(game, "logo.png");
        sprLoadingWhite = new Sprite(texLogo, 307, 937, 2, 2);
        sprSUD = new Sprite(texLogo, 12, 775, 286, 170);
        // Slot 0 holds a separate wide region, and the grid below fills slots 1 to 24.
        sprAppIcons[0] = new Sprite(texLogo, 10, 950, 302, 72);
        // Icons sit 13 per row on a 78-pixel pitch at 72 pixels square; i = 13 wraps to x = 6, y =
        // 6 + 78 = 84 and is stored in slot 14.
        for (int i = 0; i < 24; i++)
            sprAppIcons[i + 1] = new Sprite(texLogo, 6 + i % 13 * 78, 6 + i / 13 * 78, 72, 72);
    }

    /**
     * Reloads texture data in place on the existing Texture objects, so sprites already built on
     * them stay in use without being cut again.
     */
    public static void reload() {
        if (texBoard != null) texBoard.reload();
        if (texUI != null) texUI.reload();
        if (world != null) world.reload();
        if (texLogo != null) texLogo.reload();
        // Restarts the looping track after reload unless the saved setting disables music.
        if (music != null && !GameActivity.mSaveGame.musicDisabled) music.play();
    }
}
