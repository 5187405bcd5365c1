package com.obvora.framework.impl;

import com.obvora.framework.Game;

/**
 * A screen drawn with OpenGL; the game must be a GLGame.
 */
public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;
	protected final GLGame glGame;

	public GLScreen(Game game) {
		super(game);
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}
}
