/*
 * A first-in, first-out queue of up to ten move codes built on a fixed pool of MoveEntry objects.
 * putMove fills the first free slot, and getMove takes slot 0 and shifts the array left, so live
 * entries stay packed at the front.
 */
package com.obvora.dr1010.tool;

public class MoveQueue{

	private static final int QUEUE_SIZE = 10;

	MoveEntry queue[] = new MoveEntry[QUEUE_SIZE];
	
	public MoveQueue(){
		for(int i=0; i<QUEUE_SIZE; i++) queue[i] = new MoveEntry();
	}
	
	public void clear(){
		for(int i=0; i<QUEUE_SIZE; i++) queue[i].bAlive = false;		
	}
	
	public MoveEntry getMove(){
		// The returned entry is recycled to the tail, and its moveCode stays readable until
		// putMove reuses that slot; null means the queue is empty.
		MoveEntry entry = queue[0];
		if(entry.bAlive){
			entry.bAlive = false;
			for(int i=0;i<QUEUE_SIZE-1;i++){
				queue[i] = queue[i+1];
			}
			queue[QUEUE_SIZE-1] = entry;
		}else entry = null;
		return entry;
	}
	
	public void putMove(short _code){
		for(int i=0; i<QUEUE_SIZE; i++){
			MoveEntry entry = queue[i];
			if(entry.bAlive == false){
				entry.bAlive = true;
				entry.moveCode = _code;
				// When all ten slots are live, the new code is not stored.
				return;
			}
		}
	}
  	
}
