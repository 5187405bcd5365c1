package com.obvora.framework.impl;

import com.obvora.framework.Game;

/**
 * One screen of the game: the game calls update then present every frame, and pause, resume and
 * dispose as the activity goes.
 */
public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
