/*
 * Receives a loaded page of leaderboard scores and copies ranks 1 to 100 into the shared
 * Assets.gpLeaderboards array at slot rank-1. It creates entries only for empty slots and
 * overwrites the rest. Each success clears bConnecting; after the copy the buffer is released and
 * the activity is called back.
 */
package com.obvora.dr1010;

import com.obvora.dr1010.tool.LeaderboardEntry;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

public class LeaderboardLoadListener implements OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>
{
	private GameActivity activity;
	
	public boolean bConnecting;
	
	public LeaderboardScoreBuffer scorebuffer = null;
	
	public LeaderboardLoadListener(GameActivity activity) 
	{
		this.activity = activity;
		bConnecting = false;
	}

	@Override
	public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboardScoresAnnotatedData) 
	{
		bConnecting = false;

		// With null data or null scores nothing is copied and the activity is not notified.
		if (leaderboardScoresAnnotatedData != null) 
		{
			LeaderboardsClient.LeaderboardScores scores = leaderboardScoresAnnotatedData.get();	
			
	        if (scores != null) 
	        {
	        	LeaderboardScoreBuffer scorebuffer_l = scores.getScores();
	        	
	            int count = scorebuffer_l.getCount();
				
				for (int i = 0; i < count; ++i)
				{
					LeaderboardScore e = scorebuffer_l.get(i);
					
					int rank = (int)e.getRank();
					
					// Ranks outside 1..100, including zero or negative ones, are skipped, so the
					// index stays within slots 0..99.
					if (rank > 0 && rank < 101)
					{
						if (Assets.gpLeaderboards[rank - 1] == null) Assets.gpLeaderboards[rank - 1] = new LeaderboardEntry();
						
						Assets.gpLeaderboards[rank - 1].setData(e.getScoreHolderDisplayName(), e.getScoreTag(), e.getRawScore(), rank);
					}
				}
	        	
	        	scorebuffer = scorebuffer_l;
	        	scorebuffer_l.release();
	            
				activity.onLeaderboardLoaded();
	        }   
		}
	}	
}
