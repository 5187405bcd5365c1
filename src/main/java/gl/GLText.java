package gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.obvora.framework.impl.GLGame;
import com.obvora.framework.impl.GLGraphics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Any text, drawn by Android into a white bitmap per distinct text and size, kept as a texture
 * and drawn through the batcher (tinted by the GL colour). Sizes and positions are virtual units;
 * ratio is virtual units per screen pixel, so bitmaps are rendered at size / ratio pixels and
 * stay sharp. Text is vertically centred on y; align: 0 centred on x, 1 starting at x, 2 ending
 * at x.
 */
public class GLText {
	static final float DEFAULT_SIZE = 24;
	static final float LINE_SPACING = 1.25f;
	static final int MAX_CACHED = 256;

	static class Entry {
		Texture texture;
		Sprite sprite;
	}

	final GLGraphics glGraphics;
	final SpriteBatcher batcher;
	final float ratio;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final HashMap<String, Entry> cache = new HashMap<>();

	public GLText(GLGame game, SpriteBatcher batcher, float ratio) {
		this(game, batcher, ratio, false);
	}

	/**
	 * thin: a light typeface instead of the regular one.
	 */
	public GLText(GLGame game, SpriteBatcher batcher, float ratio, boolean thin) {
		glGraphics = game.getGLGraphics();
		this.batcher = batcher;
		this.ratio = ratio;
		paint.setColor(Color.WHITE);
		paint.setTypeface(thin ? Typeface.create("sans-serif-light", Typeface.NORMAL)
				: Typeface.DEFAULT);
	}

	public void drawText(float x, float y, String text) {
		drawText(x, y, text, 0, DEFAULT_SIZE);
	}

	public void drawText(float x, float y, String text, int align, float size) {
		draw(x, y, text, align, size, 1);
	}

	/**
	 * A text wider than maxWidth is drawn smaller, just as wide as maxWidth.
	 */
	public void drawTextFit(float x, float y, String text, int align, float size, float maxWidth) {
		if (text == null)
			return;
		float width = entry(text, size).sprite.width * ratio;
		draw(x, y, text, align, size, width > maxWidth ? maxWidth / width : 1);
	}

	/**
	 * Breaks the text at spaces into lines no wider than width (a longer word keeps a line of its
	 * own); the first line is at y, the next ones below it.
	 */
	public void drawWrappedText(float x, float y, String text, int align, float size, float width) {
		if (text == null)
			return;
		List<String> lines = new ArrayList<>();
		String line = null;
		for (String word : text.split(" ")) {
			if (line == null)
				line = word;
			else if (measure(line + " " + word, size) <= width)
				line = line + " " + word;
			else {
				lines.add(line);
				line = word;
			}
		}
		lines.add(line);
		for (int i = 0; i < lines.size(); i++)
			drawText(x, y + i * size * LINE_SPACING, lines.get(i), align, size);
	}

	/**
	 * Renders and uploads the text now, so that drawing it later costs nothing more.
	 */
	public void cacheText(float x, float y, String text, int align, float size) {
		if (text != null)
			entry(text, size);
	}

	/**
	 * Forgets the GL names, which die with the context on pause; makes no GL call.
	 */
	public void release() {
		for (Entry e : cache.values())
			e.texture.textureId = 0;
	}

	/**
	 * Uploads every kept bitmap again, into the current context.
	 */
	public void reload() {
		for (Entry e : cache.values())
			e.texture.reload();
	}

	void draw(float x, float y, String text, int align, float size, float scale) {
		if (text == null)
			return;
		Entry e = entry(text, size);
		batcher.beginBatch(e.texture);
		batcher.drawSpriteAnchored(x, y, ratio * scale, ratio * scale, align, e.sprite);
		batcher.endBatch();
	}

	/**
	 * The text's width in virtual units.
	 */
	float measure(String text, float size) {
		float pixels = size / ratio;
		paint.setTextSize(pixels);
		float width = paint.measureText(text);
		if (width <= 0)
			width = 0.6f * pixels * text.length();
		return width * ratio;
	}

	Entry entry(String text, float size) {
		String key = size + "\n" + text;
		Entry e = cache.get(key);
		if (e == null) {
			if (cache.size() >= MAX_CACHED)
				clear();
			e = render(text, size);
			cache.put(key, e);
		} else if (e.texture.textureId == 0) {
			e.texture.reload();
		}
		return e;
	}

	Entry render(String text, float size) {
		float pixels = size / ratio;
		int width = Math.max(1, (int) Math.ceil(measure(text, size) / ratio) + 2);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float ascent = -metrics.ascent;
		float descent = metrics.descent;
		if (ascent + descent <= 0) {
			ascent = 0.8f * pixels;
			descent = 0.2f * pixels;
		}
		int height = Math.max(1, (int) Math.ceil(ascent + descent) + 2);
		// OpenGL ES 1.0 takes only power-of-two textures; the text fills the top-left corner.
		Bitmap bitmap = Bitmap.createBitmap(powerOfTwo(width), powerOfTwo(height),
				Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, 1, 1 + ascent, paint);
		Entry e = new Entry();
		e.texture = new Texture(glGraphics, bitmap);
		e.sprite = new Sprite(bitmap.getWidth(), bitmap.getHeight(), 0, 0, width, height);
		return e;
	}

	void clear() {
		for (Entry e : cache.values()) {
			e.texture.dispose();
			e.texture.bitmap.recycle();
		}
		cache.clear();
	}

	static int powerOfTwo(int n) {
		int p = 1;
		while (p < n)
			p <<= 1;
		return p;
	}
}
