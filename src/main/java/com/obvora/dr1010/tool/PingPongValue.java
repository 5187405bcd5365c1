/*
 * Moves fResult back and forth between fMin and fMax by deltaTime on each update, clamping at each
 * bound and reversing there. init sets the value and starts it falling.
 */
package com.obvora.dr1010.tool;

public class PingPongValue{
	public float fResult;
	public boolean isUp;
	
	public PingPongValue() {
	}
	
	public void init(float fz){
     isUp = false;
     fResult = fz;
	}
	
	public void update(float deltaTime, float fMax, float fMin){
		if(isUp){
			fResult += deltaTime;
			if(fResult >= fMax){
				fResult = fMax;
				isUp = false;
			}
		}
		else{
			fResult -= deltaTime;
			if(fResult <= fMin){
				fResult = fMin;
				isUp = true;
			}
		}
	}
}
