/*
 * Pulses rgba between 0 and 0.8 while breathing is on. The step is fAliveTime times 0.17, and
 * fAliveTime resets at each bound, so the value speeds up as it moves away from each end.
 * vStopBreathe zeroes rgba.
 */
package com.obvora.dr1010.tool;

public class PulseAlpha{
	boolean rising = false;
	public float rgba = 0;
	public float EndTime;
	public boolean bTBreathe = false;
	public PulseAlpha() {
	}
	
	float fDeadTime = 0, fAliveTime = 0;
	public void Breathe(float deltaTime){
		if(bTBreathe){
			fAliveTime+=deltaTime;
			
			// The bounds are checked before the step, so rgba can overshoot by one step and is
			// clamped on the next call.
			if(rgba < 0){
				fAliveTime = 0;
				rgba = 0.0f;
				rising = true;
			}
			if(rgba > 0.8f){
				fAliveTime = 0;
				rgba = 0.8f;
				rising = false;
			}
			
			if(rising) rgba+= fAliveTime * 0.17f;
			else rgba-= fAliveTime * 0.17f;
		}
	}
	public void vStartBreathe(){
		bTBreathe = true;
	}
	public void vStopBreathe(){
		bTBreathe = false;
		rgba = 0;
		fAliveTime = 0;
	}
}
