/*
 * Keeps the scroll position and velocity for the leaderboard list, and sets maxindex to the number
 * of leading non-null entries in Assets.gpLeaderboards, at most 100.
 */
package com.obvora.dr1010.tool;

import com.obvora.dr1010.Assets;

public class LeaderboardScroll {
	public int maxindex;
	public float scroll;
	public float scrollLast;
	public float scrollV;
	
	public LeaderboardScroll(){
		maxindex = 0;
		scroll = scrollLast = scrollV = 0;
	}
	
	public void init(){
		scroll = scrollLast = scrollV = 0;
		maxindex = 0;
		// The scan stops at the first null slot, so entries after a gap are not counted; with no
		// null among the first 100 slots the result is 100.
		for(int i=0; i<100; i++){
			if(Assets.gpLeaderboards[i] == null){
				maxindex = i;
				return;
			}
		}
		maxindex = 100;
	}
	
	public void refreshMaxIndex(){
		for(int i=0; i<100; i++){
			if(Assets.gpLeaderboards[i] == null){
				maxindex = i;
				return;
			}
		}
		maxindex = 100;		
	}
	
}
