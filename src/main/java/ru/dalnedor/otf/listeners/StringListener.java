/*
 * Single-method callback that hands a String value to its receiver.
 */
package ru.dalnedor.otf.listeners;

public interface StringListener {
	void onString(String value);
}
