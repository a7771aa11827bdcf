/*
 * Wraps one anti-aliased Paint set to a typeface, pixel size and underline, and answers MIDP font
 * metrics from it, rounding measured float widths to whole pixels.
 */
package org.pelbelix.android.device;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * An Android typeface at a pixel size. Its paint measures the text and draws it.
 */
public class AndroidFont {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AndroidFont(Typeface typeface, int size, boolean underlined) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setUnderlineText(underlined);
	}

	public int charWidth(char ch) {
		return charsWidth(new char[] { ch }, 0, 1);
	}

	public int charsWidth(char[] ch, int offset, int length) {
		return Math.round(paint.measureText(ch, offset, length));
	}

	public int getBaselinePosition() {
		// Android's ascent is negative because it lies above the baseline; an ascent of -15 gives
		// a baseline 15 pixels below the top.
		return -paint.getFontMetricsInt().ascent;
	}

	public int getHeight() {
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// A descent of 4 and an ascent of -15 give a height of 19; leading is not counted.
		return metrics.descent - metrics.ascent;
	}

	public int stringWidth(String str) {
		return Math.round(paint.measureText(str));
	}
}
