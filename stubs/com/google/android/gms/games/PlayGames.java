// Stand-in for Google Play games services (not served here): hands out the clients. There is no
// account service, so sign-in always succeeds with one local player on this device.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class PlayGames {
	static final Player LOCAL_PLAYER = new Player("local", "Player");

	public static GamesSignInClient getGamesSignInClient(Activity activity) {
		return new GamesSignInClient();
	}

	public static PlayersClient getPlayersClient(Activity activity) {
		return new PlayersClient();
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
		return new LeaderboardsClient(LOCAL_PLAYER);
	}

	public static AchievementsClient getAchievementsClient(Activity activity) {
		return new AchievementsClient();
	}

	public static class GamesSignInClient {
		public Task<Boolean> signIn() {
			return new Task<>(true);
		}
	}

	public static class PlayersClient {
		public Task<Player> getCurrentPlayer() {
			return new Task<>(LOCAL_PLAYER);
		}
	}

	public static class AchievementsClient {
		public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

		public Task<Intent> getAchievementsIntent() {
			return new Task<>(new Intent(ACTION_SHOW_ACHIEVEMENTS));
		}
	}
}
