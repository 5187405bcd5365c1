/*
 * Holds an index, a current value, a maximum and a changed flag, all starting at 0 or false.
 */
package com.obvora.dr1010.tool;

public class ValueCounter {
	public int index;
	public int cur;
	public int max;
	public boolean bChanged;
	public ValueCounter(){
		index = 0;
		cur = 0;
		max = 0;
		bChanged = false;
	}
}
