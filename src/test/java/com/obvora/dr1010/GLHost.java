package com.obvora.dr1010;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import gpu.GL10StandIn;

/**
 * Plays the GL thread's part for GameActivity under Robolectric: the surface, then frames, each
 * moving the host's clock by 1/60 s. Touches go to the GL view in screen pixels.
 */
public class GLHost {
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public final GL10 gl = GL10StandIn.create();

	public GLHost() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(GameActivity.class).create().start().resume().visible();
		activity = controller.get();
		surface();
	}

	void surface() {
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, activity.glView.getWidth(), activity.glView.getHeight());
	}

	public GameScreen screen() {
		return (GameScreen) activity.getCurrentScreen();
	}

	public void frames(float seconds) {
		for (int i = Math.round(seconds * 60); i > 0; i--) {
			activity.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(1_000_000_000L / 60));
		}
	}

	/** Pauses and resumes the activity; the surface comes back as on a device. */
	public void pauseAndResume() {
		controller.pause();
		controller.resume();
		surface();
	}

	/** Sends one touch at virtual coordinates (800 units high, origin at the centre). */
	public void touch(int action, float x, float y) {
		float scale = activity.glView.getHeight() / 800.0f;
		float px = (x + screen().g_fCW) * scale;
		float py = (y + 400.0f) * scale;
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, px, py, 0);
		activity.glView.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Presses and releases at (x, y), with a frame between, as a finger would. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(0.05f);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(0.05f);
	}
}
