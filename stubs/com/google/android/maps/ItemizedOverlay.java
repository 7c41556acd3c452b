/*
 * Stand-in for the Maps add-on (com.google.android.maps): an overlay of pins that its subclass
 * serves through createItem and size. The stand-in draws nothing and takes no taps; onTap(n) is
 * what a tap on pin n calls.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Called when the items change; the stand-in has nothing to draw or cache. */
	protected final void populate() {
	}

	protected boolean onTap(int index) {
		return false;
	}
}
