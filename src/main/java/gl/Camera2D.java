package gl;

import com.obvora.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a virtual screen 800 units high, as wide as the view's aspect gives, with (0,0) at its
 * centre and y growing downwards.
 */
public class Camera2D {
	public static final float HEIGHT = 800;
	final GLGraphics glGraphics;

	public Camera2D(GLGraphics glGraphics) {
		this.glGraphics = glGraphics;
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		int width = glGraphics.getWidth();
		int height = glGraphics.getHeight();
		float halfWidth = height == 0 ? 0 : width * HEIGHT / height / 2;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-halfWidth, halfWidth, HEIGHT / 2, -HEIGHT / 2, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
}
