/*
 * Holds one rectangular touch region: its center x,y with half-extents szx,szy, the touch-state
 * flags, and the touch offset from the center (cx, cy for the latest touch, sx, sy where the press
 * started).
 */
package com.obvora.dr1010.tool;

public class ScreenPad{
	
	public static final int MEPT_NONE	=	0;
	public static final int MEPT_CLICK =	1;


	public boolean isOn = false;
	public boolean isActive = false;
	public boolean isClick = false;
	public boolean isClicked = false;
	public boolean isDrag = false;
	public float cx;
	public float cy;
	public float sx, sy;
	/**
	 * MEPT_NONE marks a slot that ScreenPadManager has not allocated.
	 */
	int Type = 0;
	public float x;
	public float y;
	public float szx;
	public float szy;

}
