package gl;

/**
 * Digits and the signs + and - from ui.png: one row of 26x44-pixel cells from x = 74, in the
 * order of GLYPHS. Other characters leave a blank cell. Draws into the batch that is open.
 */
public class BitmapFont {
	static final String GLYPHS = "0123456789+-";
	static final int GLYPH_WIDTH = 26;
	static final int GLYPH_HEIGHT = 44;
	final SpriteBatcher batcher;
	final Sprite[] glyphs = new Sprite[GLYPHS.length()];

	public BitmapFont(SpriteBatcher batcher) {
		this(batcher, 2);
	}

	BitmapFont(SpriteBatcher batcher, int row) {
		this.batcher = batcher;
		for (int i = 0; i < glyphs.length; i++)
			glyphs[i] = new Sprite(1024, 1024, 74 + i * GLYPH_WIDTH, row, GLYPH_WIDTH, GLYPH_HEIGHT);
	}

	/**
	 * The text's cells are scale * 26 units wide, vertically centred on y.
	 */
	public void drawText(float x, float y, String text, int align, float scale) {
		float advance = GLYPH_WIDTH * scale;
		float width = advance * text.length();
		float left = align == 1 ? x : align == 2 ? x - width : x - width / 2;
		for (int i = 0; i < text.length(); i++) {
			int glyph = GLYPHS.indexOf(text.charAt(i));
			if (glyph >= 0)
				batcher.drawSpriteScaled(left + advance * (i + 0.5f), y, scale, scale, glyphs[glyph]);
		}
	}
}
