package com.obvora.framework;

/**
 * Opens sounds and music from the app's assets by file name.
 */
public interface Audio {
	Sound newSound(String asset);

	/**
	 * Null when the music can't be opened.
	 */
	Music newMusic(String asset);
}
