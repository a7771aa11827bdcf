package se.pridatra.lp;

import se.pridatra.lp.util.Position;

/**
 * Follows the positions it is given while it is enabled.
 */
public class LocationService
{
    /** No wake for route prompts. */
    public boolean silent = false;

    private boolean enabled = false;

    private Position last = null;

    private boolean fix = false;

    private int updates = 0;

    private int fixes = 0;

    private double distance = 0;

    private long firstFixTime = 0;

    public void setEnabled(boolean on)
    {
        enabled = on;
    }

    public boolean isActive()
    {
        return enabled;
    }

    public void update(Position pos)
    {
        updates++;
        fix = pos.isValid() && pos.hasFix();
        if (fix)
        {
            fixes++;
            if (last == null)
                firstFixTime = System.currentTimeMillis();
            else
                distance += pos.distanceTo(last);
            last = pos;
        }
    }

    /**
     * @return 0 off, 1 on without a fix, 2 on with a fix
     */
    public int getState()
    {
        return !enabled ? 0 : fix ? 2 : 1;
    }

    /**
     * @return the share of updates with a fix, in percent
     */
    public int getQuality()
    {
        return updates == 0 ? 0 : fixes * 100 / updates;
    }

    /**
     * @return metres travelled between fixes
     */
    public int getDistance()
    {
        return (int) distance;
    }

    /**
     * @return seconds since the first fix
     */
    public int getTime()
    {
        return last == null ? 0 : (int) ((System.currentTimeMillis() - firstFixTime) / 1000);
    }
}
