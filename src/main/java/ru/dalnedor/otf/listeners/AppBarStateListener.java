/*
 * Maps AppBarLayout offsets to expanded (offset 0), collapsed (offset at least the total scroll
 * range) or idle, and calls onStateChanged only when the state differs from the last one seen.
 */
package ru.dalnedor.otf.listeners;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

	/**
	 * Starts as IDLE, so a first mid-scroll offset reports nothing.
	 */
	private State state = State.IDLE;

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		State newState;

		if (verticalOffset == 0) {
			if (state != State.EXPANDED) {
				onStateChanged(appBarLayout, State.EXPANDED);
			}

			newState = State.EXPANDED;
		} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
			if (state != State.COLLAPSED) {
				onStateChanged(appBarLayout, State.COLLAPSED);
			}

			newState = State.COLLAPSED;
		} else {
			if (state != State.IDLE) {
				onStateChanged(appBarLayout, State.IDLE);
			}

			newState = State.IDLE;
		}

		state = newState;

	}

	public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

	public enum State {
		EXPANDED,
		COLLAPSED,
		IDLE
	}

}
