package gl;

/**
 * The yellow glyphs, the row at y = 48 of ui.png.
 */
public class BitmapFontYellow extends BitmapFont {
	public BitmapFontYellow(SpriteBatcher batcher) {
		super(batcher, 48);
	}
}
