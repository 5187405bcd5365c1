package com.obvora.framework;

/**
 * What a screen reaches through the running game.
 */
public interface Game {
	Audio getAudio();
}
