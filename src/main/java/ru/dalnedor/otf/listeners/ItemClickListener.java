/*
 * Callback receiving the item of type T whose row was tapped.
 */
package ru.dalnedor.otf.listeners;

public interface ItemClickListener<T> {

	void onItemClick(T item);

}
