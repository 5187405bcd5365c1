// Stand-in for Google Play games services (not served here): a page of loaded scores; after
// release() it is empty.
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardScoreBuffer {
	private final List<LeaderboardScore> scores;

	public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
		this.scores = new ArrayList<>(scores);
	}

	public int getCount() {
		return scores.size();
	}

	public LeaderboardScore get(int i) {
		return scores.get(i);
	}

	public void release() {
		scores.clear();
	}
}
