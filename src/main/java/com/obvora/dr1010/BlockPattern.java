/*
 * Models one puzzle piece of up to nine cells. vGenerateblock picks a random shape and color,
 * vSetShape and vSetColorkey set its size and its empty cells, and fGetBlockX/fGetBlockY turn a
 * cell index into a scaled offset from the piece center, which vGetBlock and vRestoreBlock reuse
 * to move the cells. vSetRatio must run first, since the board ratio is zero until it is set.
 */
package com.obvora.dr1010;

public class BlockPattern extends ShapeConstants {
	public float x = -1;
	public float y = -1;
	public int BlockShape, iMaxNum, iHorizontalLength, iVerticalLength;
	BlockCell[] blockcolor = new BlockCell[9]; //3칸, 2칸, 1칸, 즉 9-최대 크기가 블럭이다.
	/**
	 * True marks a bend-shape cell left uncolored, so the piece keeps its L outline inside a full
	 * square of indices.
	 */
	public boolean[] colorkey = new boolean[9];

	public float g_fBlockRatio, g_fBlockCenterY, g_fBoardRatio;

	public BlockPattern(){
		for(int i=0; i<9; i++)
			blockcolor[i] = new BlockCell();
	}

	/**
	 * Square and bend cells are stored column by column, so c/2 or c/3 gives the column, and the
	 * offset is centered on the piece. For example, square22 with c=3 gives column 1, so 64-32 =
	 * 32 before scaling. Vertical shapes get 0.
	 */
	public float fGetBlockX(int c){
		float fResult=0;
		switch(BlockShape){
		case landscape11:
			fResult = c*64;
			break;
		case landscape12:
		case square22:
		case bend21:
		case bend24:
		case bend22:
		case bend23:
			if((BlockShape == square22)||(BlockShape == bend21)||(BlockShape == bend24)||(BlockShape == bend22)||(BlockShape == bend23))
				c /= 2;
			fResult = c*64-32;
			break;
		case landscape13:
		case square33:
		case bend31:
		case bend32:
		case bend33:
		case bend34:
			if((BlockShape == square33)||(BlockShape == bend31)||(BlockShape == bend32)||(BlockShape == bend33)||(BlockShape == bend34))
				c /= 3;
			fResult = c*64-64;
			break;
		case landscape14:
			fResult = c*64-96;
			break;
		case landscape15:
			fResult = c*64-128;
			break;
		}
		return fResult*g_fBoardRatio*g_fBlockRatio;
	}
	/**
	 * Mirrors fGetBlockX, using c%2 or c%3 for the row within square and bend shapes. For example,
	 * vertical31 with c=0 gives -64, while landscape shapes stay at 0.
	 */
	public float fGetBlockY(int c){
		float fResult=0;
		switch(BlockShape){
		case landscape11:
			break;
		case square22:
		case bend21:
		case bend24:
		case bend22:
		case bend23:
		case vertical21:
			if((BlockShape == square22)||(BlockShape == bend21)||(BlockShape == bend24)||(BlockShape == bend22)||(BlockShape == bend23))
				c %= 2;
			fResult = c*64-32;
			break;
		case square33:
		case bend31:
		case bend32:
		case bend33:
		case bend34:
		case vertical31:
			if((BlockShape == square33)||(BlockShape == bend31)||(BlockShape == bend32)||(BlockShape == bend33)||(BlockShape == bend34))
				c %= 3;
			fResult = c*64-64;
			break;
		case landscape14:
			break;
		case vertical41:
			fResult = c*64-96;
			break;
		case landscape15:
			break;
		case vertical51:
			fResult = c*64-128;
			break;
		}
      return fResult*g_fBoardRatio*g_fBlockRatio;
	}
	public void vGenerateblock(int level){
		int iColorRand;

		g_fBlockRatio = 0.6f;
		iMaxNum = 1;
		// Level 1 gives x = 0 and level 2 gives 213.3 times the board ratio.
		x = (level*213.3f - 213.3f)*g_fBoardRatio;
		y = g_fBlockCenterY;
		// Level 0 draws from all 19 shapes, level 1 from codes 0-14 (no 3x3 bends), and higher
		// levels only from codes 0-9.
		if(level < 1)
			BlockShape = GameBoard.rand.nextInt(19);
		else if(level < 2)
			BlockShape = GameBoard.rand.nextInt(15);
		else BlockShape = GameBoard.rand.nextInt(10);

		iColorRand = GameBoard.rand.nextInt(7);

		// vSetShape must come first because it sets iMaxNum and resets colors before the loop
		// below uses them.
		vSetShape(BlockShape);
		vSetColorkey(BlockShape);
		//colorkey가 true인 칸은 색 없음(-1)으로 둔다.
		for(int c=0; c<iMaxNum; c++)
			blockcolor[c].vSetColor(x + fGetBlockX(c), y + fGetBlockY(c), (colorkey[c])? -1 : iColorRand);
	}
	/**
	 * Subtracts fClickTranceY from each cell's y, offsetting the whole piece from the pointer
	 * while it is held; vRestoreBlock omits that shift.
	 */
	public void vGetBlock(float NewX, float NewY, float fClickTranceY){
		for(int c=0; c<iMaxNum; c++){
			blockcolor[c].x = fGetBlockX(c) + NewX;
			blockcolor[c].y = fGetBlockY(c) + NewY - fClickTranceY;
		}
	}
	public void vRestoreBlock(float NewX, float NewY){
		for(int c=0; c<iMaxNum; c++){
			blockcolor[c].x = fGetBlockX(c) + NewX;
			blockcolor[c].y = fGetBlockY(c) + NewY;
		}
	}
	/**
	 * Clears all nine flags so holes from a previous shape do not carry over. Each 3x3 bend
	 * empties a 2x2 corner; for example, bend31 clears 0, 1, 3 and 4 (rows 0-1 of columns 0-1),
	 * which leaves five colored cells.
	 */
	public void vSetColorkey(int BlockShape){
		for(int c=0; c<9; c++)
			colorkey[c] = false;

		switch(BlockShape){
		case bend21:
			colorkey[0] = true;
			break;
		case bend24:
			colorkey[3] = true;
			break;
		case bend22:
			colorkey[1] = true;
			break;
		case bend23:
			colorkey[2] = true;
			break;
		case bend31:
			colorkey[0] = colorkey[1] = colorkey[3] = colorkey[4] = true;
			break;
		case bend32:
			colorkey[1] = colorkey[2] = colorkey[4] = colorkey[5] = true;
			break;
		case bend33:
			colorkey[3] = colorkey[4] = colorkey[6] = colorkey[7] = true;
			break;
		case bend34:
			colorkey[4] = colorkey[5] = colorkey[7] = colorkey[8] = true;
			break;
		}
	}
	public void vSetRatio(float blockRatio, float blockCenterY, float boardRatio){
		g_fBlockRatio = blockRatio;
		g_fBlockCenterY = blockCenterY;
		g_fBoardRatio = boardRatio;
	}

