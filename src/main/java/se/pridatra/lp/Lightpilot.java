/*
 * Runs a Java ME mobile app and acts as a static hub that screens, popups and background threads
 * call into. startApp puts up a splash canvas and hands startup to a separate thread. initialize
 * then loads settings from two record stores, creates the services and swaps the splash for the
 * main canvas. Screens are built lazily by numeric id and cached. Navigation keeps an int stack of
 * screens to return to, and one popup (currentScreen) can sit over the active screen, both changed
 * under screenLock. Position updates drive the backlight wake flag for the worker thread and a
 * throttled feed to the position info screen.
 */
package se.pridatra.lp;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.pelbelix.MIDletBridge;
import org.pelbelix.device.IntentListener;
import org.pelbelix.device.IntentManager;

import se.pridatra.lp.com.Request;
import se.pridatra.lp.gps.GpsTracker;
import se.pridatra.lp.gui.AppFont;
import se.pridatra.lp.gui.AppManager;
import se.pridatra.lp.gui.AppScreen;
import se.pridatra.lp.gui.AuthorizeScreen;
import se.pridatra.lp.gui.CachedScreen;
import se.pridatra.lp.gui.ConfirmPopup;
import se.pridatra.lp.gui.DateChooserScreen;
import se.pridatra.lp.gui.DestCacheScreen;
import se.pridatra.lp.gui.DistanceScreen;
import se.pridatra.lp.gui.EditFavoriteScreen;
import se.pridatra.lp.gui.FavoritesScreen;
import se.pridatra.lp.gui.FeatureUpgradeScreen;
import se.pridatra.lp.gui.GeocodeScreen;
import se.pridatra.lp.gui.GoToChooserScreen;
import se.pridatra.lp.gui.GoToMapScreen;
import se.pridatra.lp.gui.GpsInfoScreen;
import se.pridatra.lp.gui.HansaScreen;
import se.pridatra.lp.gui.HistoryScreen;
import se.pridatra.lp.gui.LicenceStartScreen;
import se.pridatra.lp.gui.LicenseScreen;
import se.pridatra.lp.gui.ListPopup;
import se.pridatra.lp.gui.MainCanvas;
import se.pridatra.lp.gui.MapScreen;
import se.pridatra.lp.gui.MapScreenBase;
import se.pridatra.lp.gui.MenuScreen;
import se.pridatra.lp.gui.MessagePopup;
import se.pridatra.lp.gui.MidletUpdateScreen;
import se.pridatra.lp.gui.MoneycardScreen;
import se.pridatra.lp.gui.NetworkPickerScreen;
import se.pridatra.lp.gui.PlaceInfoScreen;
import se.pridatra.lp.gui.PositionInfoScreen;
import se.pridatra.lp.gui.PriceSaveScreen;
import se.pridatra.lp.gui.ProgressPopup;
import se.pridatra.lp.gui.PromoScreen;
import se.pridatra.lp.gui.RouteSummaryScreen;
import se.pridatra.lp.gui.RouteTurnsScreen;
import se.pridatra.lp.gui.RoutingInfoScreen;
import se.pridatra.lp.gui.RoutingMapScreen;
import se.pridatra.lp.gui.ScreenBase;
import se.pridatra.lp.gui.SplashCanvas;
import se.pridatra.lp.gui.VoicePanelScreen;
import se.pridatra.lp.gui.Widget;
import se.pridatra.lp.util.Position;
import se.pridatra.lp.util.ResourceCache;
import se.pridatra.lp.util.ResourceEntry;
import se.pridatra.lp.util.TextBlock;
import se.pridatra.lp.util.Utils;
import se.pridatra.lp.widget.ListWidget;

/**
 * Keeps app state in static fields that screens and threads reach without a reference. The MIDlet
 * object itself is published in instance by startApp and also serves as a monitor that destroyApp
 * notifies.
 */
public class Lightpilot extends MIDlet implements Runnable, IntentListener {

    /**
     * Size of screenCache, so every screen id must be below it. Ids that have no case in
     * getScreen, such as 23 to 28 and 34, cannot be opened.
     */
    static final int NUM_SCREENS = 47;

    /**
     * Screen ids index screenCache and are pushed on screenStack. DISTANCE is the base screen:
     * switchToScreen and popScreen fall back to it, and reaching it empties the stack.
     */
    static final int SCREEN_DISTANCE = 0;

    static final int SCREEN_LICENSE = 1;

    static final int SCREEN_PRICESAVE = 2;

    static final int SCREEN_MAP = 3;

    static final int SCREEN_GPS_INFO = 4;

    static final int SCREEN_POSITION_INFO = 5;

    static final int SCREEN_GEOCODE = 6;

    static final int SCREEN_GO_TO_CHOOSER = 7;

    static final int SCREEN_GO_TO_MAP = 8;

    /**
     * SOS, TRIP_METER, MAIN_MENU and HOMEWORK each get their own MenuScreen instance, built with
     * the matching id.
     */
    static final int SCREEN_SOS = 9;

    static final int SCREEN_TRIP_METER = 10;

    static final int SCREEN_DATE_CHOOSER = 11;

    static final int SCREEN_MAIN_MENU = 12;

    static final int SCREEN_SPLASH = 13;

    static final int SCREEN_LICENCE_START = 14;

    static final int SCREEN_EDIT_FAVORITE = 15;

    static final int SCREEN_FAVORITES = 16;

    static final int SCREEN_PROMO = 17;

    static final int SCREEN_HOMEWORK = 18;

    static final int SCREEN_DEST_CACHE = 19;

    static final int SCREEN_HISTORY = 20;

    static final int SCREEN_AUTHORIZE = 21;

    static final int SCREEN_MONEYCARD = 22;

    static final int SCREEN_PLACE_INFO = 29;

    static final int SCREEN_ROUTING_MAP = 30;

    static final int SCREEN_ROUTE_SUMMARY = 31;

    static final int SCREEN_ROUTE_TURNS = 32;

    static final int SCREEN_NETWORK_PICKER = 33;

    static final int SCREEN_ROUTING_INFO = 35;

    static final int SCREEN_HANSA = 36;

    static final int SCREEN_FEATURE_UPGRADE = 37;

    static final int SCREEN_MIDLET_UPDATE = 38;

    static final int SCREEN_VOICE_PANEL = 39;

    /**
     * Built as a second PriceSaveScreen instance, separate from the one cached for
     * SCREEN_PRICESAVE.
     */
    static final int SCREEN_ROUTE_INFO = 40;

	/**
	 * Set during initialize and shown in the about popup.
	 */
	public static String version = null;

    private static final int recordStoreCount = 2;
	
    /**
     * Index 0 holds slots below 255 and index 1 slots from 255 up, following the slot / 255
     * mapping in readSettings and writeSettings. Entries are opened lazily and reset to null when
     * closed.
     */
    private static RecordStore recordStores[] = new RecordStore[recordStoreCount];

    public static Object sharedLock = new Object();
    /**
     * Guards recordStores and each open-then-read or open-then-write sequence, so threads do not
     * race on opening or closing a store.
     */
    public static Object recordLock = new Object();

