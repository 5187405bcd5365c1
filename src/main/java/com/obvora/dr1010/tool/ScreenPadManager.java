/*
 * Manages a fixed pool of 52 rectangular touch pads and turns raw touch began, moved and ended
 * events into press, drag and click state for each pad. Pads are allocated in order by AddPad,
 * placed with set, and enabled with ActivatePad. The touch handlers scan the allocated pads and
 * stop at the first unallocated slot. A click is latched in isClicked when a touch ends inside a
 * pad that is pressed, and GetClicked returns it and clears it, playing a sound.
 */
package com.obvora.dr1010.tool;

import com.obvora.dr1010.Assets;
import com.obvora.dr1010.GameActivity;

public class ScreenPadManager{
	public static final int DEF_MAX_SCREENPAD = 52;
	public ScreenPad[] m_ScreenPad;
	
	public ScreenPadManager(){
		m_ScreenPad = new ScreenPad[DEF_MAX_SCREENPAD];
		for(int i = 0 ; i < DEF_MAX_SCREENPAD ; i++)
			m_ScreenPad[i] = new ScreenPad();
	}
	
	/**
	 * Unlike set, this does not check the index, so an out-of-range index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void ActivatePad(int index){
		ScreenPad selectpad = m_ScreenPad[index];
		selectpad.isActive = true;
		selectpad.isOn = false;
		selectpad.isClicked = false;
	}

	/**
	 * Takes the first slot whose Type is MEPT_NONE, so indexes come out 0, 1, 2 in call order.
	 * Nothing in this class resets Type, so after 52 allocations this returns -1.
	 */
	public int AddPad(int type){
		for(int i = 0; i < DEF_MAX_SCREENPAD; i++){
			ScreenPad selectpad = m_ScreenPad[i];
			if(selectpad.Type == ScreenPad.MEPT_NONE){
				selectpad.Type = type;
				selectpad.isActive = false;
				return i;
			}
		}
		return -1;
	}
	
	public void ClearPad(){
		for(int i = 0; i < DEF_MAX_SCREENPAD; i++)
		{
			ScreenPad selectpad = m_ScreenPad[i];
			selectpad.isActive = false;
			selectpad.isOn = false;
			selectpad.isClicked = false;
		}
	}

	public void DeActivatePad(int index){
		ScreenPad selectpad = m_ScreenPad[index];
		selectpad.isActive = false;
		selectpad.isOn = false;
		selectpad.isClicked = false;
	}

	/**
	 * Reading the flag consumes the click: it is cleared either way, so a second call in the same
	 * frame returns false. The sound plays only for a true result while sound is enabled.
	 */
	public boolean GetClicked(int index){
		boolean bClicked = m_ScreenPad[index].isClicked;
		if(bClicked == true && GameActivity.mSaveGame.soundDisabled==false)
		  Assets.soundClick.play(0.4f);
		m_ScreenPad[index].isClicked = false;
		return bClicked;
	}

	public ScreenPad GetPadInfo(int index){
		return m_ScreenPad[index];
	}

	// extra margin around a pad inside which touches are still tracked
	final static float rateover = 32.f;
	public void OnBegan(float x, float y){
	  for(int i= 0; i < DEF_MAX_SCREENPAD; i++){
		  ScreenPad selectpad = m_ScreenPad[i];
		  
		  // Breaking here works because AddPad fills slots in order from 0.
		  if(selectpad.Type == ScreenPad.MEPT_NONE) break;
		  if(selectpad.isActive == false) continue;

		 // These checks use the margin: for a pad with x 100 and szx 50, touches with x from 18 to
		 // 182 pass, only those strictly between 50 and 150 count as inside, and a touch in the
		 // margin clears isOn.
		 if(x < selectpad.x - selectpad.szx - rateover) continue;
		 if(x > selectpad.x + selectpad.szx + rateover) continue;
		 if(y < selectpad.y - selectpad.szy - rateover) continue;
		 if(y > selectpad.y + selectpad.szy + rateover) continue;
		  
		  // A press inside the pad records the offset from its center both as the current position
		  // (cx, cy) and as the start position (sx, sy).
		  if(x > selectpad.x - selectpad.szx && x < selectpad.x + selectpad.szx)
			  if(y > selectpad.y - selectpad.szy && y < selectpad.y + selectpad.szy){
		  		selectpad.isOn = true;
		  		selectpad.isClick = true;
		  		selectpad.cx = x - selectpad.x;
		  		selectpad.cy = y - selectpad.y;
		  		selectpad.sx = x - selectpad.x;
		  		selectpad.sy = y - selectpad.y;
			  }else
		  		selectpad.isOn = false;
	  }
	}
	
