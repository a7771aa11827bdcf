/*
 * Holds the English strings in one 700-slot array indexed by number. Only the slots the static
 * block assigns are set; all others stay null. Screen titles start at 500 and error texts at 600,
 * so only screen ids and error ids from 0 to 99 fit their ranges.
 */
package se.pridatra.lp;

/**
 * The English texts, by index. "{0}" stands for the argument of Utils.format. Screen titles lie
 * at TITLES + screen id, error texts at ERRORS + error id.
 */
public class Texts
{
    public static final int TITLES = 500;

    public static final int ERRORS = 600;

    /**
     * The size bounds every index: slot 699, ERRORS + 99, is the last error text that can exist.
     */
    public static final String[] text = new String[700];

    static
    {
        text[3] = "Notice";
        text[60] = "Client id";
        text[131] = "Missing resources";
        text[141] = "Yes";
        text[142] = "No";
        text[149] = "Close";
        text[177] = "About";
        text[180] = "Retry";
        text[243] = "Licence";
        text[250] = "Checking your licence";
        text[353] = "Our support helps you with the app and your licence.";
        text[354] = "Help";
        text[355] = "Call {0}";
        text[367] = "The settings could not be stored.";
        text[387] = "The resource {0} is missing. Get it now?";
        // Utils.format fills the placeholder, so "Version {0}" with the argument 3.1 reads
        // "Version 3.1".
        text[480] = "Version {0}";
        text[481] = "Platform: {0}";
        text[490] = "Distance left: {0} m";
        text[491] = "Time left: {0} s";
        text[492] = "Latitude: {0}";
        text[493] = "Longitude: {0}";
        text[494] = "Quality: {0} %";
        // This is the title of screen 0. Screens 13, 23 to 28 and 34 have no title here and read
        // null.
        text[TITLES + 0] = "Distance";
        text[TITLES + 1] = "Licence terms";
        text[TITLES + 2] = "Prices";
        text[TITLES + 3] = "Map";
        text[TITLES + 4] = "GPS";
        text[TITLES + 5] = "Position";
        text[TITLES + 6] = "Find address";
        text[TITLES + 7] = "Go to";
        text[TITLES + 8] = "Go to on map";
        text[TITLES + 9] = "SOS";
        text[TITLES + 10] = "Trip meter";
        text[TITLES + 11] = "Choose date";
        text[TITLES + 12] = "Menu";
        text[TITLES + 14] = "Get started";
        text[TITLES + 15] = "Favourite";
        text[TITLES + 16] = "Favourites";
        text[TITLES + 17] = "Offers";
        text[TITLES + 18] = "Home and work";
        text[TITLES + 19] = "Recent destinations";
        text[TITLES + 20] = "History";
        text[TITLES + 21] = "Sign in";
        text[TITLES + 22] = "Money card";
        text[TITLES + 29] = "Place";
        text[TITLES + 30] = "Route map";
        text[TITLES + 31] = "Route summary";
        text[TITLES + 32] = "Turns";
        text[TITLES + 33] = "Network";
        text[TITLES + 35] = "Navigation";
        text[TITLES + 36] = "Partner offers";
        text[TITLES + 37] = "Upgrade";
        text[TITLES + 38] = "New version";
        text[TITLES + 39] = "Voice";
        text[TITLES + 40] = "Route";
        // Slot 599 lies just below the error range, so it can't collide with any error id of 0 or
        // more.
        text[ERRORS - 1] = "Error {0}";
        // Only error ids 61 to 63 have texts; any other error id reads null.
        text[ERRORS + 61] = "The connection failed.";
        text[ERRORS + 62] = "Your licence was not accepted.";
        text[ERRORS + 63] = "The licence server could not be reached.";
    }
}
