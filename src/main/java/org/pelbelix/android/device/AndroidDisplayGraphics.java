/*
 * Implements the few MIDP Graphics calls in use by drawing on one Android canvas. The current
 * colour and font are kept between calls, and text is drawn with the AndroidFont that
 * AndroidFontManager maps the current font to.
 */
package org.pelbelix.android.device;

import android.graphics.Canvas;
import android.graphics.Paint;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * MIDP drawing on an Android canvas. Anchors place text and images by their top edge.
 */
public class AndroidDisplayGraphics extends Graphics {
	private Canvas canvas;
	private Paint paint = new Paint();
	private int color = 0xFF000000;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	public AndroidDisplayGraphics(Canvas canvas) {
		this.canvas = canvas;
	}

	public void setColor(int rgb) {
		// MIDP colours carry no alpha, so full opacity is forced: 0x123456 becomes 0xFF123456.
		color = 0xFF000000 | rgb;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setColor(color);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		AndroidFont f = AndroidFontManager.getFont(font);
		f.paint.setColor(color);
		// Android draws text from its baseline, so the top-anchored y is moved down by the font's
		// ascent.
		canvas.drawText(str, left(x, f.stringWidth(str), anchor), y + f.getBaselinePosition(), f.paint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.getBitmap(), left(x, img.getWidth(), anchor), y, null);
	}

	private static int left(int x, int width, int anchor) {
		// Only HCENTER is honoured; any other horizontal anchor draws from x. A width of 41
		// centred at 100 starts at 100 - 20 = 80.
		return (anchor & HCENTER) != 0 ? x - width / 2 : x;
	}
}
