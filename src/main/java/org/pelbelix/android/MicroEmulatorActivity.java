/*
 * Base activity for the emulator. It opens bundled assets by path, runs work on its own thread
 * through post, and holds a partial wake lock and a disabled keyguard for its lifetime. A
 * background thread resyncs the JVM HTTP proxy properties every five seconds until onDestroy. It
 * also reads SIM and network data into a keyed map, resizes the emulated display on configuration
 * changes, and hands new intent data to a registered listener once.
 */
package org.pelbelix.android;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Display;
import android.view.View;

import java.io.IOException;
import java.util.HashMap;

import org.pelbelix.DisplayAccess;
import org.pelbelix.MIDletAccess;
import org.pelbelix.MIDletBridge;
import org.pelbelix.android.device.AndroidDeviceDisplay;
import org.pelbelix.android.device.AndroidSystemPropKeys;
import org.pelbelix.android.device.AndroidSystemPropKeys.Android;
import org.pelbelix.device.DeviceFactory;
import org.pelbelix.device.IntentListener;
import org.pelbelix.log.Logger;

public abstract class MicroEmulatorActivity extends Activity {
	
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, and
     * post() uses it to reach that thread.
     */
    private Handler handler = new Handler();
    
    /**
     * Stays null until onCreate runs, so before that every post() goes through the handler.
     */
    private Thread activityThread;

    private View contentView;
    
    private IntentListener intentListener;

    private String intentData = null;

    private long lastIntent = System.currentTimeMillis();
    
    private PowerManager.WakeLock wlCpu;
	/**
	 * Read by the proxy refresh thread and cleared by onDestroy, so it is volatile for
	 * cross-thread visibility.
	 */
	private volatile boolean running = true;
	private KeyguardManager.KeyguardLock keyLock;

    /**
     * 
     * @param resource Canonical path to a resource within the app such as "/memo.jar"
     * 
     * @return AssetFileDescriptor for the given resource path
     */
    public AssetFileDescriptor getResourceAsFileDescriptor(String resource) {
    	AssetFileDescriptor afd = null;
    	try {
    		// Asset paths are relative, so a leading slash is dropped: "/memo.jar" opens
    		// "memo.jar". On an IOException the result stays null.
    		if (resource.startsWith("/")) {
    			afd = getAssets().openFd(resource.substring(1));
    		} else {
    			afd = getAssets().openFd(resource);
    		}
    	} catch (IOException e) {
    		Logger.debug(e);
    	}    		
    	return afd;
    }
    
	/**
	 * Post a code snippet to run on the activity's thread.
	 */
	public boolean post(Runnable r) {
		// Call directly if the current thread is the activity's thread.
		if (activityThread == Thread.currentThread()) {
			// Running inline keeps ordering with the caller's work and skips a needless queue hop.
			// The result is always true in this branch.
			r.run();
			return true;
		}
		// Returns false if the handler could not enqueue the runnable.
		return handler.post(r);
	}

