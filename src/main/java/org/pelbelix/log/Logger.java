/*
 * Prints a throwable's string form to standard output after a DEBUG prefix.
 */
package org.pelbelix.log;

public class Logger {
	public static void debug(Throwable t) {
		System.out.println("DEBUG: " + t);
	}
}
