package org.pelbelix.device.ui;

import java.util.Vector;

/**
 * A queue of events that its thread drains, handing each to post().
 */
public class EventDispatcher implements Runnable {
	private final Vector queue = new Vector();

	public void put(Event event) {
		synchronized (queue) {
			queue.addElement(event);
			queue.notify();
		}
	}

	public void run() {
		while (true) {
			Event event;
			synchronized (queue) {
				while (queue.isEmpty()) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				event = (Event) queue.elementAt(0);
				queue.removeElementAt(0);
			}
			post(event);
		}
	}

	/** Runs the event; a device overrides this to run it where its UI lives. */
	protected void post(Event event) {
		event.run();
	}

	public abstract static class Event implements Runnable {
	}
}
