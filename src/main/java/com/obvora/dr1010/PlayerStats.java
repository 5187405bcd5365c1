/*
 * Per-player match display data: stats strings built from counters through resources, a
 * rating-change string, and a countdown clock whose shown value lags behind the real one.
 */
package com.obvora.dr1010;

import android.content.res.Resources;

public class PlayerStats 
{
	public String cName;
	int iRank;
	int iCountry;
	int iRating;
	int iResult;
	int iStreak;
	int iWin, iLose, iDraw;
	int iLastWin, iLastLose, iLastDraw;
	int iRatingAcquired;
	String strStatStreak;
	String strStatLast;
	String strStatAll;
	String strRatingAcquired;
	int iLife;
	String strLife;
	
	float fTimeLeft;
	float fTimeDisp;
	
	public PlayerStats()
	{
		cName = "Player";
	}
	
	public void setDisplayString(Resources res)
	{
		// A negative iStreak is a losing streak, shown as its absolute value.
		if(iStreak < 0) strStatStreak = -iStreak + " " + res.getString(R.string.LosingStreak);
		else strStatStreak = iStreak + " " + res.getString(R.string.WinningStreak);
		
		int i;
		
		i = iLastWin + iLastLose;
		
		// Win rate rounds to the nearest percent and ignores draws: 2 wins and 1 loss give
		// 2000/3=666, then (666+5)/10=67.
		if(i>0) i = (iLastWin * 1000/i + 5) / 10;
		else i = 0;
		
		strStatLast = (iLastWin + iLastLose + iLastDraw) + res.getString(R.string.G) + " " + iLastWin + res.getString(R.string.W) + 
			" " + iLastLose + res.getString(R.string.L) + " " + iLastDraw + res.getString(R.string.D) + " (" + i + "%)";
	
		i = iWin + iLose;
		
		if(i>0)	i = (iWin * 1000/i + 5) / 10;
		else i = 0;
		
		strStatAll = (iWin + iLose + iDraw) + res.getString(R.string.G) + " " + iWin + res.getString(R.string.W) + 
			" " + iLose + res.getString(R.string.L) + " " + iDraw + res.getString(R.string.D) + " (" + i + "%)";
	}
	
	public void setPlayer(int life)
	{
		fTimeLeft = 180;
		fTimeDisp = fTimeLeft;
		iRatingAcquired = 0;
		strLife = String.valueOf(life);
		iLife = life;
		
		
	}
	
	public void setRatingAcquired(int r)
	{
		iRatingAcquired = r;
		
		// The change is in tenths: -7 shows "Rating -0.7", and 25 shows "Rating +2" because
		// integer division drops the tenth. A value of 0 gives an empty string.
		if(iRatingAcquired < 0)
		{
			if(iRatingAcquired > -10)
				strRatingAcquired = "Rating -0." + Integer.toString(-iRatingAcquired);
			else
				strRatingAcquired = "Rating " + Integer.toString(iRatingAcquired / 10);
		}
		else if(iRatingAcquired == 0) strRatingAcquired = "";
		else
		{
			if(iRatingAcquired < 10)
				strRatingAcquired = "Rating +0." + Integer.toString(iRatingAcquired);
			else
				strRatingAcquired = "Rating +" + iRatingAcquired / 10;
		}
	}
	
	public void update(float dt)
	{
		fTimeLeft -= dt;
		// The shown time moves 10% of the way toward the real time on each call while they are
		// more than 0.1 apart, then snaps to it.
		if(fTimeDisp > fTimeLeft + 0.1f || fTimeDisp < fTimeLeft - 0.1f)
			fTimeDisp = 0.9f * fTimeDisp + 0.1f * fTimeLeft;
		else
			fTimeDisp = fTimeLeft;
	}
}
