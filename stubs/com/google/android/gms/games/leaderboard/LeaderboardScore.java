// Stand-in for Google Play games services (not served here): one ranked leaderboard entry.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
	private final long rank;
	private final String holder;
	private final String tag;
	private final long score;

	public LeaderboardScore(long rank, String holder, String tag, long score) {
		this.rank = rank;
		this.holder = holder;
		this.tag = tag;
		this.score = score;
	}

	public long getRank() {
		return rank;
	}

	public String getScoreHolderDisplayName() {
		return holder;
	}

	public String getScoreTag() {
		return tag;
	}

	public long getRawScore() {
		return score;
	}
}
