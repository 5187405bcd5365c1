package com.obvora.dr1010;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

	/** Stores a saved profile as the game keeps it, for the next start. */
	public static void save(SaveData data) {
		RuntimeEnvironment.getApplication().getSharedPreferences(GameActivity.SAVE_NAME, Context.MODE_PRIVATE)
				.edit().putString(GameActivity.SAVE_NAME, data.toString()).commit();
	}

	/** Makes tray piece i a single cell. */
	public static void oneCell(GameBoard b, int i) {
		b.block[i].BlockShape = ShapeConstants.landscape11;
		b.block[i].vSetShape(ShapeConstants.landscape11);
		b.block[i].vSetColorkey(ShapeConstants.landscape11);
		b.block[i].blockcolor[0].color = 2;
	}

	/** Picks tray piece i, drags it over board cell (h, v) and lets it go there. */
	public void drop(int i, int h, int v) {
		GameScreen s = screen();
		GameBoard b = s.board;
		touch(MotionEvent.ACTION_DOWN, b.block[i].x, s.g_fBlockCenterY);
		frames(0.05f);
		assertEquals(i, b.BlockIdx);
		float r = s.g_fBoardRatio;
		float hl = (b.block[i].iHorizontalLength & 1) == 0 ? 0.5f : 0;
		float vl = (b.block[i].iVerticalLength & 1) == 0 ? 0.5f : 0;
		float x = (h - 4.5f + hl) * 64 * r;
		float y = (v - 4.5f + vl) * 64 * r + s.g_fBoardCenterY + b.fGapY;
		touch(MotionEvent.ACTION_MOVE, x, y);
		frames(0.05f);
		assertEquals(h, b.PreX);
		assertEquals(v, b.PreY);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(0.05f);
	}

	/** Presses and releases the back key. */
	public void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Taps the centre of one of the screen's pads. */
	public void tapPad(int index) {
		tap(screen().g_pad.m_ScreenPad[index].x, screen().g_pad.m_ScreenPad[index].y);
	}

	/** Presses and releases at (x, y), with a frame between, as a finger would. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(0.05f);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(0.05f);
	}
}
