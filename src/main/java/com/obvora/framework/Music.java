package com.obvora.framework;

/**
 * A long track streamed from its file.
 */
public interface Music {
	/**
	 * Does nothing while already playing; after pause it goes on from where it stopped.
	 */
	void play();

	void pause();

	void setLooping(boolean looping);

	/**
	 * Volume from 0 (silent) to 1 (full).
	 */
	void setVolume(float volume);
}
