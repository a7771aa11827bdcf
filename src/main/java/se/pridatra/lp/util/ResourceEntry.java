package se.pridatra.lp.util;

/**
 * A resource the app needs, by name.
 */
public class ResourceEntry
{
    private final String name;

    public ResourceEntry(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
