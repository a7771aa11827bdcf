/* Stand-in for the MIDP API's Graphics (javax.microedition.lcdui): the drawing calls this project makes. */
package javax.microedition.lcdui;

public abstract class Graphics {
	public static final int HCENTER = 1;
	public static final int LEFT = 4;
	public static final int TOP = 16;

	public abstract void setColor(int rgb);

	public abstract void setFont(Font font);

	public abstract void fillRect(int x, int y, int width, int height);

	public abstract void drawString(String str, int x, int y, int anchor);

	public abstract void drawImage(Image img, int x, int y, int anchor);
}
