package gl;

/**
 * The white glyphs, the row at y = 2 of ui.png.
 */
public class BitmapFontWhite extends BitmapFont {
	public BitmapFontWhite(SpriteBatcher batcher) {
		super(batcher, 2);
	}
}
