/*
 * Stand-in for the Maps add-on (com.google.android.maps): a pin's title and snippet. The stand-in
 * draws no pin, so it keeps no point.
 */
package com.google.android.maps;

public class OverlayItem {

	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.title = title;
		this.snippet = snippet;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
