/*
 * Two fixed schemes, day and night, plus a current one that screens read; switching scheme means
 * assigning one of the two to current.
 */
package se.pridatra.lp;

/**
 * The colours screens are painted in, as 0xRRGGBB.
 */
public class ColorScheme
{
    public static final ColorScheme day = new ColorScheme(0xFFFFFF, 0x202020, 0x1F5A99, 0xFFFFFF, 0xD5E2F0);

    public static final ColorScheme night = new ColorScheme(0x101418, 0xE0E0E0, 0x38465A, 0xF0F0F0, 0x2C3440);

    /**
     * Mutable and shared by all screens; it stays day until it is reassigned.
     */
    public static ColorScheme current = day;

    public final int background;

    public final int text;

    public final int bar;

    public final int barText;

    public final int button;

    private ColorScheme(int background, int text, int bar, int barText, int button)
    {
        this.background = background;
        this.text = text;
        this.bar = bar;
        this.barText = barText;
        this.button = button;
    }
}
