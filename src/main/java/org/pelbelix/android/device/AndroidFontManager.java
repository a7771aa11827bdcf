/*
 * Maps MIDP fonts to cached Android fonts and answers MIDP font metric queries from them. Face
 * picks the typeface, style bits combine into an Android style plus an underline flag, and size
 * picks a base size that is scaled up on large displays. The cache and the display are static, so
 * all instances share them, and init empties the cache.
 */
package org.pelbelix.android.device;

import android.graphics.Typeface;

import java.util.HashMap;

import javax.microedition.lcdui.Font;

import org.pelbelix.device.DeviceDisplay;
import org.pelbelix.device.FontManager;

public class AndroidFontManager implements FontManager {
	/**
	 * Base sizes for small, medium and large, before any display scaling.
	 */
	private static int SIZE_SMALL = 12;
	private static int SIZE_MEDIUM = 16;
	private static int SIZE_LARGE = 20;

	/**
	 * Static, so each new instance replaces the display that all lookups use.
	 */
	private static DeviceDisplay deviceDisplay = null;

	/**
	 * Filled lazily by getFont and emptied by init. Scaled sizes are fixed at first lookup, so
	 * they track later display size changes only after init.
	 */
	private static HashMap<Font,AndroidFont> fonts = new HashMap<Font, AndroidFont>();

	public AndroidFontManager(DeviceDisplay deviceDisplay) {
		this.deviceDisplay = deviceDisplay;
	}
	
	
	
	/**
	 * Find &amp; return the appropriate font for the specified MIDP Font definition
	 * @param meFont MIDP Font we want an Android font for
	 * @return An appropriate AndroidFont
	 */
	static AndroidFont getFont(Font meFont) {
		AndroidFont result = fonts.get(meFont);
		if (result == null) {
			Typeface family = Typeface.SANS_SERIF;
			if (meFont.getFace() == Font.FACE_SYSTEM) {
				family = Typeface.SANS_SERIF;
			} else if (meFont.getFace() == Font.FACE_MONOSPACE) {
				family = Typeface.MONOSPACE;
			} else if (meFont.getFace() == Font.FACE_PROPORTIONAL) {
				family = Typeface.SANS_SERIF;
			}
			
			int style = Typeface.NORMAL;
			if ((meFont.getStyle() & Font.STYLE_PLAIN) != 0) {
				style |= Typeface.NORMAL;
			}
			if ((meFont.getStyle() & Font.STYLE_BOLD) != 0) {
				style |= Typeface.BOLD;
			}
			if ((meFont.getStyle() & Font.STYLE_ITALIC) != 0) {
				style |= Typeface.ITALIC;
			}
			boolean underlined = false;
			if ((meFont.getStyle() & Font.STYLE_UNDERLINED) != 0) {
				underlined = true;
			}
			
			// An unrecognised size leaves 0.
			int size = 0;
			if (meFont.getSize() == Font.SIZE_SMALL) {
				size = SIZE_SMALL;
			} else if (meFont.getSize() == Font.SIZE_MEDIUM) {
				size = SIZE_MEDIUM;
			} else if (meFont.getSize() == Font.SIZE_LARGE) {
				size = SIZE_LARGE;
			}
			
			int h = deviceDisplay.getFullHeight();
			int w = deviceDisplay.getFullWidth();
			// The longer side drives scaling, so portrait and landscape give the same size.
			if(w <= h){
				w = h;
			}
			if(w>400){
				// Example: medium 16 with an 800-pixel long side gives 16 / 480 * 800 = 26.67,
				// truncated to 26. At 400 or less the base size is kept.
				size = (int)(size / 480.0f * w); // assume baseline 320x480. Show fonts bigger on higher res devices.
			}
			result = new AndroidFont(Typeface.create(family, style), size, underlined);
			
			fonts.put(meFont, result);
		}
		
		return result;
	}

	@Override
	public void init() {
		fonts.clear();
	}

	@Override
	public int charWidth(Font f, char ch) {
		return getFont(f).charWidth(ch);
	}

	@Override
	public int charsWidth(Font f, char[] ch, int offset, int length) {
		return getFont(f).charsWidth(ch, offset, length);
	}

	@Override
	public int getBaselinePosition(Font f) {
		return getFont(f).getBaselinePosition();
	}

	@Override
	public int getHeight(Font f) {
		return getFont(f).getHeight();
	}

	@Override
	public int stringWidth(Font f, String str) {
		return getFont(f).stringWidth(str);
	}

}
