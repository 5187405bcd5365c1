/*
 * Drives the scale of a popup for a digit from 1 to 9, which is stored zero-based in m_iValue. The
 * popup grows, bounces, holds at 1, bounces and grows again, then hides after 3 s.
 */
package com.obvora.dr1010.tool;

public class ScalePopup{
	public boolean bVisible = false;
	public int m_iValue;
	float fAliveTime = 0;
	public float fsize;
	
	public ScalePopup() {
		
	}
	public void generate(int iValue){
		// Values outside 1 to 9 are ignored, so any running popup is left unchanged.
		if(iValue < 1) return;
		if(iValue > 9) return;
		m_iValue = iValue - 1;
		fAliveTime = 0;
		bVisible = true;
		fsize = 0.1f;
	}
	
	public void update(float fdeltaTime){
		if(bVisible){
            fAliveTime += fdeltaTime;
            // The segments meet at their edges: 0.1 rises to 1.1 at 0.5 s, falls to 0.9 at 0.6 s,
            // and rises to 1.1 at 0.7 s; at the end the size goes from 1.0 at 2.9 s up to 1.2 at 3
            // s.
            if(fAliveTime < 0.5f) fsize = 0.1f + 2.f * fAliveTime;
            else if(fAliveTime < 0.6f)fsize = 2.1f - 2.f * fAliveTime;
            else if(fAliveTime < 0.7f)fsize = -0.3f + 2.f * fAliveTime;
            else if(fAliveTime < 0.8f)fsize = 2.5f - 2.f * fAliveTime;
            else if(fAliveTime < 2.7f)fsize = 1;
            else if(fAliveTime < 2.8f)fsize = -4.4f + 2.f * fAliveTime;
            else if(fAliveTime < 2.9f)fsize = 6.8f - 2.f * fAliveTime;
            else fsize = -4.8f + 2.f * fAliveTime;
                            
            // fsize is set before this check, so the last visible frame is drawn at about 1.2, or
            // larger after a long frame.
            if(fAliveTime > 3.f){
            	bVisible = false;
            	fAliveTime = 0;
            }
		}	
	}
}