    /**
     * Counts record-store error popups from readSettings and writeSettings together. After three,
     * further failures are only logged.
     */
    private static int recordErrorCount = 0;
    /**
     * Filled lazily by getScreen, so each id maps to one long-lived screen object until destroyApp
     * clears the array.
     */
    private static ScreenBase []screenCache = new ScreenBase[NUM_SCREENS];
    public static MainCanvas rootScreen = null;
    private static CachedScreen cachedScreen = null;
    /**
     * The popup drawn over activeScreen, or null. setCurrentScreen sets it, and dismissScreen and
     * openScreen clear it under screenLock.
     */
    public static AppScreen currentScreen = null;
    public static Object screenLock = new Object();
    public static ScreenBase previousScreen = null;
    public static ScreenBase activeScreen = null;
    /**
     * Set to 1 by openScreen, 3 by popScreen and -1 whenever a popup is shown.
     */
    public static int navigationState = -1;
    /**
     * Ids of screens to return to, bottom at index 0. The active screen itself is not on it.
     * Starts with room for 12, and openScreen doubles it when full.
     */
    private static int []screenStack=new int[12];
    private static int stackDepth = 0;

    public static Lightpilot instance = null;

    public static AppManager manager = null;
    public static GpsTracker gpsTracker = null;
    public static LocationService locationService = null;
    public static ResourceCache resourceCache = null;
    /**
     * Set by touchActivity. lastInputTime is also set by onPositionUpdate while the canvas is
     * shown, and isRecentlyActive reads it.
     */
    public static long lastActivityTime = 0;
    public static long lastInputTime = 0;
    /**
     * Time of the last position handed to the position info screen; together with
     * Settings.positionInterval it throttles those deliveries.
     */
    public static long lastDeliveryTime = 0;

    /**
     * The last position delivered, used to skip repeats and short moves.
     */
    public static Position lastPosition = null;

    /**
     * lastHelpTime and lastAlertTime each limit their command's confirm popup to one per 30
     * seconds.
     */
    public static long lastHelpTime = 0;

    public static long lastAlertTime = 0;
    public static boolean paused = false;
    /**
     * Set true by destroyApp before it wakes threads waiting on instance or workerThread.
     */
    public static boolean destroyed = false;
    /**
     * Reset to -1 whenever the active screen or the popup changes.
     */
    public static int currentSlot = -1;
    public static int pendingSlot = -1;
    public static int spareCounter = 0;
    public static long lastStartTime = 0;
    /**
     * Serializes readLicense, including its fallback call to itself, which re-enters the same
     * monitor; Java monitors are re-entrant.
     */
    public static Object licenseLock = new Object();
    /**
     * Mirrors the last setWakePending value. A change from false to true is what wakes the worker
     * thread.
     */
    private static boolean wakePending = false;
    /**
     * Created in initialize and also used as the monitor for waking it, in setWakePending and
     * destroyApp.
     */
    private static Thread workerThread = null;

    public static boolean dirty = false;

    public static String platform = null;

    public static boolean debugEnabled = false;

    public static boolean verboseEnabled = false;

    /**
     * The three device flags are set in initialize from substrings of the microedition.platform
     * property.
     */
    public static boolean isE70Device = false;

    public static boolean isHtcDiamond = false;

    public static boolean isSgh550 = false;
    /**
     * Counts help popups shown for command 68 over the app's life; it is never reset here.
     */
    public static int retryCount = 0;

    /**
     * Null until the first startApp. startApp uses that null to detect the first start, and
     * destroyApp resets it.
     */
    public Display display = null;
    /**
     * Shown from startApp until initialize swaps in rootScreen and disposes it.
     */
    public SplashCanvas splashCanvas = null;

    public Lightpilot() {
        super();
    }
    
    public static int getTopScreenId()
    {
        // Returns -1 when the stack is empty. Since the active screen is not on the stack, this is
        // the screen popScreen would return to, before its distance and location-service
        // substitutions.
        if (stackDepth > 0)
        {
            return screenStack[stackDepth - 1];
        }
        else
        {
            return -1;
        }
    }

    public static String readLicense(String lang)
    {
        // Reads the resource /<lang>.lic in 1024-byte chunks and decodes it as UTF-8. On any
        // failure it retries with "en", and a failure in that retry returns an empty string.
        synchronized(licenseLock)
        {
            try
            {
                InputStream is = MIDletBridge.getResourceAsStream(Object.class, "/" + lang + ".lic");
                int len;
                StringBuffer sb = new StringBuffer();
                byte [] temp = new byte[1024];
                // tail carries the start of a UTF-8 sequence from the end of one chunk into the
                // next, so a character split across two reads is decoded whole.
                byte [] tail = null;
                while ((len = is.read(temp)) != -1)
                {
                    byte data[];
                    if (tail == null)
                    {
                        data = temp;
                    }
                    else
                    {
                        // The held bytes go in front of the new chunk and len grows to count them.
                        // For example, a 2-byte tail plus a 1024-byte read gives len 1026.
                        data = concatBytes(tail, temp);
                        len = tail.length + len;
                        tail = null;
                    }
                    // hold back a multi-byte sequence cut off at the end of the chunk
                    if (len >= 3 && 0xF0 <= (data[len - 3] & 0xFF) && (data[len - 3] & 0xFF) <= 0xF4)
                    {
                       // A 4-byte lead (0xF0 to 0xF4) three bytes from the end means the
                       // character's last byte is still to come, so all three bytes are held.
                       byte []newData = new byte[len - 3];
                       tail = new byte[3];
                       System.arraycopy(data, 0, newData, 0, len - 3);
                       System.arraycopy(data, len - 3, tail, 0, 3);
                       data = newData;
                    }
                    else if (len >= 2 && 0xE0 <= (data[len - 2] & 0xFF) && (data[len - 2] & 0xFF) <= 0xF4)
                    {
                       // Here a 3- or 4-byte lead sits two bytes from the end, so both bytes are
                       // held for the next chunk.
                       byte []newData = new byte[len - 2];
                       tail = new byte[2];
                       System.arraycopy(data, 0, newData, 0, len - 2);
                       System.arraycopy(data, len - 2, tail, 0, 2);
                       data = newData;
                    }
                    else if (0xC2 <= (data[len - 1] & 0xFF) && (data[len - 1] & 0xFF) <= 0xF4)
                    {
                       // A lead byte as the very last byte is held alone. Continuation bytes 0x80
                       // to 0xBF and the non-lead bytes 0xC0 and 0xC1 fall outside this range and
                       // are not held.
                       byte []newData = new byte[len - 1];
                       tail = new byte[1];
                       System.arraycopy(data, 0, newData, 0, len - 1);
                       System.arraycopy(data, len - 1, tail, 0, 1);
                       data = newData;
                    }
                    sb.append(decodeUtf8(data, 0, len));
                }
                is.close();
                return sb.toString();
            }
            catch (Exception e)
            {
                logMessage("license error: " + e.toString());
                if (lang != "en")
                    return readLicense("en");
                else
                    return "";
            }
        }
    }

