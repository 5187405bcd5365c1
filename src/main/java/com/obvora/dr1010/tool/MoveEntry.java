package com.obvora.dr1010.tool;

/**
 * Pooled MoveQueue slot. f holds a pending code only while bAlive is true.
 */
public class MoveEntry {
	
	public boolean bAlive;
    public short f;
    
    public MoveEntry(){
    	bAlive = false;
    }
    
}
