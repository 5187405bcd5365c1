/*
 * Exercises GameBoard's placement, scoring, line clearing, combo and game-over rules directly,
 * with no activity or frames. setUp installs a fresh static save with sound off, builds a board,
 * clears the preview and marks all three tray pieces used. Each test therefore starts from an
 * empty tray and adds only the tiles and pieces it needs. A drop sends a drag, which sets the
 * preview, and then a click at the same cell, which places the piece only if that preview formed.
 * Line clears are settled by a separate call to iPutStone.
 */
package com.obvora.dr1010;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {
	private GameBoard b;

	@Before
	public void setUp() {
		// The static save is replaced before the board is built, with sound turned off.
		GameActivity.mSaveGame = new SaveData();
		GameActivity.mSaveGame.soundDisabled = true;
		b = new GameBoard();
		b.vClearPrepareColor();
		for (int i = 0; i < 3; i++) piece(i, -1, 0);
	}

	/** Shape -1 marks the piece used. */
	private void piece(int idx, int shape, int colour) {
		// A live shape is written to both BlockShape and vSetShape; cells whose colorkey is set
		// get colour -1 and the others the given colour.
		BlockPattern p = b.block[idx];
		p.BlockShape = shape;
		p.vSetShape(shape);
		if (shape < 0) return;
		p.vSetColorkey(shape);
		for (int c = 0; c < p.iMaxNum; c++) p.blockcolor[c].vSetColor(0, 0, p.colorkey[c] ? -1 : colour);
	}

	private void fill(int x, int y, int colour) {
		b.tile[x][y].color = colour;
		b.tile[x][y].rcolor = colour;
	}

	/**
	 * Selects the piece and asks whether, anchored at (x, y), it lies on the board over empty
	 * tiles.
	 */
	private boolean fits(int idx, int x, int y) {
		b.BlockIdx = idx;
		return b.bCheckPrepareEmptyLV(x, y);
	}

	private int drop(int idx, int x, int y) {
		b.BlockIdx = idx;
		b.iTouchBoard(x, y, GameBoard.TTYPE_BLOCKTOUCHPADDRAG);
		return b.iTouchBoard(x, y, GameBoard.TTYPE_BLOCKCLIKED);
	}

	/**
	 * Row 0 is filled at x 0..8, and a one-cell piece dropped at (9, 0) completes it, so iPutStone
	 * clears the row.
	 */
	private void completeRowZero() {
		for (int x = 0; x < 9; x++) fill(x, 0, 3);
		piece(0, ShapeConstants.landscape11, 1);
		drop(0, 9, 0);
		assertEquals(GameBoard.RET_OK, b.iPutStone());
	}

	@Test
	public void pieceMustLieWhollyOnTheBoard() {
		piece(0, ShapeConstants.landscape14, 1); // even length: offsets -1..2
		// With offsets -1..2, anchor x 0 reaches -1 and x 8 reaches 10, so only anchors 1..7 fit.
		assertFalse(fits(0, 0, 0));
		assertTrue(fits(0, 1, 0));
		assertTrue(fits(0, 7, 9));
		assertFalse(fits(0, 8, 9));
		piece(0, ShapeConstants.vertical31, 1); // odd length: offsets -1..1
		assertFalse(fits(0, 0, 0));
		assertTrue(fits(0, 0, 1));
		assertTrue(fits(0, 9, 8));
		assertFalse(fits(0, 9, 9));
	}

	@Test
	public void occupiedTileBlocksOnlyAFilledPieceCell() {
		fill(4, 4, 2);
		piece(0, ShapeConstants.square22, 1);
		// square22 covers its anchor and the next cell on each axis, so the anchor at (3, 3)
		// reaches the filled (4, 4), while (5, 5) stays clear.
		assertFalse(fits(0, 3, 3));
		assertTrue(fits(0, 5, 5));
		piece(0, ShapeConstants.bend21, 1); // cell 0, at the anchor, is empty
		assertFalse(fits(0, 3, 3));
		assertTrue(fits(0, 4, 4));
		// The drop leaves (4, 4) at its old colour 2 and paints only the piece's filled cells.
		assertEquals(GameBoard.RET_OK, drop(0, 4, 4));
		assertEquals(2, b.tile[4][4].color);
		assertEquals(1, b.tile[5][4].color);
		assertEquals(1, b.tile[5][5].color);
	}

	@Test
	public void dropNeedsAPreviewAndScoresThePlacedCells() {
		piece(0, ShapeConstants.landscape13, 5);
		// landscape13 has offsets -1..1, so the anchor at x 0 reaches -1; no preview forms, the
		// drop fails and nothing is scored.
		assertEquals(GameBoard.RET_FAIL, drop(0, 0, 0)); // off the board: no preview
		assertEquals(0, b.MyStoneScore);
		assertEquals(GameBoard.RET_OK, drop(0, 1, 0));
		for (int x = 0; x < 3; x++) assertEquals(5, b.tile[x][0].color);
		// Each placed cell scores 1, so three cells give 3, and the piece is marked used with
		// shape -1.
		assertEquals(3, b.MyStoneScore);
		assertEquals(-1, b.block[0].BlockShape);
	}

	@Test
	public void fullRowAndColumnAreClearedTogether() {
		// Row 5 and column 5 are filled except (5, 5), which the one-cell piece completes; (0, 0)
		// lies in neither and must survive the clear.
		for (int i = 0; i < 10; i++) if (i != 5) { fill(i, 5, 3); fill(5, i, 3); }
		fill(0, 0, 3);
		piece(0, ShapeConstants.landscape11, 4);
		drop(0, 5, 5);
		assertEquals(GameBoard.RET_OK, b.iPutStone());
		for (int i = 0; i < 10; i++) {
			assertEquals(-1, b.tile[i][5].color);
			assertEquals(-1, b.tile[5][i].color);
		}
		assertEquals(3, b.tile[0][0].color);
		assertEquals(30, b.pushScore); // 20 cells at combo 0
		// The total of 31 is the one placed cell plus the line score of 30.
		assertEquals(31, b.MyStoneScore);
	}

	@Test
	public void consecutiveClearsRaiseTheComboAndAMissResetsIt() {
		completeRowZero();
		assertEquals(10, b.pushScore);
		assertEquals(1, b.iCombo);
		completeRowZero();
		assertEquals(19, b.pushScore); // (int)(10 * 1.4) + 5
		assertEquals(2, b.iCombo);
		piece(0, ShapeConstants.landscape11, 1);
		// A single cell at (0, 9) completes no line, so pushScore and the combo fall back to 0.
		drop(0, 0, 9);
		b.iPutStone();
		assertEquals(0, b.pushScore);
		assertEquals(0, b.iCombo);
		// The total adds 1 + 10 for the first clear, 1 + 19 for the second and 1 for the miss,
		// which is 32.
		assertEquals(1 + 10 + 1 + 19 + 1, b.MyStoneScore);
	}

	@Test
	public void gameOverWhenNoLivePieceFitsAnywhere() {
		// The tiles with even x + y are filled, so no two adjacent cells are free and no two-cell
		// piece fits anywhere.
		for (int x = 0; x < 10; x++) for (int y = 0; y < 10; y++) if ((x + y) % 2 == 0) fill(x, y, 6);
		assertTrue(b.bWhatcontinuegame()); // no live piece: the refill decides
		piece(0, ShapeConstants.landscape12, 1);
		piece(1, ShapeConstants.vertical21, 1);
		assertEquals(GameBoard.RET_GAMEOVER, b.iPutStone());
		assertTrue(b.bGameOveridenty);
		assertTrue(b.tile[0][0].bGameOver);
		// A one-cell piece fits any free square, so the game can go on.
		piece(2, ShapeConstants.landscape11, 1);
		assertTrue(b.bWhatcontinuegame());
	}

	@Test
	public void refreshRegeneratesOnlyWhenAllThreeAreUsed() {
		// A live piece keeps the tray as it is; once all three are used, three new shapes come,
		// and on a full board bRefreshblock returns false and flags game over.
		piece(1, ShapeConstants.landscape11, 2);
		assertTrue(b.bRefreshblock());
		assertEquals(-1, b.block[0].BlockShape);
		assertEquals(ShapeConstants.landscape11, b.block[1].BlockShape);

		piece(1, -1, 0);
		assertTrue(b.bRefreshblock());
		for (int i = 0; i < 3; i++) assertTrue(b.block[i].BlockShape > -1);
		assertFalse(b.bGameOveridenty);

		for (int i = 0; i < 3; i++) piece(i, -1, 0);
		for (int x = 0; x < 10; x++) for (int y = 0; y < 10; y++) fill(x, y, 1);
		assertFalse(b.bRefreshblock()); // new pieces, none fits
		assertTrue(b.block[0].BlockShape > -1);
		assertTrue(b.bGameOveridenty);
	}
}
