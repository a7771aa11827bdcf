/*
 * Android device backed by an emulator context and a MicroEmulatorActivity. Display, font and
 * input method come from the context, while UI peers, managers and cell-based system properties
 * are built around the activity. UI events reach the activity through its post method from a
 * daemon dispatcher thread. Reading the display also triggers delivery of pending intent data.
 */
package org.pelbelix.android.device;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.pelbelix.EmulatorContext;
import org.pelbelix.android.MicroEmulatorActivity;
import org.pelbelix.android.device.AndroidSystemPropKeys.Android;
import org.pelbelix.android.device.ui.AndroidAlertUI;
import org.pelbelix.android.device.ui.AndroidCanvasUI;
import org.pelbelix.android.device.ui.AndroidCommandUI;
import org.pelbelix.android.device.ui.AndroidFormUI;
import org.pelbelix.android.device.ui.AndroidListUI;
import org.pelbelix.android.device.ui.AndroidTextBoxUI;
import org.pelbelix.device.Device;
import org.pelbelix.device.DeviceDisplay;
import org.pelbelix.device.FontManager;
import org.pelbelix.device.InputMethod;
import org.pelbelix.device.IntentListener;
import org.pelbelix.device.LocationManager;
import org.pelbelix.device.MessagingManager;
import org.pelbelix.device.PowerManager;
import org.pelbelix.device.SoundManager;
import org.pelbelix.device.VirtualKeyboardManager;
import org.pelbelix.device.ui.AlertUI;
import org.pelbelix.device.ui.CanvasUI;
import org.pelbelix.device.ui.CommandUI;
import org.pelbelix.device.ui.EventDispatcher;
import org.pelbelix.device.ui.FormUI;
import org.pelbelix.device.ui.ListUI;
import org.pelbelix.device.ui.TextBoxUI;
import org.pelbelix.device.ui.UIFactory;

public class AndroidDevice implements Device {
	private EmulatorContext emulatorContext;
	private MicroEmulatorActivity activity;

	/**
	 * Each factory method wraps the given MIDP object in an Android peer bound to the activity.
	 */
	private UIFactory ui = new UIFactory() {
		public EventDispatcher createEventDispatcher(Display display) {
			EventDispatcher ed = new EventDispatcher() {
				protected void post(Event event) {
					// Events run on the activity's thread, or inline when already on it.
					activity.post(event);
				}
			};

			Thread t = new Thread(ed, "event-thread");
			// Daemon, so the dispatcher thread does not keep the process alive.
			t.setDaemon(true);
			t.start();

			return ed;
		}

		public AlertUI createAlertUI(Alert alert) {
			return new AndroidAlertUI(activity, alert);
		}

		public CanvasUI createCanvasUI(Canvas canvas) {
			return new AndroidCanvasUI(activity, canvas);
		}

		public CommandUI createCommandUI(Command cmd) {
			return new AndroidCommandUI(activity, cmd);
		}

		public FormUI createFormUI(Form form) {
			return new AndroidFormUI(activity, form);
		}

		public ListUI createListUI(List list) {
			return new AndroidListUI(activity, list);
		}

		public TextBoxUI createTextBoxUI(TextBox textbox) {
			return new AndroidTextBoxUI(activity, textbox);
		}
	};

	/**
	 * One map is reused and overwritten on every getSystemProperties call, so callers holding it
	 * see later updates.
	 */
	private Map systemProperties = new HashMap();

	private Vector softButtons = new Vector();

	public AndroidDevice(EmulatorContext context, MicroEmulatorActivity activity) {
		emulatorContext = context;
		this.activity = activity;
	}

	public void destroy() {

	}

	public Vector getButtons() {
		return null;
	}

	public DeviceDisplay getDeviceDisplay() {
		// Side effect: each display lookup forwards any pending intent data to the listener.
		activity.doIntentStuff();
		return emulatorContext.getDeviceDisplay();
	}

	public FontManager getFontManager() {
		return emulatorContext.getDeviceFontManager();
	}

	public InputMethod getInputMethod() {
		return emulatorContext.getDeviceInputMethod();
	}

	public UIFactory getUIFactory() {
		return ui;
	}

	public String getName() {
		return null;
	}

	public Image getNormalImage() {
		return null;
	}

	public Image getOverImage() {
		return null;
	}

	public Image getPressedImage() {
		return null;
	}

	public Vector getSoftButtons() {
		return softButtons;
	}

	public Map getSystemProperties() {
		// Cell data is re-read on every call. Keys absent from the activity's map are stored as
		// null values under the key's string form.
		HashMap<Android, String> cellInformation = activity.getCellInformation();
		systemProperties.put(Android.CellId.toString(), cellInformation.get(Android.CellId));
		systemProperties.put(Android.Lac.toString(), cellInformation.get(Android.Lac));
		systemProperties.put(Android.NCCode.toString(), cellInformation.get(Android.NCCode));
		systemProperties.put(Android.SCCode.toString(), cellInformation.get(Android.SCCode));
		systemProperties.put(Android.NetworkOperator.toString(), cellInformation.get(Android.NetworkOperator));
		systemProperties.put(Android.MCC.toString(), cellInformation.get(Android.MCC));
		systemProperties.put(Android.MNC.toString(), cellInformation.get(Android.MNC));
		systemProperties.put(Android.CMCC.toString(), cellInformation.get(Android.CMCC));
		systemProperties.put(Android.CMNC.toString(), cellInformation.get(Android.CMNC));
		
		
		return systemProperties;
	}

	public boolean hasPointerEvents() {
		return true;
	}

	public boolean hasPointerMotionEvents() {
		return true;
	}

	public boolean hasRepeatEvents() {
		return true;
	}

	public void init() {
	}

	public boolean vibrate(int duration) {
		return false;
	}

	public SoundManager getSoundManager() {
		// This and the other manager getters below build a new instance on every call, so state
		// such as a registered listener is not shared between calls.
		return new AndroidSoundManager(activity);
	}

	public LocationManager getLocationManager() {
		return new AndroidLocationManager(activity);
	}

	public MessagingManager getMessagingManager() {
		return new AndroidMessagingManager(activity);
	}
	
	public PowerManager getPowerManager() {
		return new AndroidPowerManager(activity);
	}
	
	public VirtualKeyboardManager getVirtualKeyboardManager() {
		return new AndroidKeyboardManager(activity);
	}
	
	public void setIntentListener(IntentListener intentListener) {
		activity.setIntentListener(intentListener);
	}
}
