/* Stand-in for the MIDP API's Font (javax.microedition.lcdui), written from this project's callers. */
package javax.microedition.lcdui;

import java.util.Hashtable;

import org.pelbelix.device.DeviceFactory;
import org.pelbelix.device.FontManager;

public final class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_LARGE = 16;

	private static final Hashtable fonts = new Hashtable();

	private final int face;
	private final int style;
	private final int size;

	private Font(int face, int style, int size) {
		this.face = face;
		this.style = style;
		this.size = size;
	}

	/** The same arguments give the same Font. */
	public static synchronized Font getFont(int face, int style, int size) {
		// Unlike MIDP's Font.getFont, which throws IllegalArgumentException for an undefined face,
		// style or size, this stub checks nothing and caches a Font for any values.
		Integer key = Integer.valueOf(face << 16 | style << 8 | size);
		Font font = (Font) fonts.get(key);
		if (font == null) {
			font = new Font(face, style, size);
			fonts.put(key, font);
		}
		return font;
	}

	public int getFace() {
		return face;
	}

	public int getStyle() {
		return style;
	}

	public int getSize() {
		return size;
	}

	public int getHeight() {
		return manager().getHeight(this);
	}

	public int stringWidth(String str) {
		return manager().stringWidth(this, str);
	}

	private static FontManager manager() {
		return DeviceFactory.getDevice().getFontManager();
	}
}