    public static String decodeUtf8(byte []data, int offset, int len)
    {
        // Decodes len bytes from offset into UTF-16 chars, handling the 1- to 4-byte UTF-8 forms.
        // A byte that starts none of them becomes '?'. Continuation bytes are taken by position,
        // and only their low six bits are used.
        StringBuffer sb = new StringBuffer();
        
        int limit = offset + len;
        try
        {
            while (offset < limit)
            {
                char chr;
                if ( (data[offset] & 0x80) == 0x00)
                  chr = (char)(data[offset] & 0xFF);
                else
                if ((data[offset] & 0xE0) == 0xC0)
                {
                    // 2-byte form: five bits from the lead byte and six from the next. For
                    // example, C3 A5 gives (0x03 << 6) | 0x25 = 0xE5.
                    chr = 0;
                    chr |= (data[offset] & 0x1F) << 6; offset++;
                    chr |= (data[offset] & 0x3F) << 0;
                }
                else
                if ((data[offset] & 0xF0) == 0xE0)
                {
                    // 3-byte form: 4 + 6 + 6 bits fill a full 16-bit char.
                    chr = 0;
                    chr |= (data[offset] & 0x0F) << 12; offset++;
                    chr |= (data[offset] & 0x3F) << 6;  offset++;
                    chr |= (data[offset] & 0x3F) << 0;
                }
                else
                if ((data[offset] & 0xF8) == 0xF0)
                {
                    // The 4-byte form is built in an int because it needs 21 bits.
                    int code = 0;
                    code |= (data[offset] & 0x07) << 18; offset++;
                    code |= (data[offset] & 0x3F) << 12; offset++;
                    code |= (data[offset] & 0x3F) << 6;  offset++;
                    code |= (data[offset] & 0x3F) << 0;
                    // Above 0xFFFF the code point takes a surrogate pair.
                    sb.append((char) (0xD800 + ((code - 0x10000) >> 10)));
                    // Worked example: U+1F600 gives the high half 0xD800 + (0xF600 >> 10) =
                    // 0xD83D, appended above, and the low half 0xDC00 + 0x200 = 0xDE00.
                    chr = (char) (0xDC00 + (code & 0x3FF));
                }
                else
                    chr = '?';

                sb.append(chr);
                // Each branch leaves offset on its own last byte, and this step moves past it.
                offset++;
            }
        }
        catch (Exception e)
        {
            // Any exception, such as an index past the array end, is logged, and the text decoded
            // up to that point is returned.
            logMessage("UTF8Decode: " + e.toString());
        }
        return sb.toString();
    }

    public static ProgressPopup showProgress(String message, Request call)
    {
        // fetch is true exactly when a request is given; flags are -1 and there is no listener.
        return showProgressWith(message, call, call != null, (short)-1, null);
    }

    public static ProgressPopup showProgressWith(String message, Request call, boolean fetch, short flags, Widget listener)
    {
        synchronized(screenLock)
        {
            ProgressPopup popup;
            // A request that cannot be sent yields no popup and a null return, so callers must
            // handle null.
            if (call != null && !call.canSend())
            {
                popup = null;
            }
            else
            {
                popup = new ProgressPopup(message, call, fetch, flags, listener);
                // showScreen takes screenLock again inside this block; that works because the
                // monitor is re-entrant.
                showScreen(popup);
            }
            return popup;
        }
    }

    public static MessagePopup showMessage(String title, String message, AppScreen listener)
    {
        // The listener becomes the popup's parent screen.
        MessagePopup w = new MessagePopup(title, message, listener);
        showScreen(w);
        return w;
    }
    
    public static void initLayouts(int width, int height)
    {
        Widget.smallFont = new AppFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL, -1, -2);

