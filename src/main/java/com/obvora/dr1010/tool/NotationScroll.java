/*
 * Keeps the scroll state for the saved notation list. init counts the leading non-null notations,
 * up to SaveData.DEF_MAX_NOTATIONS, and selects the first one when any exist.
 */
package com.obvora.dr1010.tool;

import com.obvora.dr1010.GameActivity;
import com.obvora.dr1010.SaveData;

public class NotationScroll {
	public int index;
	public int maxindex;
	public float scroll;
	public float scrollLast;
	public float scrollV;

	public NotationScroll() {
		maxindex = 0;
		scroll = scrollLast = scrollV = 0;
	}
	
	public void init(){
		// index stays -1 when no notation is saved, meaning nothing is selected.
		index = -1;
		scroll = scrollLast = scrollV = 0;
		maxindex = 0;
		int i;
		for(i=0; i<SaveData.DEF_MAX_NOTATIONS; i++){
			if(GameActivity.mSaveGame.notations[i] == null){
				break;
			}
		}
		maxindex = i;
		if(maxindex>0) index = 0;
	}

}
