package org.pelbelix.device;

import javax.microedition.lcdui.Font;

/**
 * Font metrics of the device for MIDP fonts.
 */
public interface FontManager {
	void init();

	int charWidth(Font f, char ch);

	int charsWidth(Font f, char[] ch, int offset, int length);

	int getBaselinePosition(Font f);

	int getHeight(Font f);

	int stringWidth(Font f, String str);
}