        Widget.plainFont = new AppFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM, -3, -4);

        Widget.boldFont = new AppFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM, -3, -4);

        Widget.largeBoldFont = new AppFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE, -3, -5);

        Widget.underlinedFont = new AppFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM, -3, -4);

        Widget.smallFont = new AppFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM, 1, -2);
        Widget.plainFont = new AppFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM, 1, -2);
        Widget.boldFont = new AppFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM, 1, -2);
        Widget.largeBoldFont = new AppFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE, 1, -3);
        Widget.underlinedFont = new AppFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM, 1, -2);
        
        Widget.defaultFont = Widget.plainFont;
        // Row heights are the font height plus fixed padding, then scaled by 3/2 below. For
        // example, a 20-pixel bold font gives (20 + 7) * 3 / 2 = 40 with integer division.
        Widget.boldRowHeight = Widget.boldFont.height + 7;

        Widget.boldItemHeight = Widget.boldFont.height + 7;
        Widget.plainRowHeight = Widget.plainFont.height + 6;
        Widget.boldCompactHeight = Widget.boldFont.height + 4;
        // Touch rows are at least 40 pixels high, even with a small font.
        Widget.minTouchHeight = Math.max(Widget.plainFont.height, 40);
        Widget.margin = 3;
        // Gives padding 6 with the margin of 3.
        Widget.padding = Widget.margin + 3;

        Widget.plainRowHeight = Widget.plainRowHeight * 3/2;

        Widget.boldRowHeight = Widget.boldRowHeight * 3 / 2;
        Widget.boldItemHeight = Widget.boldItemHeight * 3 / 2;
        Widget.boldCompactHeight = Widget.boldCompactHeight * 3 / 2;
        Widget.compactLayout = true;
        Widget.compactLayout = false;
        Widget.touchLayout = false;
        Widget.touchLayout = true;
        // Called last so the layout update sees the new font and height values.
        AppScreen.updateLayout();
    }

    public static void handleCommand(int id, Object details)
    {
        // Same as handleCommandOn with no parent screen for any popup it shows.
        handleCommandOn(id, details, null);
    }

    /**
     * Handles the given command id, showing a popup where needed.
     */
    public static void handleCommandOn(int id, Object details, AppScreen parent)
    {
        // Dispatches on numeric command ids. An exception in any case is logged, not thrown to the
        // caller, and ids without a case show the error text for that id.
        try
        {
            switch (id)
            {
                case 60:
                {
                    // Command 60: unless the app is already on licence start or distance, the
                    // location service is turned off and the stack is unwound to the distance
                    // screen.
                    int activeScreenId = Lightpilot.getActiveScreenId();
                    if (activeScreenId != SCREEN_LICENCE_START && activeScreenId != SCREEN_DISTANCE)
                    {
                        locationService.setEnabled(false);
                        Lightpilot.popToScreen(SCREEN_DISTANCE);
                    }
                    if (activeScreenId != SCREEN_LICENCE_START) 
                    {
                        try
                        {
                            // Writing a single zero byte clears slot 3 in effect, since
                            // readSettings reports records of one byte or less as null. A failed
                            // write is ignored so the reset still proceeds.
                            writeSettings(3, new byte[] { 0x00 }, true);
                        }
                        catch (Exception ef)
                        {
                        }
                        ((PriceSaveScreen)getScreen(SCREEN_PRICESAVE)).reset();
                        LicenceStartScreen.show(false, true);
                    }
                    break;
                }
                case 61:
                {
                    // Allows at most one confirm popup per 30 seconds. With lastAlertTime at
                    // 100000, a call at 125000 only dismisses a progress popup, while one at
                    // 131000 shows the popup again.
                    if (System.currentTimeMillis() - lastAlertTime > 30000)
                    {
                        showScreen(new ConfirmPopup(Texts.text[3],
                            Utils.getErrorText(id),
                            Texts.text[180], Texts.text[149],
                            getScreen(SCREEN_DISTANCE), (short)45, (short)7, (short)7, parent));
                        lastAlertTime = System.currentTimeMillis();

                    }
                    else
                    {
                        if (currentScreen instanceof ProgressPopup)
                            dismissAlert();
                    }
                    break;
                }
                case 67:
                {
                    // details must be a String array with at least two entries.
                    String []sources = (String [])details;
                    LicenceStartScreen.open(sources[0], sources[1]);
                    break;
                }
                case 68:
                {
                    if (System.currentTimeMillis() - lastHelpTime > 30000)
                    {
                        String helpNumber = Utils.format(355, "+447700900123");
                        // retryCount grows with each shown popup. From the fourth on (retryCount 4
                        // > 3), the confirm command is 100 instead of 44.
                        retryCount++;
                        boolean canRetry = (retryCount > 3);
                        showScreen(new ConfirmPopup(
                                    Texts.text[354],
                                    helpNumber + "\n\n" +
                                        Texts.text[353],
                                    Texts.text[141],
                                    Texts.text[142],
                                    getScreen(SCREEN_DISTANCE), canRetry ? (short)100 : (short)44, (short)-1, (short)-1, parent));
                        lastHelpTime = System.currentTimeMillis();
                    }
                    else
                    {
                        if (currentScreen instanceof ProgressPopup)
                            dismissAlert();
                    }
                    break;
                }
                case 70:
                {
                    // details must be the message String.
                    showMessage(Texts.text[3], (String)details, parent);
                    break;
                }
                case 73:
                {
                    EditFavoriteScreen.edit((String)null);
                    break;
                }
                case 1003:
                {
                    // Only a progress popup is dismissed; any other popup stays.
                    if (currentScreen instanceof ProgressPopup)
                    {
                        dismissAlert();
                    }
                    break;
                }
                default:
                {
                    showMessage(Texts.text[3],
                                    Utils.getErrorText(id), parent);
                }
            }
        }
        catch (Exception e)
        {
            logError("reportError", e);       
        }
    }

    public static void openScreen(int id, boolean removePrevious)
    {
        // Moves to screen id. It pushes the screen being left, then collapses the stack so
        // revisiting a screen does not pile up copies. With removePrevious, any popup is dropped
        // first and the active screen is told it closed.
        navigationState = 1;
        int activeScreenId = getActiveScreenId();
        if (removePrevious)
        {
            synchronized (screenLock)
            {
                if (currentScreen != null)
                {
                    currentScreen = null;
                    currentSlot = -1;
                    if (activeScreen != null)
                        activeScreen.onPopupClosed();
                }
            }
        }
        // Opening the active screen only refreshes it and leaves the stack alone.
        if (id == activeScreenId)
        {
            getScreen(id).refresh(false);
        }
        else
        {
            int popCount = 1;
            if (stackDepth == screenStack.length)
            {
                int []grown = new int[stackDepth * 2];
                System.arraycopy(screenStack, 0, grown, 0, stackDepth);
                screenStack = grown;
            }
            screenStack[stackDepth++] = activeScreenId;
            // Before anything is collapsed, the screen being left is pushed here, so the searches
            // below see it too. The stack starts with 12 entries and doubles when full, counted
            // by stackDepth from index 0.
            if (id == SCREEN_MAP
                || id == SCREEN_GO_TO_MAP
                || id == SCREEN_GEOCODE
                || id == SCREEN_VOICE_PANEL
                || id == SCREEN_GPS_INFO)
            {
                // For these map-like targets, every earlier occurrence of id is looked for,
                // including the entry just pushed.
                for (int check = 0; check < stackDepth; check++)
                {
                    if (screenStack[check] == id)
                    {
                        // Go-to-map keeps an earlier copy only if a map screen sits above it.
                        // Otherwise the stack is cut back to just below that copy and the search
                        // stops.
                        if (id == SCREEN_GO_TO_MAP)
                        {
                            int i;
                            for (i = check + 1; i < stackDepth; i++)
                            {
                                if (screenStack[i] == SCREEN_MAP)
                                    break;
                            }
                            if (i == stackDepth)
                            {
                                stackDepth = check;
                                break;
                            }
                        }
                        else if (id == SCREEN_GPS_INFO || id == SCREEN_VOICE_PANEL)
                        {
                            // GPS info and voice panel cut the stack back to just below their
                            // earlier copy, dropping everything pushed after it. The loop then
                            // ends, because check is no longer below stackDepth.
                            stackDepth = check;
                        }
                        else
                        {
                            // Map and geocode remove the earlier copy together with the run of
                            // transient screens directly beneath it. For example, stack [0, 2, 3,
                            // 7] opening map (3) finds 3 at index 2. PRICESAVE below it makes
                            // popCount 2, the walk stops at DISTANCE, and 7 shifts down, leaving
                            // [0, 7].
                            popCount = 1;
                            for(;;)
                            {
                                int compId = screenStack[check - popCount];
                                if (compId == SCREEN_PRICESAVE
                                || compId == SCREEN_GEOCODE
                                || compId == SCREEN_LICENSE
                                || compId == SCREEN_GO_TO_MAP
                                || compId == SCREEN_SOS
                                || compId == SCREEN_DATE_CHOOSER)
                                {
                                    popCount++;
                                }
                                else
                                {
                                    for (int i = check + 1; i < stackDepth; i++)
                                    {
                                        screenStack[i - popCount] = screenStack[i];
                                    }
                                    stackDepth -= popCount;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            else
            if (id == SCREEN_GEOCODE || id == SCREEN_LICENCE_START)
            {
                // Keeps a single copy of the target on the stack: the first matching entry is
                // removed and later entries shift down by one.
                for (int check = 0; check < stackDepth; check++)
                {
                    if (screenStack[check] == id)
                    {
                        for (int i = check + 1; i < stackDepth; i++)
                        {
                            screenStack[i - 1] = screenStack[i];
                        }
                        stackDepth--;
                        break;
                    }
                }
            }
            else
            if ((id == SCREEN_POSITION_INFO || id == SCREEN_GPS_INFO || id == SCREEN_SPLASH)
                && activeScreenId == SCREEN_POSITION_INFO)
            {
                // Drops the entry just pushed, so the position info screen is not returned to
                // after leaving it for one of these targets.
                stackDepth--;
            }
            // The display is switched only once the location service exists, that is after
            // initialize has created it.
            activateScreen(id, (locationService != null), 0);
        }
    }

    private static void activateScreen(int id, boolean force, int transition)
    {
        // Screen switches happen under screenLock, which also guards currentScreen.
        synchronized (screenLock)
        {
            currentSlot = -1;
            previousScreen = activeScreen;
            activeScreen = getScreen(id);
            activeScreen.setFocus(-1);
            // popScreen passes transition 1, so a screen returned to keeps its layout; any other
            // transition resets it.
            if (transition != 1)
            {
                activeScreen.resetLayout();
            }
            activeScreen.show(transition);
            // The screen is sized after show, from the size of its canvas.
            int height = activeScreen.canvas.getHeight();
            int width = activeScreen.canvas.getWidth();
            activeScreen.setSize(width, height);
            Display display = instance.display;
            // Without force the display is left as it is. This lets initialize prepare the first
            // screen while the splash is still showing.
            if (display.getCurrent() != activeScreen.canvas && force)
            {
                display.setCurrent(activeScreen.canvas);
            }
            Utils.setTitle(activeScreen.canvas, activeScreen.title);
            Settings.onScreenChanged();
            activeScreen.canvas.invalidate(2, false, true);
            return;
        }
    }

    public static void writeSettings(int slot, byte []data, boolean close)
    {
        try
        {
            synchronized(recordLock)
            {
                // A slot maps to store slot / 255 and record id slot & 0xFF. Slot 4 is store 0
                // record 4, slot 257 is store 1 record 1, and slot 258 is store 1 record 2.
                // setRecord needs the record id to exist already, which is why initialize adds
                // placeholder records.
                int i = slot / 255;
                RecordStore rs = openRecordStore(i);
                rs.setRecord(slot & 0xFF, data, 0, data.length);
                // Closing drops the cached store, so the next access reopens it.
                if (close)
                {
                    rs.closeRecordStore();
                    recordStores[i] = null;
                }
            }
        }
        catch(RecordStoreException ex)
        {
            // Store errors show at most three popups over the app's life, and only once a screen
            // is active. If the current popup is a message, the new one uses that message's
            // parent, so messages do not stack on each other.
            if (activeScreen != null && recordErrorCount < 3)
            {
                recordErrorCount++;
                AppScreen parent = currentScreen;
                if (parent != null && parent instanceof MessagePopup)
                    parent = ((MessagePopup) parent).parent;
                showMessage(Texts.text[3], // title
                    Texts.text[367], // message
                    parent
                    );
            }
            // The data length is logged as -1 when data is null.
            logError("setSettings " + slot + " " + (data != null ? data.length : -1), ex);
        }
        catch(Exception e)
        {
            logError("setSettings", e);
        }
    }
    
    public static void logError(String what, Throwable ex)
    {
        logErrorWith(what, ex, false);
    }
    
    public static void logErrorWith(String what, Throwable ex, boolean nothing)
    {
        // Prints the text and stack trace to standard output, and swallows anything thrown while
        // doing so so that logging cannot break the caller.
        try
        {
            if (what != null)
                System.out.println(what);
            if (ex != null)
                ex.printStackTrace();
        }
        catch (Throwable t)
        {
        }
    }

    /**
     * Shows the given popup over the active screen.
     */
    public static void showScreen(AppScreen screen)
    {
        // Passes fetch as true; showList passes false instead.
        setCurrentScreen(screen, true);
    }

    public static void setCurrentScreen(AppScreen screen, boolean fetch)
    {
        // Replacing the popup resets slot and navigation state under screenLock. The repaint below
        // runs after the lock is released.
        synchronized(screenLock)
        {
            currentScreen = screen;
            currentSlot = -1;
            navigationState = -1;
            getCanvas().invalidate(2, false, fetch);
        }
        Utils.repaintNow(getCanvas());
    }

    public static void dismissScreen(boolean popping)
    {
        // Does nothing when no popup is shown. Otherwise the active screen is told the popup
        // closed, and popping also refreshes the canvas.
        synchronized (screenLock)
        {
            if (currentScreen != null)
            {
                currentScreen = null;
                currentSlot = -1;
                if (activeScreen != null)
                    activeScreen.onPopupClosed();
                if (popping)
                {
                    getCanvas().refresh(false, false);
                }
            }
        }
    }

    public static void onPositionUpdate(Position pos)
    {
        // Feeds each fix to the location service and the backlight logic. It then passes the fix
        // to the position info screen no more often than Settings.positionInterval, and only after
        // a real move.
        long now = System.currentTimeMillis();
        try
        {
            // A fix that arrives while the canvas is shown counts as input, which keeps
            // isRecentlyActive true.
            if (getCanvas().isShown())
                lastInputTime = now;
            locationService.update(pos);
            updateBacklight(pos, now);
            // A zero, negative or Long.MAX_VALUE interval turns delivery off.
            if (Settings.positionInterval < Long.MAX_VALUE && Settings.positionInterval > 0)
            {
                // With interval 60000 and the last delivery at 100000, a fix at 150000 is skipped
                // and one at 170000 may be delivered.
                if (now > lastDeliveryTime + Settings.positionInterval)
                {
                    // The fix must be valid, have a fix and differ from the last delivered one.
                    // Unless it is the first delivery, it must also lie more than 150 from it as
                    // measured by distanceTo.
                    if (pos.isValid()
                        && !pos.equals(lastPosition)
                        && pos.hasFix()
                        && (lastPosition == null
                            || pos.distanceTo(lastPosition) > 150))
                    {
                        lastDeliveryTime = now;
                        lastPosition = pos;
                        int status = locationService.getState();
                        // Quality is sent only in location-service states 2, 3 and 4; otherwise it
                        // is 0.
                        int qualityHint = 0;
                        if (status == 3
                            || status == 4
                            || status == 2)
                        {
                            qualityHint = locationService.getQuality();
                        }
                        ((PositionInfoScreen)getScreen(SCREEN_POSITION_INFO)).update(pos, qualityHint);
                    }
                }
            }
        }
        catch (Exception e)
        {
            logError("deliverPos", e);
        }
        // The canvas is refreshed on every update, even after an exception.
        getCanvas().refresh(false, false);
    }

    private static void updateBacklight(Position pos, long now)
    {
        // Sets the wake flag when something that needs the screen is up and a reason to keep it
        // lit holds. Needing the screen means an active location service, the map or splash
        // screen, or a popup asking for backlight. A reason is the backlight setting, any popup,
        // state 1, 2 or 4, or state 3 when not silent with distance under 3000 or time under 500.
        int status = locationService.getState();
        int activeScreenId = getActiveScreenId();
        boolean wantBacklight = currentScreen != null && currentScreen.keepBacklight;
        setWakePending(
                (locationService.isActive()
                        || activeScreenId == SCREEN_MAP
                        || activeScreenId == SCREEN_SPLASH
                        || wantBacklight)
                        && ( Settings.backlightOn ||
                                wantBacklight || currentScreen != null || status == 1 || status == 2 || status == 4
                                || (!locationService.silent && status == 3
                                        && (locationService.getDistance() < 3000 || locationService.getTime() < 500))));
    }

    public static void showList(ListWidget list, short buttons, String title, int duration, int screenId, String label, String subtitle, String message)
    {
        // Shown with fetch false, unlike showScreen.
        setCurrentScreen(
            new ListPopup(list, 
                buttons, title, duration, screenId, label, subtitle, message),
            false);
    }

    public static boolean isInStack(int screenId)
    {
        // Linear scan of the live part of the stack, from the bottom up.
        for (int i = 0; i < stackDepth; i++)
        {
            if (screenStack[i] == screenId)
                return true;
        }
        return false;
    }

    private static byte[] concatBytes(byte []a, byte []b)
    {
        // Copies the whole of both arrays, so the caller must track how many bytes are valid.
        byte []c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    public static void popToScreen(int screenId)
    {
        // Drops stack entries from the top until screenId is on top, then popScreen returns to it.
        // If it is never found, the stack runs empty and the distance screen is shown. Recursion
        // depth is at most the stack depth.
        if (stackDepth > 0)
        {
            if (screenStack[stackDepth - 1] == screenId)
            {
                popScreen();
            }
            else
            {
                stackDepth --;
                popToScreen(screenId);
            }
        }
        else
        {
            switchToScreen(SCREEN_DISTANCE);
        }
    }

    public static void updateRouteProgress(int distanceLeft, int timeLeft)
    {
        // Repaints only when updateProgress on the shown progress popup returns true.
        if (currentScreen != null &&
            currentScreen instanceof ProgressPopup
            && ((ProgressPopup)currentScreen).updateProgress(distanceLeft, timeLeft))
                Utils.repaintNow(getCanvas());
    }

    public static void logMessage(String message)
    {
        System.out.println(message);
    }

    public static void setWakePending(boolean yes)
    {
        // Notifies the worker thread only on a change from false to true, and only once the thread
        // exists. For example, the sequence true, true, false, true notifies twice.
        boolean kick = (workerThread != null && yes && !wakePending);
        wakePending = yes;
        if (kick)
        {
            synchronized(workerThread)
            {
                workerThread.notify();
            }
        }
    }

    public static boolean isRecentlyActive()
    {
        // activity within the last 20 minutes
        return System.currentTimeMillis() - lastInputTime < 20 * 60 * 1000;
    }

    public static int getActiveScreenId()
    {
        // Returns -1 before any screen is active.
        return activeScreen != null ? activeScreen.id : -1;
    }

    private static RecordStore openRecordStore(int index)
        throws RecordStoreException
    {
        // Opens and caches store index on first use, creating it if missing. Index 0 uses the base
        // name and index 1 the base name with a suffix. Both callers hold recordLock.
        RecordStore rs = recordStores[index];
        if (rs == null)
        {
            rs = RecordStore.openRecordStore("Wisepilot" + (index == 0 ? "" : "K"), true);
            recordStores[index] = rs;
        }
        return rs;
    }

    public static void sendLicenseText() {
        // Shows the license text for the current language in a message popup with no parent.
        showMessage(Texts.text[243], readLicense(Settings.getLanguage()), null);
    }

    public static void switchToScreen(int screenId)
    {
        // Going to the distance screen empties the stack, since nothing lies beneath it. Other
        // targets leave the stack as it is, and unlike openScreen nothing is pushed.
        if (screenId == SCREEN_DISTANCE)
            stackDepth = 0;
        activateScreen(screenId, true, 0);
    }

    /**
     * Returns the screen with the given id, creating and caching it
     * on first use.
     */
    public static ScreenBase getScreen(int id)
    {
        // Several ids share a class but get separate instances: four MenuScreens built with their
        // own id and two PriceSaveScreens. An id with no case leaves screen null and setSize then
        // throws, so callers must pass one of the listed constants.
        ScreenBase screen = screenCache[id];
        if (screen == null)
        {
            MainCanvas root = Lightpilot.rootScreen;
            switch (id)
            {
                case SCREEN_DISTANCE:
                {
                    screen = new DistanceScreen(root);
                    break;
                }
                case SCREEN_LICENSE:
                {
                    screen = new LicenseScreen(root);
                    break;
                }
                case SCREEN_PRICESAVE:
                {
                    screen = new PriceSaveScreen(root, id);
                    break;
                }
                case SCREEN_MAP:
                {
                    screen = new MapScreen(root);
                    break;
                }
                case SCREEN_GPS_INFO:
                {
                    screen = new GpsInfoScreen(root);
                    break;
                }
                case SCREEN_POSITION_INFO:
                {
                    screen = new PositionInfoScreen(root);
                    break;
                }
                case SCREEN_GEOCODE:
                {
                    screen = new GeocodeScreen(root);
                    break;
                }
                case SCREEN_GO_TO_CHOOSER:
                {
                    screen = new GoToChooserScreen(root);
                    break;
                }
                case SCREEN_GO_TO_MAP:
                {
                    screen = new GoToMapScreen(root);
                    break;
                }
                case SCREEN_SOS:
                {
                    screen = new MenuScreen(root, id);
                    break;
                }
                case SCREEN_TRIP_METER:
                {
                    screen = new MenuScreen(root, id);
                    break;
                }
                case SCREEN_DATE_CHOOSER:
                {
                    screen = new DateChooserScreen(root);
                    break;
                }
                case SCREEN_MAIN_MENU:
                {
                    screen = new MenuScreen(root, id);
                    break;
                }
                case SCREEN_LICENCE_START:
                {
                    screen = new LicenceStartScreen(root);
                    break;
                }
                case SCREEN_EDIT_FAVORITE:
                {
                    screen = new EditFavoriteScreen(root);
                    break;
                }
                case SCREEN_FAVORITES:
                {
                    screen = new FavoritesScreen(root);
                    break;
                }
                case SCREEN_PROMO:
                {
                    screen = new PromoScreen(root);
                    break;
                }
                case SCREEN_HOMEWORK:
                {
                    screen = new MenuScreen(root, id);
                    break;
                }
                case SCREEN_DEST_CACHE:
                {
                    screen = new DestCacheScreen(root);
                    break;
                }
                case SCREEN_HISTORY:
                {
                    screen = new HistoryScreen(root);
                    break;
                }
                case SCREEN_AUTHORIZE:
                {
                    screen = new AuthorizeScreen(root);
                    break;
                }
                case SCREEN_MONEYCARD:
                {
                    screen = new MoneycardScreen(root);
                    break;
                }
                case SCREEN_PLACE_INFO:
                {
                    screen = new PlaceInfoScreen(root);
                    break;
                }
                case SCREEN_ROUTING_MAP:
                {
                    screen = new RoutingMapScreen(root);
                    break;
                }
                case SCREEN_ROUTE_SUMMARY:
                {
                    screen = new RouteSummaryScreen(root);
                    break;
                }
                case SCREEN_ROUTE_TURNS:
                {
                    screen = new RouteTurnsScreen(root);
                    break;
                }
                case SCREEN_NETWORK_PICKER:
                {
                    screen = new NetworkPickerScreen(root);
                    break;
                }
                case SCREEN_ROUTING_INFO:
                {
                    screen = new RoutingInfoScreen(root);
                    break;
                }
                case SCREEN_HANSA:
                {
                    screen = new HansaScreen(root);
                    break;
                }
                case SCREEN_FEATURE_UPGRADE:
                {
                    screen = new FeatureUpgradeScreen(root);
                    break;
                }
                case SCREEN_MIDLET_UPDATE:
                {
                    screen = new MidletUpdateScreen(root);
                    break;
                }
                case SCREEN_VOICE_PANEL:
                {
                    screen = new VoicePanelScreen(root);
                    break;
                }
                case SCREEN_ROUTE_INFO:
                {
                    screen = new PriceSaveScreen(root, id);
                    break;
                }
            }
            // New screens are sized from rootScreen, so rootScreen must exist before the first
            // call; initialize creates it before activating the first screen.
            screen.setSize(root.getWidth(), root.getHeight());
            screenCache[id] = screen;
        }
        return screen;
    }

    public static int popScreen()
    {
        // Needs a non-empty stack; popToScreen checks this before calling. Screens that need an
        // active location service are replaced by distance when it is off.
        navigationState  = 3;
        int returnTo = screenStack[--stackDepth];
        if ((returnTo == SCREEN_GPS_INFO
                || returnTo == SCREEN_MIDLET_UPDATE
                || returnTo == SCREEN_VOICE_PANEL)
                && ! locationService.isActive())
            returnTo = SCREEN_DISTANCE;
        // Reaching distance clears the stack. With the location service active, distance is pushed
        // back and GPS info is shown on top of it, so popping to [0] while active ends with stack
        // [0] and GPS info active.
        if (returnTo == SCREEN_DISTANCE)
        {
            stackDepth = 0;
            if (locationService.isActive())
            {
                screenStack[stackDepth++] = SCREEN_DISTANCE;
                returnTo = SCREEN_GPS_INFO;
            }
        }

        // Transition 1 keeps the returned screen's layout.
        activateScreen(returnTo, true, 1);
        return returnTo;
    }

    public static byte[] readSettings(int slot)
    {
        // Returns null for records of one byte or less. This covers both the zero-length
        // placeholders from initialize and the single zero byte used to clear a slot.
        byte ret[] = null;
        try
        {
            try
            {
                synchronized(recordLock)
                {
                    // Same slot-to-store mapping as writeSettings; slot 257 reads store 1 record
                    // 1.
                    int i = slot / 255;
                    RecordStore rs = openRecordStore(i);
                    ret = rs.getRecord(slot & 0xFF);
                    if (ret == null || ret.length <= 1)
                        ret = null;
                }
            }
            catch(RecordStoreException ex)
            {
                if (activeScreen != null && recordErrorCount < 3)
                {
                    recordErrorCount++;
                    AppScreen parent = currentScreen;
                    if (parent != null && parent instanceof MessagePopup)
                        parent = ((MessagePopup) parent).parent;
                    showMessage(Texts.text[3], // title
                        Texts.text[367], // message
                        parent
                        );
                }
                // Rethrown so the outer catch logs it and null is returned.
                throw ex;
            }
        }
        catch(Exception e)
        {
            logError("getSettings " + slot, e);
        }
        return ret;
    }

    public static void saveSettings()
    {
        try
        {
            // All settings are kept as one record in slot 4, which initialize reads back on top of
            // the defaults.
            byte []data = Settings.toBytes();
            writeSettings(4, data, true);
        }
        catch(Exception e)
        {
            logError("saveSettings", e);
        }
    }

    public static MainCanvas getCanvas()
    {
        // Returns the active screen's canvas, so it throws if no screen is active yet.
        return activeScreen.canvas;
    }

    public static void showAboutScreen()
    {
        // Builds the about text 10 pixels narrower than the content area. It holds the large icon
        // if it loads, a gap of its height plus 5, then the formatted version, the client id and
        // any extra text, all shown inside a confirm popup.
        TextBlock content = new TextBlock(
            Widget.plainFont,
            AppScreen.getContentWidth() - 10);

        content.rowMode = 1;
        Image img = Utils.loadImage("/largeicon.png");
        if (img != null)
        {
            content.addImage(img);
            content.addSpace(img.getHeight() + 5);
        }

        content.addText(Utils.format(480, version));
        content.newLine();
        content.addText(Texts.text[60] + ": " + Request.getClientId());

        String extraText = Utils.getExtraAboutText();
        if (extraText != null)
        {
            content.newLine();
            content.addText(extraText);
        }

        AppScreen popup = new ConfirmPopup(Texts.text[177], null,
            Texts.text[243],
            Texts.text[149],
            getScreen(SCREEN_DISTANCE), (short)1102, (short)-1, (short)-1, null);
        popup.setContent(content, 0);
        showScreen(popup);
    }

    public static void dismissAlert() {
        // Dismissing with popping true also refreshes the canvas.
        dismissScreen(true);
    }

    public static final void touchActivity()
    {
        // records user activity and notifies the GPS tracker
        lastActivityTime = System.currentTimeMillis();
        // Both timestamps get the same value. A failing tracker callback is logged so input
        // handling continues.
        lastInputTime = lastActivityTime;
        if (gpsTracker != null)
        {
            try
            {
                gpsTracker.onActivity();
            } catch (Exception e)
            {
                logError("activity", e);
            }
        }
    }


    static Thread getWorkerThread()
    {
        return workerThread;
    }

    public static boolean hasRoutePrompt()
    {
        // True while any progress popup is shown, whatever it is for.
        return currentScreen != null && currentScreen instanceof ProgressPopup;
    }

    static boolean isWakeNeeded()
    {
        return wakePending;
    }
    public static LocationService getLocationService()
    {
        return locationService;
    }

    public static int getPreviousScreenId()
    {
        // Returns the second entry from the top, or distance when fewer than two entries exist.
        return stackDepth > 1 ? screenStack[stackDepth - 2] : Lightpilot.SCREEN_DISTANCE;
    }

    @Override
    public void destroyApp(boolean unconditional)
    {
        // Runs in two separate try blocks, so record stores are closed and statics cleared even if
        // shutting down a service throws.
        try
        {
            MapScreenBase map = (MapScreenBase)screenCache[SCREEN_MAP];
            if (map != null)
                map.shutdown();
            Settings.missingResources = null;
            // Saved before the stores are closed below; saveSettings closes store 0 itself after
            // writing.
            saveSettings();

            display = null;
            if (gpsTracker != null)
                gpsTracker.stop();
            if (manager != null)
                manager.close();
            if (resourceCache != null)
                resourceCache.close();
            for (int i = 0; i < screenCache.length; i++)
                screenCache[i] = null;
            // destroyed is set before threads waiting on instance or workerThread are woken, so
            // they see it when they resume.
            destroyed = true;
            synchronized(instance)
            {
                instance.notify();
            }
            if (workerThread != null)
            {
                synchronized (workerThread)
                {
                    workerThread.notify();
                 }
            }
        }
        catch (Throwable e1)
        {
            logError("destroyApp1", e1);
        }
        try
        {
            // Each store is closed only if still open, since writes with close true have already
            // nulled their entry.
            if (recordStores[0] != null)
            {
                recordStores[0].closeRecordStore();
                recordStores[0] = null;
            }
            if (recordStores[1] != null)
            {
                recordStores[1].closeRecordStore();
                recordStores[1] = null;
            }
            rootScreen = null;
            cachedScreen = null;
            currentScreen = null;
            activeScreen = null;
            stackDepth = 0;
            instance = null;
            manager = null;
            gpsTracker = null;
            locationService = null;
            resourceCache = null;
            workerThread = null;
        }
        catch (Throwable e)
        {
            logError("destroyApp", e);
        }
    }

    public void initialize()
    {
        // Start of initialization, used below to keep the splash up for a minimum time.
        long startTime=System.currentTimeMillis();

        try
        {
            manager = new AppManager();
            // The platform string is checked by substring to set the three device flags.
            platform = System.getProperty("microedition.platform");
            if (platform != null)
            {
                if (platform.indexOf("E70") != -1)
                    isE70Device = true;
                if (platform.indexOf("HTC Touch Diamond P3700") != -1)
                    isHtcDiamond = true;
                if (platform.indexOf("SGH-i550") != -1)
                    isSgh550 = true;
            }
            else
            {
                // Replaced by "N/A" so later readers never see null.
                platform = "N/A";
            }

            // The worker thread starts before settings load; from here on setWakePending can
            // notify it.
            workerThread = new WorkerThread(this, null);
            workerThread.start();

            try
            {
                // Store 0 gets twelve zero-length placeholder records and store 1 gets two, so
                // setRecord on those ids succeeds. Record ids start at 1 in a new store, matching
                // slots 1 to 12 and 257 to 258.
                recordStores[0] = RecordStore.openRecordStore("Wisepilot", true);
                if (recordStores[0].getNumRecords() < 12)
                {
                    byte []b = new byte[]{0};
                    for (int i = 0; i < 12; i++)
                    {
                        recordStores[0].addRecord(b, 0, 0);
                    }
                }
                recordStores[1] = RecordStore.openRecordStore("WisepilotK", true);
                if (recordStores[1].getNumRecords() < 2)
                {
                    byte []b = new byte[]{0};
                    for (int i = 0; i < 2; i++)
                    {
                        recordStores[1].addRecord(b, 0, 0);
                    }

                    // A freshly created second store is seeded by copying slot 1 to 257 and slot 8
                    // to 258.
                    b = readSettings(1);
                    if (b != null)
                        writeSettings(257, b, true);
                    b = readSettings(8);
                    if (b != null)
                        writeSettings(258, b, true);
                }
                else
                {
                    byte []b;
                    // With an existing second store, an empty slot 257 is filled from slot 1, and
                    // then an empty slot 1 is filled from slot 8.
                    byte []voice = readSettings(257);
                    if (voice == null)
                    {
                        b = readSettings(1);
                        if (b != null)
                            writeSettings(257, b, true);
                    }

                    voice = readSettings(1);
                    if (voice == null)
                    {
                        b = readSettings(8);
                        if (b != null)
                            writeSettings(1, b, true);
                    }
                }
            } catch (Exception e)
            {
            }
            
            version="3.0(30609)";
            
            // Defaults are set first and the stored record, if any, overlays them. A parse failure
            // is logged and startup goes on.
            byte []data = readSettings(4);
            Settings.setDefaults();
            if (data != null)
                try {
                    Settings.fromBytes(data);
                } catch (Exception e)
                {
                    logMessage("Settings: " + e);
                }
            Settings.applyLanguage(Settings.getLocale().language);
            logMessage("rsrs read");
            // A reset writes a single zero byte into slots 257, 1, 8, 2 and 3, which readSettings
            // then reports as empty.
            if (Settings.isResetRequested())
            {
                byte []empty = new byte[]{0};
                writeSettings(257, empty, true);
                writeSettings(1, empty, true);
                writeSettings(8, empty, true);
                writeSettings(2, empty, true);
                writeSettings(3, empty, true);
            }
            // Picks the day or night colour table from the saved night-mode setting.
            ColorScheme.current = Settings.nightMode ? ColorScheme.night : ColorScheme.day;
            // forget version info saved by an older build
            if (Settings.savedVersion > 0 && 30609 > Settings.savedVersion)
            {
                // A saved value of 30000 is below the build number and is cleared, while 0 is left
                // alone.
                Settings.savedVersion = 0;
                Settings.savedVersionText = "";
            }
        }
        catch (Exception e)
        {
          
        }
        
        // Layouts are built after settings load and before any screen exists, sized from the
        // splash canvas.
        Lightpilot.initLayouts(splashCanvas.getWidth(), splashCanvas.getHeight());

        try
        {
            lastActivityTime = System.currentTimeMillis();
            lastInputTime = lastActivityTime;
            // rootScreen must exist before activateScreen, because getScreen sizes new screens
            // from it.
            rootScreen = new MainCanvas(true);

            // force is false, so the splash stays on the display while the rest loads.
            activateScreen(SCREEN_DISTANCE, false, 0);

            // Three outcomes: with no license type, activation is cleared, saved and licence start
            // shown. With a license type that is not activated, a license request runs under a
            // progress popup. Otherwise the price save screen starts.
            boolean haveLicType = Request.hasLicenseType();
            if (!haveLicType)
            {
                Settings.activated = false;
                saveSettings();
                LicenceStartScreen.show(false, false);
            }
            else
            if (! Settings.activated)
            {
                Lightpilot.showProgressWith(
                        Texts.text[250], // title
                        Request.createLicenseRequest(Lightpilot.getScreen(SCREEN_DISTANCE)),
                        false,
                        (short) -1,
                         null);
            }
            else
                ((PriceSaveScreen)Lightpilot.getScreen(Lightpilot.SCREEN_PRICESAVE)).start(true, false);


            // Created after the first screen is active; until then openScreen does not switch the
            // display.
            locationService = new LocationService();
            resourceCache = ResourceCache.getInstance();

            try
            {
                // Tracker failures are logged and startup continues without a tracker.
                gpsTracker = new GpsTracker();
				gpsTracker.start();

            }
            catch (Throwable le)
            {
                logError("GPS", le);
            }
            
            new Thread(this).start();
            activeScreen.refresh(false);
            // Only the last entry of the missing list is named in the popup.
            if (Settings.missingResources != null)
            {
                if (Lightpilot.currentScreen == null)
                {
                    // show missing resources
                    String missing = Utils.format(387, ((ResourceEntry) Settings.missingResources.elementAt(Settings.missingResources.size() - 1)).getName());
                    Lightpilot.showScreen(
                        new ConfirmPopup(
                            Texts.text[131], // title
                            missing,
                            Texts.text[141],
                            Texts.text[142],
                            Lightpilot.getScreen(SCREEN_DISTANCE),
                            (short)76,
                            (short)77,
                            (short)77,
                            null
                        ));
                }
                else
                {
                    // With a popup already up, command 77 goes straight to the distance screen
                    // instead of asking.
                    getScreen(SCREEN_DISTANCE).onCommand((short)77, null);
                }
            }

            // Keeps the splash up for at least 2000 ms from the start of initialize. After 1500 ms
            // it waits 500 more; after 2500 ms it does not wait.
            long sleep = 2000 - (System.currentTimeMillis() - startTime);

            if (sleep > 0)
            {
                try
                {
                    // Waits on this object, which destroyApp notifies through instance, so
                    // shutdown can cut the wait short.
                    synchronized (this)
                    {
                        this.wait(sleep);
                    }
                }
                catch (Exception ex)
                { 
                }
            }

            Widget.prepareDisplay();
            // The display switches to the main canvas and the splash is released. The intent
            // listener is registered last, so intents arrive only once the UI is in place.
            instance.display.setCurrent(rootScreen);
            splashCanvas.dispose();
            splashCanvas = null;
            IntentManager.setIntentListener(this);
        }
        catch (Exception e)
        {
            // On failure a canvas is still ensured and the distance screen forced onto the display
            // before the error message is shown.
            if (rootScreen == null)
                rootScreen = new MainCanvas(true);
            Lightpilot.activateScreen(SCREEN_DISTANCE, true, 0);
            showMessage("Init 2", e.toString(), null);
            logError("init2", e);
        }

    }

	@Override
	public void intentDataUpdated(String data) {
		
		try {
			
			int dataIndex=data.indexOf("://");
			
			String parsedArg=data.substring(dataIndex+3);
			IntentHandler.handle(Utils.parseParameters(parsedArg));
			
		} catch (Throwable t) {

		}
	}

    /**
     * Called when the MIDlet is paused.
     */
    @Override
    public void pauseApp()
    {
        // Only records the pause. logError with a null exception just prints the label.
        paused = true;
        logError("pauseApp", null);
    }

	@Override
	public void run() {
		
	}

    @Override
    public void startApp()
    {
        // A null display marks the first start. Later calls, such as a resume after a pause, only
        // clear paused and log.
        paused = false;
        if (display == null)
        {
            // run once
            try
            {
                // instance is published before the startup thread starts, since initialize and the
                // static helpers read instance.display.
                instance = this;
                destroyed = false;
                display = Display.getDisplay(this);
                splashCanvas = new SplashCanvas();
                Utils.setTitle(splashCanvas, "Wisepilot");
                display.setCurrent(splashCanvas);
                splashCanvas.repaint();
                // Repainted at once so the splash is visible before the slow part of startup.
                Utils.repaintNow(splashCanvas);
            }
            catch (Throwable th)
            {
            }
            // The rest of startup runs on StartupThread so startApp returns quickly; it starts
            // even if setting up the splash failed.
            new StartupThread(this).start();
        }
        else
        {
            logError("start", null);
        }
    }

	/**
	 * Set when the class loads; initialize measures its splash delay from its own local start time
	 * instead.
	 */
	public static long startTime=System.currentTimeMillis();

	/**
	 * Named null constants for title and text arguments.
	 */
	public static final String NO_TITLE = null;
	public static final String NO_TEXT = null;

}
