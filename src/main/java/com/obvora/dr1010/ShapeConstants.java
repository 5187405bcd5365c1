/*
 * Gives each piece shape a code from 0 to 18. Random selection relies on this order, with shapes
 * up to 2x2 first and the 3x3 bends last.
 */
package com.obvora.dr1010;

public class ShapeConstants {
	public static final int landscape11 = 0, landscape12 = 1, vertical21 = 2, square22 =3;
	public static final int landscape13 = 4, vertical31 = 5;
	public static final int bend21 = 6, bend24 = 7, bend22 = 8, bend23 = 9;
	public static final int vertical41 = 10;
	public static final int landscape14 = 11, vertical51 = 12, landscape15 = 13, square33 = 14;
	public static final int bend31 = 15;
	public static final int bend32 = 16;
	public static final int bend33 = 17;
	public static final int bend34 = 18;
}
