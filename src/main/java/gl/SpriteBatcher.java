package gl;

import com.obvora.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Queues sprites of one texture and draws them with one call. Positions are the sprite's centre
 * in virtual units; sizes are the sprite's pixel size times a scale (a negative scale mirrors).
 * align: 0 centred on x, 1 starting at x, 2 ending at x.
 */
public class SpriteBatcher {
	public Texture boundTexture;
	final GLGraphics glGraphics;
	final int maxSprites;
	final float[] vertices;
	final float[] texCoords;
	final FloatBuffer vertexBuffer;
	final FloatBuffer texCoordBuffer;
	final ShortBuffer indexBuffer;
	int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		this.maxSprites = maxSprites;
		vertices = new float[maxSprites * 8];
		texCoords = new float[maxSprites * 8];
		vertexBuffer = floatBuffer(maxSprites * 8);
		texCoordBuffer = floatBuffer(maxSprites * 8);
		indexBuffer = ByteBuffer.allocateDirect(maxSprites * 12).order(ByteOrder.nativeOrder())
				.asShortBuffer();
		for (int i = 0; i < maxSprites; i++) {
			short v = (short) (i * 4);
			indexBuffer.put(new short[] { v, (short) (v + 1), (short) (v + 2),
					(short) (v + 2), (short) (v + 3), v });
		}
		indexBuffer.flip();
	}

	static FloatBuffer floatBuffer(int floats) {
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * Draws what is still queued, then binds the texture unless it is boundTexture (and still
	 * bound: set boundTexture to null to force the bind, as after a lost context).
	 */
	public void beginBatch(Texture texture) {
		endBatch();
		if (texture != boundTexture) {
			boundTexture = texture;
			texture.bind();
		} else {
			bind();
		}
	}

	/**
	 * Draws the queue with the bound texture, which stays bound.
	 */
	public void endBatch() {
		if (numSprites == 0)
			return;
		// A texture uploaded since beginBatch (loading, GLText) has changed the binding.
		bind();
		GL10 gl = glGraphics.getGL();
		vertexBuffer.clear();
		vertexBuffer.put(vertices, 0, numSprites * 8).flip();
		texCoordBuffer.clear();
		texCoordBuffer.put(texCoords, 0, numSprites * 8).flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		numSprites = 0;
	}

	void bind() {
		if (boundTexture != null && Texture.boundId != boundTexture.textureId)
			boundTexture.bind();
	}

	public void drawSprite(float x, float y, Sprite sprite) {
		drawSpriteScaled(x, y, 1, 1, sprite);
	}

	public void drawSpriteScaled(float x, float y, float scaleX, float scaleY, Sprite sprite) {
		float hw = sprite.width * scaleX / 2;
		float hh = sprite.height * scaleY / 2;
		addSprite(x - hw, y - hh, x + hw, y - hh, x + hw, y + hh, x - hw, y + hh, sprite);
	}

	/**
	 * Turns the sprite about its centre; with y down a positive angle turns it clockwise on screen.
	 */
	public void drawSpriteRotated(float x, float y, float scaleX, float scaleY, float degrees,
			Sprite sprite) {
		float hw = sprite.width * scaleX / 2;
		float hh = sprite.height * scaleY / 2;
		double rad = Math.toRadians(degrees);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		// Corners (-hw,-hh), (hw,-hh), (hw,hh), (-hw,hh) turned by the angle.
		float ax = hw * cos, ay = hw * sin, bx = hh * sin, by = hh * cos;
		addSprite(x - ax + bx, y - ay - by, x + ax + bx, y + ay - by,
				x + ax - bx, y + ay + by, x - ax - bx, y - ay + by, sprite);
	}

	public void drawSpriteAnchored(float x, float y, float scaleX, float scaleY, int align,
			Sprite sprite) {
		float half = Math.abs(sprite.width * scaleX) / 2;
		if (align == 1)
			x += half;
		else if (align == 2)
			x -= half;
		drawSpriteScaled(x, y, scaleX, scaleY, sprite);
	}

	// Corners in order top-left, top-right, bottom-right, bottom-left of the sprite's image.
	void addSprite(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
			Sprite sprite) {
		if (numSprites == maxSprites)
			endBatch();
		int i = numSprites * 8;
		float[] v = vertices;
		v[i] = x1; v[i + 1] = y1; v[i + 2] = x2; v[i + 3] = y2;
		v[i + 4] = x3; v[i + 5] = y3; v[i + 6] = x4; v[i + 7] = y4;
		float[] t = texCoords;
		t[i] = sprite.u1; t[i + 1] = sprite.v1; t[i + 2] = sprite.u2; t[i + 3] = sprite.v1;
		t[i + 4] = sprite.u2; t[i + 5] = sprite.v2; t[i + 6] = sprite.u1; t[i + 7] = sprite.v2;
		numSprites++;
	}
}
