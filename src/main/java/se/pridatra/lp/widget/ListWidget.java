package se.pridatra.lp.widget;

/**
 * A list of text items.
 */
public class ListWidget
{
    public final String[] items;

    public ListWidget(String[] items)
    {
        this.items = items;
    }
}
