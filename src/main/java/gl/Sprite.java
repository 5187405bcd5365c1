package gl;

/**
 * A rectangle of a texture, given in pixels with y down, kept as texture coordinates and as the
 * pixel size that it is drawn at by default.
 */
public class Sprite {
	public final float u1, v1, u2, v2;
	public final float width, height;

	public Sprite(Texture texture, float x, float y, float width, float height) {
		this(texture.width, texture.height, x, y, width, height);
	}

	public Sprite(float texWidth, float texHeight, float x, float y, float width, float height) {
		u1 = x / texWidth;
		v1 = y / texHeight;
		u2 = (x + width) / texWidth;
		v2 = (y + height) / texHeight;
		this.width = width;
		this.height = height;
	}
}
