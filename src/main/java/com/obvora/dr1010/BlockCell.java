package com.obvora.dr1010;

/**
 * One cell of a BlockPattern: where it is drawn and its colour, -1 for an empty cell.
 */
public class BlockCell {
	public float x, y;
	public int color = -1;

	public void vSetColor(float x, float y, int color){
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
