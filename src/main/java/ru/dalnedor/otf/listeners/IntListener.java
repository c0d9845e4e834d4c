/*
 * Single-method callback that hands an int value to its receiver.
 */
package ru.dalnedor.otf.listeners;

public interface IntListener {
	void onValue(int value);
}
