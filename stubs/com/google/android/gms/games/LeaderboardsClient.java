// Stand-in for Google Play games services (not served here): a leaderboard kept in memory for
// the life of the process. Each player keeps his best submitted score; loads rank them by score.
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
	/**
	 * Scores live only in this static map, shared by every client and lost when the process ends,
	 * unlike Google Play games services, which keeps them on its servers.
	 */
	private static final Map<String, Map<String, LeaderboardScore>> boards = new HashMap<>();

	private final Player player;

	public LeaderboardsClient(Player player) {
		this.player = player;
	}

	public static class LeaderboardScores {
		private final LeaderboardScoreBuffer scores;

		LeaderboardScores(LeaderboardScoreBuffer scores) {
			this.scores = scores;
		}

		public LeaderboardScoreBuffer getScores() {
			return scores;
		}
	}

	public void submitScore(String leaderboardId, long score, String scoreTag) {
		synchronized (boards) {
			Map<String, LeaderboardScore> board = boards.computeIfAbsent(leaderboardId, k -> new HashMap<>());
			LeaderboardScore old = board.get(player.getPlayerId());
			if (old == null || old.getRawScore() < score)
				board.put(player.getPlayerId(), new LeaderboardScore(0, player.getDisplayName(), scoreTag, score));
		}
	}

	public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int maxResults) {
		List<LeaderboardScore> ranked = ranked(leaderboardId);
		// maxResults is not range-checked here; the real client accepts only 1 to 25.
		if (ranked.size() > maxResults) ranked = ranked.subList(0, maxResults);
		return new Task<>(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(ranked))));
	}

	/**
	 * The signed-in player's entry with its rank, or null data when he has submitted nothing.
	 */
	public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId) {
		LeaderboardScore mine = null;
		synchronized (boards) {
			Map<String, LeaderboardScore> board = boards.get(leaderboardId);
			LeaderboardScore own = board == null ? null : board.get(player.getPlayerId());
			if (own != null) {
				int rank = 1;
				for (LeaderboardScore s : board.values())
					if (s.getRawScore() > own.getRawScore()) rank++;
				mine = new LeaderboardScore(rank, own.getScoreHolderDisplayName(), own.getScoreTag(), own.getRawScore());
			}
		}
		return new Task<>(new AnnotatedData<>(mine));
	}

	private static List<LeaderboardScore> ranked(String leaderboardId) {
		List<LeaderboardScore> list = new ArrayList<>();
		synchronized (boards) {
			Map<String, LeaderboardScore> board = boards.get(leaderboardId);
			if (board != null) list.addAll(board.values());
		}
		list.sort((a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
		// Equal scores share a rank, as in loadCurrentPlayerLeaderboardScore.
		long rank = 0;
		for (int i = 0; i < list.size(); i++) {
			LeaderboardScore s = list.get(i);
			if (i == 0 || list.get(i - 1).getRawScore() != s.getRawScore()) rank = i + 1;
			list.set(i, new LeaderboardScore(rank, s.getScoreHolderDisplayName(), s.getScoreTag(), s.getRawScore()));
		}
		return list;
	}
}
