package com.obvora.framework;

/**
 * A short clip held in memory; each play starts it anew.
 */
public interface Sound {
	/**
	 * Volume from 0 (silent) to 1 (full).
	 */
	void play(float volume);
}
