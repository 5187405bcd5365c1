package com.obvora.dr1010.tool;

/**
 * Pooled MoveQueue slot. moveCode holds a pending code only while bAlive is true.
 */
public class MoveEntry {
	
	public boolean bAlive;
    public short moveCode;
    
    public MoveEntry(){
    	bAlive = false;
    }
    
}