	public void OnEnded(float x, float y){
	  for(int i= 0; i < DEF_MAX_SCREENPAD; i++){
		  ScreenPad selectpad = m_ScreenPad[i];
		  if(selectpad.Type == ScreenPad.MEPT_NONE) break;
		  if(!selectpad.isActive) continue;
		  if(x < selectpad.x - selectpad.szx - rateover) continue;
		  if(x > selectpad.x + selectpad.szx + rateover) continue;
		  if(y < selectpad.y - selectpad.szy - rateover) continue;
		  if(y > selectpad.y + selectpad.szy + rateover) continue;
		  
		  // A click needs the pad to be pressed already. isOn is cleared on any release within the
		  // margin, so a release in the margin gives no click. A touch outside the margin leaves
		  // isOn as it was.
		  if(selectpad.isOn == false) continue;
		  selectpad.isOn = false;
		  if(x > selectpad.x - selectpad.szx && x < selectpad.x  + selectpad.szx)
			  if(y > selectpad.y - selectpad.szy && y < selectpad.y  + selectpad.szy){
		  		selectpad.isOn = false;
		  		selectpad.isClicked = true;
		  		selectpad.isDrag = true;
		  		selectpad.cx = x - selectpad.x;
		  		selectpad.cy = y - selectpad.y;
			  }
	  }
	}

	public void OnMoved(float x, float y){
	  for(int i= 0; i < DEF_MAX_SCREENPAD; i++){
		  ScreenPad selectpad = m_ScreenPad[i];
		  if(selectpad.Type == ScreenPad.MEPT_NONE) break;
		  if(!selectpad.isActive) continue;
		  if(x < selectpad.x - selectpad.szx - rateover) continue;
		  if(x > selectpad.x + selectpad.szx + rateover) continue;
		  if(y < selectpad.y - selectpad.szy - rateover) continue;
		  if(y > selectpad.y + selectpad.szy + rateover) continue;
		  
		  
		  // Sliding into the pad turns it on and records the start offset only on entry. Sliding
		  // into the margin turns it off, so a release there gives no click.
		  if(x > selectpad.x - selectpad.szx && x < selectpad.x + selectpad.szx)
			  if(y > selectpad.y - selectpad.szy && y < selectpad.y  + selectpad.szy){
		  		selectpad.cx = x - selectpad.x;
		  		selectpad.cy = y - selectpad.y;
		  		selectpad.isDrag = true;
				if(!selectpad.isOn){
					selectpad.sx = x - selectpad.x;
					selectpad.sy = y - selectpad.y;
				}
		  		selectpad.isOn = true;
			  }else
		  		selectpad.isOn = false;
	  }	
	}
	
	/**
	 * Out-of-range indexes are ignored. _w and _h are half-extents: the pad spans _x ± _w and _y ±
	 * _h.
	 */
	public void set(int _index, float _x, float _y, float _w, float _h) {
		if(_index<0) return;
		if(_index>=DEF_MAX_SCREENPAD) return;
		ScreenPad selectpad = m_ScreenPad[_index];
		selectpad.x = _x;
		selectpad.y = _y;
		selectpad.szx = _w;
		selectpad.szy = _h;
	}	
}
