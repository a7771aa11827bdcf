package se.pridatra.lp.gui;

/**
 * A screen kept aside; this version keeps none.
 */
public class CachedScreen
{
}