    private void setProxyHost() {
		  try {
			  WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
			  // With Wi-Fi off, the system default proxy is copied into the JVM properties. The
			  // port is written even when the host is null.
			  if (!wm.isWifiEnabled()) {
				  String proxyHost = Proxy.getDefaultHost();
				  if (proxyHost != null) {
					  System.setProperty("http.proxyHost", proxyHost);
				  }

				  System.setProperty("http.proxyPort", Integer.toString(Proxy
						  .getDefaultPort()));

			  } else {
				  // With Wi-Fi on, both properties are removed so HTTP connects directly.
				  System.getProperties().remove("http.proxyHost");
				  System.getProperties().remove("http.proxyPort");
			  }

		  } catch (Exception e) { 
			  e.printStackTrace();
		  }
	  }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Recorded so post() can tell when it is already on this thread.
        activityThread = Thread.currentThread();
        final PowerManager pMgr = (PowerManager)getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off; it is released in
        // onDestroy.
        wlCpu = pMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPU LOCK");
        wlCpu.acquire();
        final KeyguardManager kMgr = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        keyLock = kMgr.newKeyguardLock("KEYGUARD LOCK");
        // The keyguard is disabled here and again in onResume, and re-enabled in onPause.
        keyLock.disableKeyguard();
        final MicroEmulatorActivity emulator=this;
        // Periodically refresh the HTTP proxy settings
        (new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Sleeps first, so the first refresh comes five seconds after creation. After
				// onDestroy clears running, the loop exits within one cycle. Interruptions are
				// ignored.
				while(running){
					try{
						  Thread.sleep(5000);
					  } catch (Exception e) {
						  // ignore
					  }
					emulator.setProxyHost();
				}
			}
		})).start();
    }
    
    @Override
    public void onDestroy() {
    	running = false;
    	wlCpu.release();
    	super.onDestroy();
    }

    public View getContentView() {
    	return contentView;
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#setContentView(android.view.View)
     */
    public void setContentView(View view) {
        super.setContentView(view);
    	contentView = view;        
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Display display = getWindowManager().getDefaultDisplay();
    	AndroidDeviceDisplay ad = (AndroidDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		ad.displayRectangleWidth = display.getWidth();
		// The usable height excludes the emulator's top bar.
		ad.displayRectangleHeight = display.getHeight() - MicroEmulator.getTopBarHeight();
		MIDletAccess ma = MIDletBridge.getMIDletAccess();
		// The MIDlet is notified and the display repainted only when both a MIDlet and its display
		// access exist.
		if (ma != null) {
			DisplayAccess da = ma.getDisplayAccess();
			if (da != null) {
				da.sizeChanged();			
				ad.repaint(0, 0, ad.getFullWidth(), ad.getFullHeight());
			}
		}
    }

	// Called when the activity has resumed
	public void onResume() {
		keyLock.disableKeyguard();
		super.onResume();
	}

	// Called when the activity is paused (should still be active)
	public void onPause() {
		keyLock.reenableKeyguard();
		super.onPause();
	}
	
	public HashMap<Android, String> getCellInformation() {

		// Entries are added only for data actually read, so missing keys read as null.
		HashMap<Android, String> retMap = new HashMap<AndroidSystemPropKeys.Android, String>();
		String MCC_MNC = null;
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
			GsmCellLocation.requestLocationUpdate();
			retMap.put(Android.NCCode,
			tm.getNetworkCountryIso());
			retMap.put(Android.NetworkOperator, tm.getNetworkOperator());
			retMap.put(Android.SCCode,
			tm.getSimCountryIso());

			String CMCC_CMNC = tm.getNetworkOperator();
			if (CMCC_CMNC != null && CMCC_CMNC.length() > 0) {
				// The first three characters are the country code and the rest the network code:
				// "310260" gives "310" and "260". Cell id and LAC are added only in this branch.
				String CMCC = CMCC_CMNC.substring(0, 3);
				String CMNC = CMCC_CMNC.substring(3, CMCC_CMNC.length());
				retMap.put(Android.CMCC, CMCC);
				retMap.put(Android.CMNC, CMNC);
				
				retMap.put(Android.CellId, String.valueOf(location.getCid()));
				retMap.put(Android.Lac, String.valueOf(location.getLac()));
			}
			
			MCC_MNC = tm.getSimOperator();
			if (MCC_MNC != null && MCC_MNC.length() > 0) {
				String MCC = MCC_MNC.substring(0, 3);
				String MNC = MCC_MNC.substring(3, MCC_MNC.length());
				retMap.put(Android.MCC, MCC);
				retMap.put(Android.MNC, MNC);
			}
		} catch (Exception e) {
			System.out
			.println("MicroEmulatorActivity.getCellInformation: Failed to parse data, MCC_MNC=["
					+ MCC_MNC + "]");
			e.printStackTrace();
		}
		return retMap;
	}
	
	public void setIntentListener(IntentListener intentListener) {
		this.intentListener = intentListener;
	}
	
	public void doIntentStuff() {
        String newIntentData = getIntent().getDataString();
        if (newIntentData != null && this.intentListener != null) {
        	this.intentListener.intentDataUpdated(newIntentData);
        	// Swapping in an empty intent makes later calls see null data, so each intent is
        	// delivered only once. Without a listener the data is kept for a later call.
        	setIntent(new Intent()); // clear the intent
        }
	}
}
