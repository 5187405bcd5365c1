// Stand-in for Google Play games services (not served here): a signed-in player.
package com.google.android.gms.games;

public class Player {
	private final String id;
	private final String displayName;

	public Player(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public String getPlayerId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}
}
