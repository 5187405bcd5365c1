/*
 * Animates a shown rank from an old value to a new one. It holds the old rank for 0.5 s, counts
 * toward the new rank over 2 s, holds the new rank until 4.5 s, then hides.
 */
package com.obvora.dr1010.tool;

public class RankChangeAnim{
	public boolean bVisible = false;
	public int iRankLast;
	public int iRankNew;
	public int iRankDisp;
	public float fAliveTime = 0;
		
	public RankChangeAnim() {
	}
	
	public void generate(int rankLast, int rankNew){
		iRankLast = rankLast;
		iRankNew = rankNew;
		iRankDisp = rankLast;
		fAliveTime = 0;
		bVisible = true;
	}
	
	public void update(float fdeltaTime){
		if(bVisible){
            fAliveTime += fdeltaTime;
            if(fAliveTime > 4.5f){
            	bVisible = false;
            	fAliveTime = 0;
            }else if(fAliveTime > 2.5f){
            	iRankDisp = iRankNew;
            }else if(fAliveTime > 0.5f){
            	// The interpolation is rounded: with last 10 and new 4, at t 1.5 it gives 4 +
            	// 6·1.0·0.5 + 0.5 = 7.5, which is cast to 7; at t 0.5 it gives 10.5, cast to 10.
            	iRankDisp = (int)(iRankNew + (iRankLast-iRankNew)*(2.5f-fAliveTime)*0.5f + 0.5f);
            }else{
            	iRankDisp = iRankLast;
            }
		}
	}
}
