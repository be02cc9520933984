/*
 * Whole-number check: surrounding spaces, decimals, null and values outside the int range all give
 * false, and a leading + or - is accepted.
 */
package com.github.Zallaro;

public class TeamsMethodsMisc {
	Teams p;

	TeamsMethodsMisc(Teams p) {
		this.p = p;
	}

	/**
	 * True exactly when Integer.parseInt accepts the text.
	 */
	public boolean isInteger(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