	/**
	 * An unknown code leaves iMaxNum and the lengths at their previous values.
	 */
	public void vSetShape(int BlockShape){
		for(int c=0; c<9; c++)
			blockcolor[c].color = -1;
		switch(BlockShape){
		case landscape11: //1개
			iMaxNum = 1;
			iHorizontalLength = 1;
			iVerticalLength = 1;
			break;
		case landscape12: //2개
			iMaxNum = 2;
			iHorizontalLength = 2;
			iVerticalLength = 1;
			break;
		case vertical21:
			iMaxNum = 2;
			iHorizontalLength = 1;
			iVerticalLength = 2;
			break;
		case square22:
		case bend21:
		case bend24:
		case bend22:
		case bend23:
			iMaxNum = 4;
			iHorizontalLength = 2;
			iVerticalLength = 2;
			break;
		case landscape13:
			iMaxNum = 3;
			iHorizontalLength = 3;
			iVerticalLength = 1;
			break;
		case vertical31:
			iMaxNum = 3;
			iHorizontalLength = 1;
			iVerticalLength = 3;
			break;
		case landscape14:
			iMaxNum = 4;
			iHorizontalLength = 4;
			iVerticalLength = 1;
			break;
		case vertical41:
			iMaxNum = 4;
			iHorizontalLength = 1;
			iVerticalLength = 4;
			break;
		case landscape15:
			iMaxNum = 5;
			iHorizontalLength = 5;
			iVerticalLength = 1;
			break;
		case vertical51:
			iMaxNum = 5;
			iHorizontalLength = 1;
			iVerticalLength = 5;
			break;
		case bend31:
		case bend32:
		case bend33:
		case bend34:
		case square33:
			iMaxNum = 9;
			iHorizontalLength = 3;
			iVerticalLength = 3;
			break;
		}
	}
}
