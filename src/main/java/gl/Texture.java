package gl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.obvora.framework.impl.GLGame;
import com.obvora.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image in GL memory, from a PNG in the assets (decoded again on each reload) or from a bitmap
 * that it keeps. Sizes are in pixels; OpenGL ES 1.0 wants them powers of two.
 */
public class Texture {
	final GLGraphics glGraphics;
	final AssetManager assets;
	final String asset;
	final Bitmap bitmap;
	// The name last bound through this class on the GL thread (an upload leaves 0 bound).
	static int boundId;
	int textureId;
	public int width;
	public int height;

	public Texture(GLGame game, String asset) {
		glGraphics = game.getGLGraphics();
		assets = game.getAssets();
		this.asset = asset;
		bitmap = null;
		load();
	}

	Texture(GLGraphics glGraphics, Bitmap bitmap) {
		this.glGraphics = glGraphics;
		assets = null;
		asset = null;
		this.bitmap = bitmap;
		load();
	}

	void load() {
		if (bitmap != null) {
			upload(bitmap);
			return;
		}
		Bitmap decoded;
		try (InputStream in = assets.open(asset)) {
			decoded = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException("can't open texture " + asset, e);
		}
		if (decoded == null)
			throw new RuntimeException("can't decode texture " + asset);
		upload(decoded);
		decoded.recycle();
	}

	void upload(Bitmap image) {
		GL10 gl = glGraphics.getGL();
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		width = image.getWidth();
		height = image.getHeight();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, image, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		boundId = 0;
	}

	/**
	 * Uploads the image again under a new name, for a new GL context (the old name died with the
	 * old one).
	 */
	public void reload() {
		load();
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		boundId = textureId;
	}

	/**
	 * Frees the GL name; the image can be uploaded again with reload.
	 */
	public void dispose() {
		if (textureId != 0)
			glGraphics.getGL().glDeleteTextures(1, new int[] { textureId }, 0);
		if (boundId == textureId)
			boundId = 0;
		textureId = 0;
	}
}
