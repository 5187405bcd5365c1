package com.obvora.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.obvora.framework.Audio;
import com.obvora.framework.Game;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A full-screen GL view that renders the current screen. The GL thread calls the renderer
 * methods; the main thread never waits for it.
 */
public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer {
	public GLSurfaceView glView;
	GLGraphics glGraphics;
	Audio audio;
	Screen screen;
	long lastFrameNanos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);
		glGraphics = new GLGraphics(glView);
		audio = new AndroidAudio(this);
	}

	/**
	 * The first surface creates the start screen; a later one (a new context after a pause)
	 * resumes the screen.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.setGL(gl);
		if (screen == null)
			screen = getStartScreen();
		else
			screen.resume();
		lastFrameNanos = SystemClock.elapsedRealtimeNanos();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.elapsedRealtimeNanos();
		float deltaTime = (now - lastFrameNanos) / 1000000000.0f;
		lastFrameNanos = now;
		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	/**
	 * The view pauses first (on a device it returns once the GL thread stopped drawing), so that
	 * the screen's pause never runs beside a frame.
	 */
	@Override
	protected void onPause() {
		glView.onPause();
		if (screen != null) {
			screen.pause();
			if (isFinishing())
				screen.dispose();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	public abstract Screen getStartScreen();

	public Screen getCurrentScreen() {
		return screen;
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}
}
